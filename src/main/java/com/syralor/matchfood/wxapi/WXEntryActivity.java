/*
 * Receives callbacks from the WeChat SDK and passes each response to a handler object chosen by
 * the response type. Both onCreate and onNewIntent give the current intent to the shared
 * MainActivity.wxAPI, which calls back onReq or onResp on this activity. If the SDK does not
 * handle the intent, the activity finishes at once. MainActivity.wxAPI must already be set before
 * this activity is started.
 */
package com.syralor.matchfood.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syralor.matchfood.MainActivity;
import com.syralor.matchfood.ResponseAuth;
import com.syralor.matchfood.ResponseShare;
import com.syralor.matchfood.ResponseSubscribe;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * These values are compared with BaseResp.getType(): 1 goes to the login handler and 2 goes to
     * the share handler.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MainActivity.wxAPI.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that any later getIntent call sees this newest intent rather
        // than the one that created the activity.
        setIntent(intent);
        if (!MainActivity.wxAPI.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case RETURN_MSG_TYPE_SHARE:
                ResponseShare share = new ResponseShare(this);
                share.response(baseResp);
                break;
            case RETURN_MSG_TYPE_LOGIN:
                ResponseAuth auth = new ResponseAuth(this);
                auth.response(baseResp);
                break;
            case ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE:
                ResponseSubscribe subscribe = new ResponseSubscribe(this);
                subscribe.response(baseResp);
                break;
            // Only unrecognised response types finish the activity here; the three handled
            // branches don't call finish themselves.
            default:
                finish();
                break;
        }
    }

}
