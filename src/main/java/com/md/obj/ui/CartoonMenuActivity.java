/*
 * Shows a cartoon's chapter list and opens the chapter the user picks. initData reads the cartoon
 * id from the intent. loadChapters posts that id with the current order and replaces the adapter's
 * rows. The toolbar toggle flips order between 1 and 2 and reloads the list. Tapping a row calls
 * playChapter, whose reply either opens the reader and closes this screen or shows the purchase
 * dialog; a purchase sends playChapter again for the same chapter. The dialog is kept in a field
 * so it can be reused and released in onDestroy.
 */
package com.md.obj.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.CartoonMenuAdapter;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.CartoonReadBean;
import com.md.obj.bean.CartoonBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class CartoonMenuActivity extends BaseBarActivity {

    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    RecyclerView listView;

    /**
     * Read from the "id" extra in initData and sent with both the chapter-list request and the
     * play request.
     */
    private String cartoonId;
    private int order = 1;//1正序，2逆序

    private CartoonMenuAdapter adapter;
    private BuyVideoDialog buyDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_base_refresh);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cartoonId = this.getIntent().getStringExtra("id");
        loadChapters();
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.menu));
        setRightText(getString(R.string.ascend));
        getRightText().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_ascend, 0, 0, 0);
        // The toggle decides by the label text, not by order. With the ascend label showing (order
        // 1), a tap switches to the descend label and order 2, and the next tap returns to 1.
        // Either way the list is fetched again.
        setRightClickListener(v -> {
            if (getRightTextValue().equals(getString(R.string.descend))) {
                getRightText().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_ascend, 0, 0, 0);
                setRightText(getString(R.string.ascend));
                order = 1;
            } else {
                setRightText(getString(R.string.descend));
                getRightText().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_descend, 0, 0, 0);
                order = 2;
            }
            loadChapters();
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CartoonMenuAdapter();
        listView.setAdapter(adapter);
        // The tapped position indexes straight into the adapter's data, which loadChapters
        // refills, so p refers to the rows of the latest reply.
        adapter.setOnItemClickListener((ba, v, p) -> {
            CartoonBean bean = (CartoonBean) ba.getData().get(p);
            playChapter(bean.getId());
        });
    }

    private void playChapter(String chapterId) {
        JSONObject jsonBody = createJsonParams();
        jsonBody.put("cc_id", chapterId);
        jsonBody.put("cartoon_id", cartoonId);
        RequestClient.getInstance().postRequest("api/cartoonPlay", jsonBody, new ResponseCallback() {

            @Override
            public void onSuccess(String data, String msg) {
                CartoonReadBean detailBean = JsonUtils.toObject(data, "data", CartoonReadBean.class);
                handleChapterResult(detailBean, chapterId);
            }
        });
    }

    private void handleChapterResult(CartoonReadBean detailBean, String chapterId) {
        if (detailBean.getPlay() != 1) {
            // The dialog is created once and reused. After a purchase its listener requests the
            // chapter just bought again.
            if (buyDialog == null) {
                buyDialog = new BuyVideoDialog(this);
            }
            // The listener is set on every call rather than only when the dialog is created, so
            // the retry after a purchase targets the chapter tapped most recently.
            buyDialog.setBuyResultListener((link, extra) -> playChapter(chapterId));
            buyDialog.show(detailBean.getPrice(), 4, detailBean.getModel_type(), chapterId, cartoonId, 0);
        } else {
            // A playable chapter passes its reply straight to the reader, and this menu then
            // closes.
            ReadCartoonActivity.jump(this, detailBean);
            finish();
        }
    }

    private void loadChapters() {
        JSONObject jsonBody = createJsonParams();
        jsonBody.put("cartoon_id", cartoonId);
        jsonBody.put("order", order);
        RequestClient.getInstance().postRequest("api/cartoonChapter", jsonBody, new ResponseCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                // The empty view is attached only when none is set yet, so repeated reloads do not
                // add another one.
                if (null != adapter && adapter.getEmptyViewCount() == 0) {
                    adapter.setEmptyView(createEmptyView());
                }
                if (null != refreshLayout) {
                    refreshLayout.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                // Clearing before appending makes each reload, such as the one after an order
                // toggle, replace the rows instead of stacking the new order under the old list.
                adapter.getData().clear();
                List<CartoonBean> list = JsonUtils.toArray(data, "data", CartoonBean.class);
                appendListData(list, adapter);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != buyDialog) {
            // The purchase dialog exists only once a chapter has needed buying, hence the null
            // check before releasing it.
            buyDialog.onDestroy();
        }
    }
}
