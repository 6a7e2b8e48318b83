/*
 * Tests that WXEntryActivity finishes in two cases it does not act on: an intent not built as
 * WeChat's reply, and a reply of a type the app does not handle.
 */
package com.syralor.matchfood.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syralor.matchfood.WeChatHost;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public final WeChatHost host = new WeChatHost();

    @Test
    public void finishesOnIntentNotFromWeChat() {
        // Built directly, this intent lacks the checksum and the other extras that WeChat.answer
        // adds.
        Intent intent = new Intent(host.activity, WXEntryActivity.class).putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void finishesOnAnswerOfUnhandledType() throws Exception {
        // A mini-program launch reply, a type that no flow in these tests requests.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "x";
        assertTrue(host.answer(resp).isFinishing());
    }
}
