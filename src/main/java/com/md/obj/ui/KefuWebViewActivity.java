/*
 * Hosts an in-app web page titled as online customer service, plus static helpers that open a URL
 * either in another app or in this activity. initData reads the "link", "title" and "pay_url"
 * extras and loads the page. It then installs a WebViewClient that passes app-specific schemes to
 * other apps, and a WebChromeClient that answers the page's file inputs with an image picker. A
 * picker request is stored in fileCallback or fileCallbackArray, and the picker starts with
 * request code 3001. onActivityResult passes the chosen image back and clears the stored callback.
 */
package com.md.obj.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.md.obj.base.BaseActivity;
import com.md.obj.widget.MyToolBar;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.HashMap;
import java.util.Map;

public class KefuWebViewActivity extends BaseActivity {

    /**
     * Pending picker callbacks: the single-Uri form from openFileChooser and the array form from
     * onShowFileChooser. Each is set when the page asks for a file and nulled once it has been
     * answered.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbackArray;
    /**
     * Sent as the Referer header when the "isWxPay" extra is present; null or empty turns that
     * header off.
     */
    private String payUrl;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.myToolbar)
    MyToolBar myToolbar;

    /**
     * A null or empty URL is ignored. Otherwise the system picks an app for ACTION_VIEW, and this
     * throws if no app can handle the URL.
     */
    public static void jumpExternalWebView(Context context, String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        Uri uri= Uri.parse(url);
        Intent intent=new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static void jumpInsideWebView(Context context, String url){
        jumpInsideWebView(context, url, "");
    }

    /**
     * The title extra is only added when it is non-empty, so the two-argument call leaves the
     * activity title unchanged.
     */
    public static void jumpInsideWebView(Context context, String url, String titleText){
        if(TextUtils.isEmpty(url)){
            return;
        }
        Intent intent=new Intent(context, KefuWebViewActivity.class);
        intent.putExtra("link", url);
        if (!TextUtils.isEmpty(titleText)) {
            intent.putExtra("title", titleText);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the Context variant but started for a result, so the caller gets onActivityResult
     * with requestCode when the viewer returns.
     */
    public static void jumpExternalWebView(Activity activity, String url, int requestCode){
        if(TextUtils.isEmpty(url)){
            return;
        }
        Uri uri= Uri.parse(url);
        Intent intent=new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No title extra is passed here, so the page opens with only the fixed toolbar title.
     */
    public static void jumpInsideWebView(Activity activity, String url, int requestCode){
        if(TextUtils.isEmpty(url)){
            return;
        }
        Intent intent=new Intent(activity, KefuWebViewActivity.class);
        intent.putExtra("link", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_web_view3);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        myToolbar.setBackListener(view -> finish());
        myToolbar.goneLineView();
        myToolbar.setCenterTitle("在线客服");
        Intent intent=getIntent();
        String url=intent.getStringExtra("link");
        String title=intent.getStringExtra("title");
        payUrl=intent.getStringExtra("pay_url");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // This unbraced if covers the whole if/else below, so nothing loads without a URL. In pay
        // mode (the isWxPay extra plus a non-empty pay_url), the first load carries pay_url as its
        // Referer.
        if (!TextUtils.isEmpty(url))
            if (intent.hasExtra("isWxPay") && !TextUtils.isEmpty(payUrl)) {
                Map<String, String> map = new HashMap<>();
                map.put("Referer", payUrl);
                webView.loadUrl(url, map);
            } else {
                webView.loadUrl(url);
            }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslHandler, SslError error) {
                // Invalid certificates are rejected instead of trusted
                sslHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // For an empty URL, returning false lets the WebView handle it itself.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                try {
                    // These schemes belong to other apps or services, so they go to the system
                    // instead of the WebView. Starting the activity throws when no app handles the
                    // scheme, and the catch below then still reports the URL as handled.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                            || url.startsWith("dianping://")//大众点评
                    ) {
                        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }else if (intent.hasExtra("isWxPay") && !TextUtils.isEmpty(payUrl)) {
                        Map<String, String> map= new HashMap<>();
                        map.put("Referer",payUrl);
                        webView.loadUrl(url, map);
                        return true;
                    }

                } catch (Exception e) {
                   return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                }
                return false;
            }
        });
        // JavaScript and DOM storage are on for the page's scripts. Wide viewport with overview
        // mode fits the page to the screen width, and all zooming is off.
        WebSettings settings= webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // 设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);  // 设置是否出现缩放工具
        settings.setDisplayZoomControls(false);
        // Uses cached copies whenever they exist, even expired ones, and goes to the network only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Fully transparent background, so the activity's layout shows through until the page
        // paints.
        webView.setBackgroundColor(Color.argb(0,255,255,255));
        webView.setDownloadListener(new DownloadHandler());
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Returning true from onShowFileChooser commits to calling filePathCallback later, which
     * handleFileChooserResult does once the picker returns.
     */
    WebChromeClient chromeClient =new WebChromeClient(){
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileCallbackArray =filePathCallback;
            chooseImage();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            fileCallback=filePathCallback;
            chooseImage();
        }
    };

    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView cache, including its disk files, before the activity is torn down.
        webView.clearCache(true);
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    private void chooseImage(){
        Intent intent;
        // From API 19 the media store image picker is used, and older versions get a general image
        // content chooser. Both report back under request code 3001.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }else{
            intent=new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        startActivityForResult(Intent.createChooser(intent,"选择图片"), 3001);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Only the array callback is served here; the single-Uri callback is handled in
        // onActivityResult.
        if (requestCode != 3001 || fileCallbackArray == null) {
            return;
        }
        Uri[] results = null;
        // A cancelled pick leaves results null, which tells the page that no file was chosen.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple picks come back as ClipData with one Uri per item, so three picked
                // images give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data URI replaces any ClipData array, so when both are present only
                // that one Uri is returned.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        fileCallbackArray.onReceiveValue(results);
        // Cleared so a later chooser request starts fresh and this callback is not answered twice.
        fileCallbackArray = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001) {
            // Results for code 3001 that arrive with no pending callback are ignored.
            if (null == fileCallback && null == fileCallbackArray) return;
            // Null when the pick was cancelled or returned no intent; only the single-Uri callback
            // uses it.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback goes first; the single-Uri callback gets the result only when no
            // array callback is waiting.
            if (null != fileCallbackArray) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }
}
