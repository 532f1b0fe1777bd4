/*
 * Adapts OkHttp's Callback, whose methods run on an OkHttp thread, to three abstract hooks that
 * run on the thread owning the Handler. onResponse and onFailure pack the call and its result into
 * an Object array message. handleMessage unpacks it and posts a Runnable that calls OnSuccess or
 * OnFailed and then OnFinish.
 */
package webservice;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class webservice_2 implements Callback {
    protected static final int SUCCESS_MESSAGE = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so a
     * subclass must be created on a thread with a Looper, usually the main thread, or construction
     * throws.
     */
    private Handler mHandler= new MyHander();

    // Re-dispatches OkHttp callbacks onto the handler's thread
    public class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
             super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_MESSAGE:
                    final  Object[] objects1 = (Object[]) msg.obj;
                    // handleMessage is already on the handler thread; posting adds one more queue
                    // pass, so the hooks run after anything queued before it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Index 0 is the call and index 1 the response, matching the array
                            // built in SendOnResponse.
                            OnSuccess((Call)objects1[0],(Response)objects1[1]);
                            // OnFinish always follows OnSuccess or OnFailed, each time on the
                            // handler thread.
                            OnFinish();
                        }
                    });
                    break;
                case FAILURE_MESSAGE:
                    final  Object[] objects = (Object[]) msg.obj;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // SendOnFailure takes any Throwable, but anything other than an
                            // IOException fails this cast with a ClassCastException on the handler
                            // thread.
                            OnFailed((Call)objects[0],(IOException) objects[1]);
                            OnFinish();
                        }
                    });
                    break;
            }
        }
    }

    protected static final int FAILURE_MESSAGE = 1;
    public abstract void OnSuccess(Call call,Response response);
    public abstract void OnFailed(Call call,IOException e);
    public abstract void OnFinish();
    @Override
    public void onFailure(Call call, IOException e) {
        SendOnFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        SendOnResponse(call, response);
    }

    public void SendOnFailure(Call call, Throwable e){
        // The object array order is call first, then error.
        Message message = mHandler.obtainMessage(FAILURE_MESSAGE, new Object[]{call,e});
        mHandler.sendMessage(message);
    }
    public void SendOnResponse(Call call, Response response){
        Message message = mHandler.obtainMessage(SUCCESS_MESSAGE, new Object[]{call,response});
        mHandler.sendMessage(message);

    }

}
