/*
 * Shares a web page link to WeChat through its open SDK. The constructor creates the API object
 * and registers the app id. shareWX cancels any pending share and starts a new AsyncTask. Off the
 * main thread, that task loads a thumbnail from the image URL and scales it to 120×150; it uses
 * the bundled logo when the URL is empty or loading fails. Back on the main thread, the task
 * compresses the thumbnail to JPEG bytes and sends a webpage message to the chosen scene.
 * unregisterApp nulls the API object, so no share should be started after it.
 */
package com.prisarix.yatt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.prisarix.yatt.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Wx  分享工具类
 */
public class WXShare {
    private int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * 32768 bytes is 32 KB, the size getThumbData tries to get the thumbnail bytes under.
     */
    public static final int IMAGE_SIZE = 32768;  //文件大小最多32kb，否则param is invalid
    private IWXAPI iwxapi;
    private final String APP_ID = "YOUR_WX_APP_ID";//微信APPid

    private RequestTask task;
    private Context context;

    public WXShare(Context context) {
        this.context = context;
        iwxapi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }

    /**
     * 调用WX分享
     *
     * @param url         分享连接
     * @param title       标题
     * @param description 副标题
     * @param imag        图标
     * @param type        发送类型 会话：WXSceneSession  朋友圈：WXSceneTimeline
     */
    public void shareWX(String url, String title, String description, String imag, int type) {
        try {
            // cancel(true) interrupts the background load, and a cancelled AsyncTask skips
            // onPostExecute, so only the newest request reaches WeChat.
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
            task = null;
            task = new RequestTask(url, title, description, imag, type);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RequestTask extends AsyncTask<String, Integer, Bitmap> {
        private String url;
        private String title;
        private String content;
        private String imageUrl;
        private int type;

        public RequestTask(String url, String title, String content, String image, int type) {
            this.url = url;
            this.title = title;
            this.content = content;
            this.imageUrl = image;
            this.type = type;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            Bitmap scaledBitmap = null;
            try {
                if (TextUtils.isEmpty(imageUrl)) {
                    // Covers both a null and an empty image URL.
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo); // 传入一个默认的缩略图，
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
                    bitmap.recycle();
                } else {
                    // try-with-resources closes the network stream. If the data is not an image,
                    // decodeStream returns null, createScaledBitmap then throws, and the catch
                    // below uses the logo.
                    try (InputStream in = new URL(imageUrl).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This fallback logo is not scaled to 120×150, unlike the other two paths.
                scaledBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo); //有网络问题，使用默认图片
            }
            return scaledBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap thumb) {
            try {
                super.onPostExecute(thumb);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content;
                // getThumbData recycles thumb, so the bitmap must not be used after this line.
                msg.thumbData = getThumbData(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction identifier.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // type is the scene constant passed to shareWX, for example WXSceneSession or
                // WXSceneTimeline.
                req.scene = type;
                iwxapi.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩length小于32KB
     *
     * @param bitmap
     * @return
     */
    private byte[] getThumbData(Bitmap bitmap) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        int quality = 100;  //压缩后的质量
        // Each pass compresses at the current quality and then lowers it by 10. For example, if
        // the first result is 40 KB, the loop tries 100, 90 and so on down to 20. After the pass
        // at 20, quality becomes 10 and the loop ends even if the bytes still exceed 32 KB.
        while (stream.toByteArray().length > IMAGE_SIZE && quality != 10) {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            quality = quality - 10;  //递减10%
        }

        // The bitmap's pixels are released here, so callers must treat the passed bitmap as
        // consumed.
        bitmap.recycle();

        byte[] thumbData = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbData;
    }


    /**
     * After this call iwxapi is null, and a later share fails inside onPostExecute's try block.
     */
    public void unregisterApp() {
        if (iwxapi != null) {
            iwxapi.unregisterApp();
        }
        iwxapi = null;
    }

}
