/*
 * Builds a form-encoded POST from a string map, sends it through one OkHttpClient and reports back
 * through one handler. The network work runs on OkHttp's threads, while each success or failure
 * callback is posted to the main looper. A reply succeeds only with status 200 and a body that
 * parses for the handler's kind: a JSON object, a Gson type or raw text.
 */
package myokhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import myokhttp.response.GsonResponseHandler;
import myokhttp.response.IResponseHandler;
import myokhttp.response.JsonResponseHandler;
import myokhttp.response.RawResponseHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * OkHttp form POST; the handler's callbacks run on the main thread.
 */
public class MyOkHttp {
    /**
     * Created lazily in get(), which is synchronized so that two threads cannot build two
     * instances.
     */
    private static MyOkHttp instance;
    private OkHttpClient client = new OkHttpClient();
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MyOkHttp get() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    public void post(Object tag, String url, Map<String, String> params, final IResponseHandler responseHandler) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        // The tag is stored on the request, so callers can find their calls by it later.
        Request request = new Request.Builder().url(url).tag(tag).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors report status 0, because no HTTP status was received.
                failure(responseHandler, 0, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                try {
                    // The body is read before the status check. For a 404, the callback gets
                    // status 404 and the message "fail status=404".
                    String text = response.body().string();
                    if (status != 200) {
                        failure(responseHandler, status, "fail status=" + status);
                        return;
                    }
                    // JSON and Gson replies are parsed here, off the main thread; raw text is handed on as is.
                    final Object result = responseHandler instanceof JsonResponseHandler ? new JSONObject(text)
                            : responseHandler instanceof GsonResponseHandler
                            ? new Gson().fromJson(text, ((GsonResponseHandler) responseHandler).getType()) : text;
                    // A handler that is none of the three kinds gets no success callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (responseHandler instanceof JsonResponseHandler) {
                                ((JsonResponseHandler) responseHandler).onSuccess(status, (JSONObject) result);
                            } else if (responseHandler instanceof GsonResponseHandler) {
                                ((GsonResponseHandler) responseHandler).onSuccess(status, result);
                            } else if (responseHandler instanceof RawResponseHandler) {
                                ((RawResponseHandler) responseHandler).onSuccess(status, (String) result);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Parse errors land here with the real status, so a 200 reply with bad JSON is
                    // reported as a failure with status 200.
                    failure(responseHandler, status, e.toString());
                } finally {
                    // Runs on every path, including the early return, so the response is released
                    // each time.
                    response.close();
                }
            }
        });
    }

    private void failure(final IResponseHandler responseHandler, final int status, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onFailure(status, message);
            }
        });
    }
}
