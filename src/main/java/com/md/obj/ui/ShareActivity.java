/*
 * Shows a share page with an official address line and a QR code, and lets the user copy share
 * text or save a screenshot of the page. initData first draws from values cached in preferences,
 * then asks the server for a fresh url, copy text and official address. Both paths go through
 * messageHandler message 272, which updates the address line and redraws the QR code from
 * shareUrl. createQrBitmap writes every non-empty value it encodes back to preferences, so the
 * next open starts from the last code encoded.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.base.PathUtils;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.FileUtils;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.SystemUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.io.File;
import java.util.Hashtable;

public class ShareActivity extends BaseBarActivity {

    @BindView(R.id.bgImg)
    ImageView bgImg;
    @BindView(R.id.btnLayout)
    View btnLayout;
    @BindView(R.id.urlTx)
    TextView urlTx;
    @BindView(R.id.qrImg)
    ImageView qrImg;
    @BindView(R.id.layout)
    View layout;
    /**
     * Content encoded in the QR code; it starts as the cached preference value and is replaced by
     * the server's url when the reply arrives.
     */
    private String shareUrl;
    /**
     * Text put on the clipboard by the recommend button; it stays null until the server replies,
     * so an early tap shows the share error message instead.
     */
    private String copyText;

    /**
     * The Handler is created with the field, so it is bound to the looper of the thread that
     * builds the activity and runs its callback there; the network callback posts message 272 to
     * it rather than drawing the QR code itself.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 272:
                    // 更新官网地址并重新生成二维码
                    String uri = (String) msg.obj;
                    // msg.obj is null for the empty message sent by initData, and showOfficialUrl
                    // then leaves the address text unchanged.
                    showOfficialUrl(uri);
                    // The code is drawn from the field, not from the message, so it shows whatever
                    // shareUrl holds when the message is handled, at 800 by 800 pixels.
                    Bitmap bitmap = createQrBitmap(shareUrl, 800, 800);
                    if (bitmap != null && qrImg != null) {
                        qrImg.setImageBitmap(bitmap);
                    }
                    break;
            }
            // Returning false lets the base Handler handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });


    /**
     * 截屏
     */
    private Bitmap captureView(View v) {
        // The button row is hidden only while drawing, so it does not appear in the saved image,
        // and is made visible again before returning.
        btnLayout.setVisibility(View.INVISIBLE);
        int w = v.getWidth();
        int h = v.getHeight();

        // ARGB_4444 stores two bytes per pixel, and the white fill gives transparent parts of the
        // view a white background in the image.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // The view is laid out at its current size at the origin before drawing; if it has not
        // been measured, w and h are zero and createBitmap rejects them.
        v.layout(0, 0, w, h);
        v.draw(c);
        btnLayout.setVisibility(View.VISIBLE);
        return bmp;
    }


    /**
     * 保存分享图片
     */
    private void saveImage() {
        // Directory and file name are fixed, so each save overwrites the previous image.
        String rootDir = PathUtils.getStorageDir(activity) + "/com.new.grow.cache";
        FileUtils.createDir(rootDir);
        String filePath = rootDir + "/invite35.jpg";
        Bitmap bitmap = captureView(layout);
        boolean flag = FileUtils.saveBitmap(activity, bitmap, filePath);
        if (flag) {
            showToast(getResources().getString(R.string.path) + "：" + filePath);
            // The media scanner broadcast makes the new file visible to gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            sendBroadcast(intent);
        } else {
            //保存失败
            showMessage(getResources().getString(R.string.save_fail));
        }
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Cached values are shown at once so the page is not blank while the request runs.
        shareUrl = PrefsUtils.getString("shape_code");
        showOfficialUrl(PrefsUtils.getString("share_uri"));
        // Empty message: obj is null, so only the QR code is redrawn, from the cached shareUrl.
        messageHandler.sendEmptyMessage(272);
        RequestClient.getInstance().postRequest("api/shareInfo", null, new ResponseCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                JSONObject shareInfo = JsonUtils.toJsonObj(data, "data");
                shareUrl = shareInfo.getString("url");
                copyText = shareInfo.getString("cpText");
                String uri = shareInfo.getString("official_url");
                if (!TextUtils.isEmpty(uri)) {
                    // Only a non-empty address replaces the cached one, so an empty reply keeps
                    // the last known address for the next open.
                    PrefsUtils.put("share_uri", uri);
                }
                // This is sent even when uri is empty. showOfficialUrl then keeps the old text,
                // but the QR code is still redrawn with the new url.
                messageHandler.sendMessage(messageHandler.obtainMessage(272, uri));
            }
        });
    }


    @Override
    protected void initToolbar() {
        setTitle(getResources().getString(R.string.share_title));
        findViewById(R.id.saveBtn).setOnClickListener(v -> saveImage());
        hideToolbarLine();
        findViewById(R.id.recommendBtn).setOnClickListener(v -> {
            if (!SystemUtils.isEmpty(copyText)) {
                SystemUtils.copy(ShareActivity.this, copyText);
                showMessage(getResources().getString(R.string.copy_suucess));
            } else {
                showMessage(getResources().getString(R.string.share_error));
            }
        });
    }


    /**
     * @param value 需要生成的字符串
     */
    private Bitmap createQrBitmap(String value, int width, int height) {
        try {
            // Empty input returns null without touching preferences, and the handler then keeps
            // the image already shown.
            if (FormatUtils.isEmpty(value)) {
                return null;
            }
            // The value is stored before encoding, so it is kept even if the encoding below fails.
            PrefsUtils.put("shape_code", value);
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code still scan with about 30% of it damaged or covered; MARGIN 1
            // keeps a quiet zone one module wide around it.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            //生成二维码矩阵信息
            QRCodeWriter writer = new QRCodeWriter();
            //参数分别为：二维码内容、编码类型、宽、高
            BitMatrix bitMatrix = writer.encode(value, BarcodeFormat.QR_CODE, width, height, hints);
            //参数分别为：二维码的宽、高
            int[] pixels = new int[width * height];
            //下面任务是把这些信息转换成位图
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        //设置二维码的前景色
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        //设置二维码的背景色
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            //创建位图
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            //把int型数组转换位图并保存
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            //生成二维码异常信息
            e.printStackTrace();
        }
        // Reached only after an exception, which is printed; the caller treats null as no image
        // and keeps the old one.
        return null;
    }

    /**
     * 显示官网地址
     */
    private void showOfficialUrl(String uri) {
        // An empty or null address leaves the current text, so an empty reply never blanks the
        // line.
        if (!TextUtils.isEmpty(uri)) {
            if (urlTx != null) {
                urlTx.setText(getString(R.string.official) + uri + getString(R.string.official_down));
            }
        }
    }
}
