/*
 * Wraps the WeChat SDK to send a web-page link. The constructor creates an API handle for the app
 * id and registers it. share wraps the URL and title in a page message and sends it either to a
 * chat or to the timeline, with the current time as the request's transaction id.
 */
package wxhelp;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.Constant;

/**
 * Shares a web page to WeChat: scene 0 friends, 1 moments.
 */
public class Share {
    private IWXAPI api;

    public Share(Context context) {
        api = WXAPIFactory.createWXAPI(context, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
    }

    public boolean isWXAppInstalledAndSupported() {
        return api.isWXAppInstalled();
    }

    public void share(int scene, String url, String title) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only 0 picks a chat: 1 and every other value go to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
