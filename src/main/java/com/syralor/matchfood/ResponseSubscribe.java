/*
 * Handles the result of a WeChat subscribe-message request. When the decoded reserved value
 * matches Const.subscribeReserved and the action is confirm, it fetches an app-level access token
 * and then posts a template message to the responding user. The response object rides through both
 * async callbacks so the second request can read its openId, templateID and scene. Each path ends
 * by finishing the held activity, after a toast on cancel, on either request's failure and on the
 * final result.
 */
package com.syralor.matchfood;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSubscribe {
    Activity activity = null;
    public ResponseSubscribe(Activity activity) {
        this.activity = activity;
    }

    public void response(BaseResp resp) {
        SubscribeMessage.Resp sendResp = (SubscribeMessage.Resp) resp;
        // The reserved value is URL-decoded before comparing, so an encoded form of
        // Const.subscribeReserved still matches; a mismatch or any action other than confirm or
        // cancel just finishes the activity.
        if (sendResp != null && URLDecoder.decode(sendResp.reserved).equals(Const.subscribeReserved)) {
            switch (sendResp.action) {
                // Returning keeps the activity open until the async requests finish and call
                // finish themselves.
                case "confirm": getAccessToken(sendResp);return;
                case "cancel": Toast.makeText(activity, "取消订阅", Toast.LENGTH_SHORT).show();break;
            }
        }
        activity.finish();
    }

    /**
     * Uses the client_credential grant, so the token belongs to the app rather than to the user;
     * only the app id and MainActivity.appSecret are sent.
     */
    void getAccessToken(SubscribeMessage.Resp resp) {
        OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/cgi-bin/token")
                .addParams("appid", Const.APP_ID)
                .addParams("secret", MainActivity.appSecret)
                .addParams("grant_type", "client_credential")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(activity, "获取Token失败", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsObj = new JSONObject(response);
                            String accessToken = jsObj.getString("access_token");
                            // subscribeMsg is called inside this try, so a JSONException from
                            // building its body lands in the catch below and shows the
                            // token-failure toast.
                            subscribeMsg(accessToken, resp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "获取Token失败", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }

                });
    }

    void subscribeMsg(String accessToken, SubscribeMessage.Resp resp) throws JSONException {
        // The body targets resp.openId with resp.templateID, sends the scene as a string, and puts
        // the message text under data.content with a value and a color.
        JSONObject jsObj = new JSONObject()
                .put("touser", resp.openId)
                .put("template_id", resp.templateID)
                .put("url", "https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=YOUR_BIZ_ID#wechat_redirect")
                .put("scene", String.valueOf(resp.scene))
                .put("title", "邀请您成为游递员")
                .put("data", new JSONObject()
                        .put("content", new JSONObject()
                                .put("value", "点击本消息，关注公众号，注册游递员，轻松赚佣金")
                                .put("color", "#0000FF")));
        OkHttpUtils.postString()
                .url("https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=" + accessToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsObj.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(activity, "订阅失败", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Failure is the default: only an errcode of exactly 0 switches it, a
                        // missing errcode reads as -1, and an unparsable body keeps the failure
                        // text.
                        String result = "订阅失败";
                        try {
                            if (new JSONObject(response).optInt("errcode", -1) == 0) {
                                result = "订阅成功";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                });
    }
}
