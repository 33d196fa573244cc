/*
 * Runs a one-to-one chat screen. History is fetched page by page from api/chatlist and inserted at
 * the top of the list. Outgoing text and pictures are handed to WebSocketServer as JSON in a
 * service intent and shown locally at once. Incoming messages arrive as broadcasts. The receiver,
 * the compression thread and the OkHttp upload callbacks never touch views themselves; they post
 * numeric codes to one main-thread Handler. Sending a picture therefore runs in a fixed order:
 * picker result, compression, upload, then sendMessage with the returned URL.
 */
package com.md.obj.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.ChatAdapter;
import com.md.obj.base.BaseActivity;
import com.md.obj.bean.ChatListBean;
import com.md.obj.bean.ChatMessageBean;
import com.md.obj.dialog.BigImageDialog;
import com.md.obj.net.AesCipher;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ProgressRequestBody;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.servers.WebSocketServer;
import com.md.obj.utils.FileUtils;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.KeyboardHeightObserver;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.widget.ChatInputView;
import com.md.obj.widget.MyToolBar;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvevex.multiphotopicker.view.ImageAllBucketActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements ChatInputView.InputListener so the input bar's emoji, send-text, send-picture and
 * line-count events are handled here.
 */
public class ChatActivity extends BaseActivity implements ChatInputView.InputListener {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.inputView)
    ChatInputView inputView;
    @BindView(R.id.toolBarView)
    MyToolBar myToolBar;
    /**
     * Registered in initLayout and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private MessageReceiver receiver;
    /**
     * Peer id sent as touid in every request and outgoing message; it is overwritten by each
     * api/chatlist response, so it is null until the first history page returns.
     */
    private String toUserId;
    private ChatAdapter adapter;
    /**
     * Texts of image messages (mtype 2), in first-seen order without duplicates. A tapped image's
     * index in this list is the page BigImageDialog opens on.
     */
    private List<String> imageUrls;
    /**
     * Created lazily on the first image tap and closed in onDestroy.
     */
    private BigImageDialog imageDialog;
    /**
     * Next history page to request; starts at 1 and advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * Path returned by the picker; compressTask reads it on its worker thread.
     */
    private String imagePath;
    /**
     * Written by compressTask on the worker thread, then read by uploadImage once code 352 reaches
     * the main thread.
     */
    private File imageFile;

    /**
     * Built during construction on the main thread, so callbacks run on the main looper. Returning
     * false lets the plain Handler's own handleMessage run too, which is empty.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //收到新的聊天消息
                case 272: {
                    // The "data" string extra forwarded by MessageReceiver, holding one message as
                    // JSON.
                    String json = (String) msg.obj;
                    ChatMessageBean mb = JsonUtils.toObject(json, ChatMessageBean.class);
                    adapter.addData(mb);
                    listView.smoothScrollToPosition(adapter.getItemCount());
                    // An mtype 2 message holds an image URL in its message text, so it is recorded
                    // for the viewer.
                    if (mb.getMtype() == 2 && !imageUrls.contains(mb.getMessage())) {
                        imageUrls.add(mb.getMessage());
                    }
                    break;
                }
                // Upload succeeded; obj is the server's imgurl, which is sent as an mtype 2
                // message.
                case 304: {
                    String imgurl = (String) msg.obj;
                    sendMessage(imgurl, 2);
                    break;
                }

                case 336: {
                    // Compression runs on a new thread to keep the main thread free; the thread
                    // reports back with 352 or 320.
                    new Thread(compressTask).start();
                    break;
                }
                // Shared failure code for compression, an upload network error, a non-success HTTP
                // response, a status other than 1, or a decrypt or parse error.
                case 320: {
                    showMessage(getResources().getString(R.string.upPicFail));
                    break;
                }
                case 352: {
                    //上传照片
                    uploadImage();
                    break;
                }
            }

            return false;
        }
    });

    /**
     * imageFile is cleared first, so a failed compression cannot leave the previous picture to be
     * uploaded. The result goes back through the handler because uploadImage shows a dialog and
     * must run on the main thread.
     */
    Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(imagePath)) {
                imageFile = null;
                try {
                    File file = FileUtils.compressBitmap(imagePath, FileUtils.getCacheStorageDir(activity, "com.new.grow.cache"));
                    // A null result and a file that does not exist are both treated as failure.
                    if (null != file && file.exists()) {
                        imageFile = file;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(imageFile != null ? 352 : 320);
            }
        }
    };

    @Override
    public void initView() {
        myToolBar.setBackListener(v -> finish());
        myToolBar.setCenterTitle(getResources().getString(R.string.customerService));

        // On finger lift, the emoji panel and keyboard close. Returning false leaves scrolling and
        // item taps to the RecyclerView.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    inputView.hideEmoji();
                    hideKeyboard();
                }
                return false;
            }
        });

        // Load-more is off because older history is reached by pulling down, and loadHistory puts
        // each page at the top.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadHistory();
            }
        });

        // Starts empty; loadHistory, sendMessage and incoming broadcasts add items to it.
        adapter = new ChatAdapter(new ArrayList<>());
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            inputView.hideEmoji();
            hideKeyboard();
        });

        // A tapped image opens the viewer at that URL's position in imageUrls. A tap on the
        // send-failed button sends the same text and type again.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChatMessageBean item = (ChatMessageBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.emojiImg:
                    if (view instanceof ImageView) {
                        int index = imageUrls.indexOf(item.getMessage());
                        if (imageDialog == null) {
                            imageDialog = new BigImageDialog(activity);
                        }
                        imageDialog.show(imageUrls, index);
                    }
                    break;
                case R.id.sendFailBtn:
                    resendMessage(item);
                    break;
            }
        });

        // Scrolls to the newest message when the keyboard opens, so it is not hidden behind the
        // keyboard.
        KeyboardHeightObserver.setListener(activity, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
                listView.smoothScrollToPosition(adapter.getItemCount());
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });

        inputView.setOnViewClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the first history page on start; later pages come from pull-to-refresh.
        loadHistory();
    }

    /**
     * Both registered actions carry a JSON string in the "data" extra and are forwarded to the
     * handler under a numeric code. The chat action becomes 272, which appends the message to the
     * list.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Message message = handler.obtainMessage();
            switch (action) {
                case "com.red.bean_action_video_chat_me":
                    message.what = 17;
                    message.obj = intent.getStringExtra("data");
                    handler.sendMessage(message);
                    break;
                case "com.red.bean_action_chat":
                    message.what = 272;
                    message.obj = intent.getStringExtra("data");
                    handler.sendMessage(message);
                    break;
            }

        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_chat);
        // The filter lists the same two actions that onReceive switches on.
        receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.red.bean_action_chat");
        filter.addAction("com.red.bean_action_video_chat_me");
        registerReceiver(receiver, filter);
        // Created here so it exists before any broadcast or history response uses it.
        imageUrls = new ArrayList<>();
    }

    //重发消息；
    private void resendMessage(ChatMessageBean cm) {
        sendMessage(cm.getMessage(), cm.getMtype());
    }

    //发送消息；
    private void sendMessage(String content, int mtype) {
        if (!TextUtils.isEmpty(content)) {
            content = content.trim();
        }

        if (FormatUtils.isEmpty(content)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // The millisecond time and the user id are joined as strings; for example, time 1000 and
        // user "42" give "100042".
        String sendId = System.currentTimeMillis() + PrefsUtils.getUserId();
        jsonObject.put("type", "chat");
        jsonObject.put("touid", toUserId);
        jsonObject.put("sendid", sendId);
        jsonObject.put("uid", PrefsUtils.getUserId());
        jsonObject.put("mtype", mtype);
        jsonObject.put("qdid", "35");
        jsonObject.put("message", content);
        Intent intent = new Intent(appContext, WebSocketServer.class);
        intent.putExtra("data", jsonObject.toJSONString());
        startServiceSafely(intent);

        ChatMessageBean mb = new ChatMessageBean();
        mb.setMessage(content);
        mb.setUid(PrefsUtils.getUserId());
        // Stored in seconds, unlike the milliseconds used in sendid.
        mb.setCreatetime(System.currentTimeMillis() / 1000);
        mb.setTouid(toUserId);
        mb.setMtype(mtype);
        adapter.addData(mb);
        //重置滚动条；
        listView.smoothScrollToPosition(adapter.getItemCount());
        if (mb.getMtype() == 2 && !imageUrls.contains(mb.getMessage())) {
            imageUrls.add(mb.getMessage());
        }
    }

    //加载历史聊天记录；
    private void loadHistory() {
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("page", page);
        jsonObject.put("touid", toUserId);
        RequestClient.getInstance().postRequest("api/chatlist", jsonObject, new ResponseCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                // The view fields can be nulled by the binder's unbind before this callback
                // arrives.
                if (refreshLayout != null) {
                    refreshLayout.closeHeaderOrFooter();
                }
            }

            @Override
            public void onSuccess(String json, String message) {
                ChatListBean cb = JsonUtils.toObject(json, "data", ChatListBean.class);
                // Set before the empty check, so even an empty page updates the peer id.
                toUserId = cb.getTouid();
                List<ChatMessageBean> list = cb.getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                adapter.addData(0, list);
                if (page == 1) listView.scrollToPosition(adapter.getItemCount() - 1);
                page++;
                for (ChatMessageBean mb : list) {
                    if (mb.getMtype() == 2 && !imageUrls.contains(mb.getMessage())) {
                        imageUrls.add(mb.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Uploads imageFile as a multipart "file" part, along with token and uid. The HTTP body is
     * AES-encrypted JSON, decrypted through AesCipher. Status 1 posts 304 with imgurl; every other
     * outcome posts 320. The OkHttp callbacks run off the main thread, which is why results go
     * through the handler.
     */
    private void uploadImage() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", PrefsUtils.getUserToken());
        builder.addFormDataPart("uid", PrefsUtils.getUserId());
        getLoadingDialog().show();
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imageFile);
            ProgressRequestBody fileBody = new ProgressRequestBody(requestBody, null);
            builder.addFormDataPart("file", imageFile.getName(), fileBody);
        } catch (Exception ignored) {
        }
        RequestClient.getInstance().sendFile("api/upload", builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                handler.sendEmptyMessage(320);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // The body is read before the success check; string() consumes it, so it can only
                // be read once.
                String json = response.body().string();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = JsonUtils.toJsonObj(AesCipher.getInstance().decrypt(json));
                        int status = jsonObject.getInteger("status");
                        if (status == 1) {
                            Message message = handler.obtainMessage();
                            message.what = 304;
                            message.obj = jsonObject.getString("imgurl");
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(320);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(320);
                    }
                } else {
                    handler.sendEmptyMessage(320);
                }
            }
        });
    }

    @Override
    public void clickEmoji() {
        hideKeyboard();
    }

    @Override
    public void clickSendMsg(String content) {
        // Typed text is sent as mtype 1; pictures use mtype 2.
        sendMessage(content, 1);
    }

    @Override
    public void clickSendPic() {
        Intent intent = new Intent(activity, ImageAllBucketActivity.class);
        // Request code 0x0110 is matched in onActivityResult to start compression.
        startActivityForResult(intent, 0x0110);
    }

    @Override
    public void onInputLinesChanged() {
        // Keeps the newest message visible when the input box grows or shrinks.
        listView.smoothScrollToPosition(adapter.getItemCount());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-requests page 1 for the current peer each time the screen stops; the response is
        // ignored.
        JSONObject jsonObject = createJsonParams();
        jsonObject.put("page", 1);
        jsonObject.put("touid", toUserId);
        RequestClient.getInstance().postRequest("api/chatlist", jsonObject, new ResponseCallback() {

            @Override
            public void onSuccess(String json, String message) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Covers touches outside the list, which has its own listener in initView.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideKeyboard();
            inputView.hideEmoji();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0x0110) {
            // The picker returns the chosen file in the "path" extra; an empty path stops the flow
            // before compression.
            imagePath = data.getStringExtra("path");
            if (TextUtils.isEmpty(imagePath)) return;
            handler.sendEmptyMessage(336);
        }

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Drops any queued codes so no pending step reaches views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (imageDialog != null) {
            imageDialog.close();
        }
        super.onDestroy();
    }

}
