/*
 * Sends form-encoded parameters by HTTP POST to a service path built from a base URL, always
 * adding a fixed key parameter, and turns a 200 response body into an object with Gson. Both
 * static methods follow the same steps and differ only in how the target type is given. Each call
 * builds its own DefaultHttpClient and blocks until the response arrives. A non-200 status or any
 * exception makes the method return null.
 */
package webservice;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import util.Constant;

public class Web_Servier {

    /**
     * Taking a reflective Type lets callers ask for generic results such as a parameterized list,
     * which a Class cannot express; the result reaches T through an unchecked conversion.
     */
    public static <T> T onGetLists(List<NameValuePair> params, String item, Type type) {

        String uriAPI = Constant.WebServiceURL + "/" + item;
        HttpPost httpRequest = new HttpPost(uriAPI);
        System.out.println("----" + item + ":" + params.toString());
        // The caller's list is changed in place, so it must be modifiable, and reusing one list
        // adds the key again each call; the log line above runs first and so leaves the key out.
        params.add(new BasicNameValuePair("thiskey", Constant.thisKey));
        try {

            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            //发出HTTP request
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            //若状态码为200,请求和相应成功
            System.out.println("-----------Json:" + item + ":" + httpResponse.getStatusLine().getStatusCode());
            // Every other status, redirects included, falls through to the null return.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                //取出响应字符串

                String strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                System.out.println("---------Json(" + item + ") " + strResult);
                Gson gson = new Gson();
                // The body is parsed here only for logging, then parsed again on the next line for
                // the value returned.
                System.out.println("---------ssw" + gson.fromJson(strResult, type));
                return gson.fromJson(strResult, type);
            }
        } catch (Exception e) {
            // Network, encoding and JSON errors all end here as a null result, which callers
            // cannot tell apart from a non-200 reply.
            e.printStackTrace();

        }
        return null;
    }
    /**
     * Same flow as onGetLists, but a Class gives a typed result without a cast, which suits single
     * non-generic objects.
     */
    public static <T> T onGetInfo(List<NameValuePair> params, String item, Class<T> type) {

        String uriAPI = Constant.WebServiceURL + "/" + item;
        HttpPost httpRequest = new HttpPost(uriAPI);
        System.out.println("----" + item + ":" + params.toString());
        params.add(new BasicNameValuePair("thiskey", Constant.thisKey));
        try {

            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            //发出HTTP request
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            //若状态码为200,请求和相应成功
            System.out.println("-----------Json:" + item + ":" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                //取出响应字符串

                String strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                System.out.println("-----------Json(" + item + ") " + strResult);
                Gson gson = new Gson();
                return gson.fromJson(strResult, type);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }
}
