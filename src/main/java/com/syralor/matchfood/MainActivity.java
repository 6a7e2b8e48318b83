/*
 * Android activity that the Unity game calls into for WeChat login, web-page sharing, one-time
 * subscription and app update checks. onCreate must run first. It creates and registers the static
 * wxAPI that every WeChat method sends its request through. It also creates the UpdateVersionUtils
 * that checkVersion hands off to. WeChat's answers are not handled in this class.
 */
package com.syralor.matchfood;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.syralor.update.UpdateVersionUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Shared by every instance and read without an activity reference; null until the first
     * onCreate creates and registers it.
     */
    public static IWXAPI wxAPI;
    // 由Unity脚本设置
    public static String appSecret;
    private UpdateVersionUtils updateVersionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = WXAPIFactory.createWXAPI(this, Const.APP_ID, true);
        wxAPI.registerApp(Const.APP_ID);
        updateVersionUtils = new UpdateVersionUtils(this);
    }

    @Override
    protected void onDestroy() {
        updateVersionUtils.release(this);
        super.onDestroy();
    }

    /**
     * 微信登录，由Unity调用
     */
    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = Const.loginState;
        wxAPI.sendReq(req);
    }

    /**
     * 微信分享网页，由Unity调用
     */
    public void wxShare(String url, String title, String description, int scene, String transaction) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Decoded from the share_icon resource on each call; ShareTest expects the resulting
        // thumbnail data to be non-empty.
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChat echoes the transaction id in its answer, and ShareTest expects that id to reach
        // Unity, so the caller can tell which share finished.
        req.transaction = transaction;
        req.message = msg;
        req.scene = scene;
        wxAPI.sendReq(req);
    }

    /**
     * 一次性订阅消息，由Unity调用
     */
    public void wxSubscribe(int scene, String templateID) {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = scene;
        req.templateID = templateID;
        req.reserved = Const.subscribeReserved;
        wxAPI.sendReq(req);
    }

    /**
     * 检查版本更新，由Unity调用
     */
    public void checkVersion(final int versionCode, final String verName, final String apkURL, final String description, final boolean forceUpdate) {
        // Dialogs from UpdateVersionUtils must be built on the main thread, so the check is posted
        // there whatever thread the caller is on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateVersionUtils.checkVersion(MainActivity.this, versionCode, verName, apkURL, description, forceUpdate);
            }
        });
    }
}
