/*
 * Failure and progress callbacks shared by the JSON and raw response handlers.
 */
package myokhttp.response;

/**
 * 网络请求失败/进度回调接口
 */

public interface IResponseHandler {

    public void onFailure(int statusCode, String error_msg);

    public void onProgress(long currentBytes, long totalBytes);

}
