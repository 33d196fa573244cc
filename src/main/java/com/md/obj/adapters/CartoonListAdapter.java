/*
 * Fills item_list_cartoon rows from CartoonBean with cover, title, description, chapter count,
 * label, a ModelView price label and a typeModelTx caption. The caption's visibility follows
 * showMoney, and its text depends on the app-wide mode from PrefsUtils and on the item's model
 * type.
 */
package com.md.obj.adapters;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.CartoonBean;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.widget.ModelView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class CartoonListAdapter extends BaseQuickAdapter<CartoonBean, BaseViewHolder> {

    /**
     * Starts as true, so the caption shows until setShowMoney(false) is called.
     */
    private boolean showMoney=true;

    public CartoonListAdapter() {
        super(R.layout.item_list_cartoon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartoonBean item) {
        ImageLoader.glideRadius(mContext, item.getImg(), helper.getView(R.id.picImg));
        helper.setText(R.id.nameTx, item.getTitle());
        helper.setText(R.id.contentTx, item.getDesc());
        helper.setText(R.id.totalNumTx, item.getGeneral_chapter());
        helper.setText(R.id.labelTx, item.getName());

        ModelView modelView = helper.getView(R.id.modelView);
        modelView.setLabel(item.getModel_type(), item.getPrice());

        TextView typeModelTx = helper.getView(R.id.typeModelTx);
        typeModelTx.setVisibility(showMoney ? View.VISIBLE : View.GONE);
        // App mode 1 always gives the gold-bean caption. In any other mode, model type 1 gives the
        // VIP caption and every other type gives gold bean. The text is set even while showMoney
        // hides the view.
        int appModel = PrefsUtils.getAppModel();
        if (appModel == 1) {
            typeModelTx.setText(mContext.getResources().getString(R.string.player_gold_bean));
        } else {
            int modelType = item.getModel_type();
            if (modelType == 1) {
                typeModelTx.setText(mContext.getResources().getString(R.string.player_vip));
            } else {
                typeModelTx.setText(mContext.getResources().getString(R.string.player_gold_bean));
            }
        }
    }

    /**
     * Only rows bound after this call use the new value. Rows already on screen change only after
     * the adapter is notified.
     */
    public void setShowMoney(boolean showMoney) {
        this.showMoney = showMoney;
    }
}
