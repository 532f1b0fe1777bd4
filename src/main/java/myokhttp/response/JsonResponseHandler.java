/*
 * Response callback whose success delivers a parsed JSONObject; progress is ignored unless a
 * subclass overrides onProgress.
 */
package myokhttp.response;

import org.json.JSONObject;

/**
 * http请求返回 json 类型
 */
public abstract class JsonResponseHandler implements IResponseHandler {

    public abstract void onSuccess(int statusCode, JSONObject response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
