/*
 * Helpers that send a web page link to WeChat, either to a chat or to the timeline. Each share
 * method makes its own IWXAPI for the given appId and stops with a toast if WeChat is not
 * installed. Otherwise it builds a WXWebpageObject with title, description and thumbnail, and
 * sends it as a SendMessageToWX request. bmpToByteArray supplies the thumbnail bytes by cropping
 * the bitmap to a square and encoding it as JPEG.
 */
package com.callevo.love.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareUtils {
    // 分享到微信 好友
    public static void shareWXSceneSessionWeb(Context context, String appId, String url, String title, String description, Bitmap thumbBmp) {
        // A new IWXAPI is created on every call from the appId argument; no shared instance is
        // used.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if(!api.isWXAppInstalled()){
            ToastUtil.showMakeTextShort(context, "您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;  //分享的链接地址
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;   //分享消息的标题
        msg.description = description;  //分享消息的内容
        // setThumbImage has to run before bmpToByteArray below, because that call recycles
        // thumbBmp when its second argument is true.
        msg.setThumbImage(thumbBmp); //设置缩略图bitmap
        //缩略图数据
        byte[] bytes = WxShareUtils.bmpToByteArray(thumbBmp, true);
        msg.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every request carries the same fixed transaction string "webpage".
        req.transaction = String.valueOf("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到朋友会话
        api.sendReq(req);
    }

    // 分享到微信 朋友圈
    public static void shareWXSceneTimelineWeb(Context context, String appId, String url, String title, String description, Bitmap thumbBmp) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if(!api.isWXAppInstalled()){
            ToastUtil.showMakeTextShort(context, "您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;  //分享的链接地址
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;   //分享消息的标题
        msg.description = description;  //分享消息的内容
        //缩略图数据
        byte[] bytes = WxShareUtils.bmpToByteArray(thumbBmp, true);
        msg.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到朋友圈
        api.sendReq(req);
    }
    /**
     * 图片转成byte数组   把bitmap转换成可以设置给msg.thumbData的Byte[]
     * @param bmp        要转换的Bitmap
     * @param need2Recyle 是否需要回收
     * @return 裁成正方形后压缩的JPEG数据
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean need2Recyle) {
        int width = 0;
        int height = 0;
        //处理了图片是长图还是宽图，都不会变形

        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }

        // RGB_565 has no alpha channel, so transparent areas lose their transparency in the
        // thumbnail.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);//使用RGB_565是为了减小图片的大小
        Canvas canvas = new Canvas(result);
        while (true) {
            // The same rect is used as source and destination, so the top-left square is copied
            // unscaled and the rest is cut off.
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bmp, rect, rect, null);
            // Recycling happens only after drawBitmap has copied the pixels into result.
            if (need2Recyle) {
                bmp.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // JPEG at quality 100, written into an in-memory stream.
            result.compress(Bitmap.CompressFormat.JPEG, 100, output);
            result.recycle();
            try {
                // ByteArrayOutputStream.close has no effect, so the method normally returns the
                // bytes on the loop's first pass.
                output.close();
                return output.toByteArray();
            } catch (Exception e) {
                width = bmp.getHeight();
                height = bmp.getHeight();
            }
        }
    }

}
