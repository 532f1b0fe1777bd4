/*
 * Reads the type argument from the generic superclass of the concrete subclass and canonicalizes
 * it for Gson. MyOkHttp then uses that type to parse replies.
 */
package myokhttp.response;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * http请求返回 gson 解析的 T 类型; a raw subclass gets Object.
 */
public abstract class GsonResponseHandler<T> implements IResponseHandler {

    private Type mType;

    public GsonResponseHandler() {
        // For new GsonResponseHandler<List<String>>() {...}, this is
        // GsonResponseHandler<List<String>>, so mType becomes List<String>.
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0])
                : Object.class;
    }

    public final Type getType() {
        return mType;
    }

    public abstract void onSuccess(int statusCode, T response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
