/*
 * Handles the result of a WeChat sign-in request. On success it trades the one-time code for an
 * access token and open id, then fetches the user profile and hands the raw JSON to Unity. Control
 * runs response, then getAccessToken, then getUserInfo, each step started from the previous step's
 * async callback. Every path ends by finishing the held activity: the two handled refusals after a
 * toast, the success path only once the profile request completes or fails.
 */
package com.syralor.matchfood;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseAuth {
    Activity activity = null;

    public ResponseAuth(Activity activity) {
        this.activity = activity;
    }

    public void response(BaseResp resp) {
        SendAuth.Resp sendResp = (SendAuth.Resp) resp;
        // Only responses whose state equals Const.loginState are handled; a different state, or
        // any errCode other than the three listed, skips the toast and just finishes the activity
        // below.
        if (sendResp != null && sendResp.state.equals(Const.loginState)) {
            switch (sendResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(activity, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Returning instead of breaking keeps the activity open while the async
                    // requests run; their callbacks call finish instead.
                    getAccessToken(sendResp.code);
                    return;
            }
        }
        activity.finish();
    }

    /**
     * Exchanges the code with the authorization_code grant, sending the app id and
     * MainActivity.appSecret as query parameters.
     */
    void getAccessToken(String code) {
        OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", Const.APP_ID)
                .addParams("secret", MainActivity.appSecret)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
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
                            // getString throws JSONException if openid or access_token is absent,
                            // so such a body takes the same toast-and-finish path as a network
                            // error.
                            String openId = jsObj.getString("openid");
                            String accessToken = jsObj.getString("access_token");
                            getUserInfo(accessToken, openId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "获取Token失败", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }
                });
    }

    void getUserInfo(String accessToken, String openId) {
        OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", accessToken)
                .addParams("openid", openId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The profile body goes to the Unity object LoginSceneSystem, method
                        // OnWXLoginOK, as is, without checking it for an error field.
                        UnityPlayer.UnitySendMessage("LoginSceneSystem", "OnWXLoginOK", response);
                        activity.finish();
                    }
                });
    }
}
