/*
 * Robolectric tests of web-page sharing. wxShare must send a SendMessageToWX request carrying the
 * URL, title, thumbnail, scene and transaction. WeChat's answer, delivered through WeChatHost to
 * WXEntryActivity, must forward the transaction to Unity on success and show a toast otherwise.
 */
package com.syralor.matchfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syralor.matchfood.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public final WeChatHost host = new WeChatHost();

    private WXEntryActivity answer(int errCode) throws Exception {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // Fixed to tx1, the transaction the success test shares with, so Unity's message can be
        // compared.
        resp.transaction = "tx1";
        return host.answer(resp);
    }

    @Test
    public void shareSendsTransactionToUnity() throws Exception {
        host.activity.wxShare("https://example.com/game", "Title", "Description", SendMessageToWX.Req.WXSceneTimeline, "tx1");
        SendMessageToWX.Req req = (SendMessageToWX.Req) host.sentRequest();
        assertEquals("https://example.com/game", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Title", req.message.title);
        // The thumbnail comes from an app resource; only its presence is checked.
        assertTrue(req.message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("tx1", req.transaction);

        assertTrue(answer(BaseResp.ErrCode.ERR_OK).isFinishing());
        // Success is reported to FXDlg.OnWXShareOK, with the transaction as the message.
        assertEquals(List.of("FXDlg.OnWXShareOK: tx1"), WeChatHost.unityMessages());
    }

    @Test
    public void cancelledAndDeniedShowToastAndSendNothing() throws Exception {
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertEquals("用户拒绝分享", ShadowToast.getTextOfLatestToast());
        // Neither failure answer reaches Unity.
        assertTrue(WeChatHost.unityMessages().isEmpty());
    }
}
