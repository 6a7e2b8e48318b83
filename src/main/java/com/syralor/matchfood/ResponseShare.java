/*
 * Turns a WeChat share result into a toast or a Unity callback, then finishes the activity.
 */
package com.syralor.matchfood;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

public class ResponseShare {
    Activity activity = null;

    public ResponseShare(Activity activity) {
        this.activity = activity;
    }

    public void response(BaseResp resp) {
        SendMessageToWX.Resp sendResp = (SendMessageToWX.Resp) resp;
        if (sendResp != null) {
            switch (sendResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(activity, "用户拒绝分享", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                   // Passes the request's transaction string to the Unity object FXDlg, method
                   // OnWXShareOK.
                   UnityPlayer.UnitySendMessage("FXDlg", "OnWXShareOK", sendResp.transaction);
                   break;
            }
        }
        // Reached on every branch, including a null response and error codes the switch does not
        // list.
        activity.finish();
    }
}
