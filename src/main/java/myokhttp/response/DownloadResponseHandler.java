/*
 * Callback contract for a file download: byte progress while it runs, then either the finished
 * file or a failure message.
 */
package myokhttp.response;

import java.io.File;

/**
 * http请求下载回调
 */

public abstract class DownloadResponseHandler {

    public abstract void onFinish(File downloadFile);

    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(String error_msg);

}
