/*
 * Response callback whose success delivers the body as a String, with progress ignored by default.
 */
package myokhttp.response;

/**
 * http请求返回 RAW 类型
 */
public abstract class RawResponseHandler implements IResponseHandler  {

    public abstract void onSuccess(int statusCode, String response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
