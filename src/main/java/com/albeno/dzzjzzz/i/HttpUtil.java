/*
 * Form-POST helper. It builds a url-encoded body from the params, posts it on an AsyncTask
 * background thread to server_url plus path, and decodes the JSON reply into the requested type
 * with Gson. The callback always runs on the main thread through onPostExecute, so callers may
 * touch views and LiveData there.
 */
package com.albeno.dzzjzzz.i;

import android.os.AsyncTask;

import com.albeno.dzzjzzz.R;
import com.albeno.dzzjzzz.app.App;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.*;

public class HttpUtil {
    public interface Callback<T> {
        void onResult(T result);
    }

    // params 为键、值交替；失败时回调 null
    public static <T> void post(String path, Class<T> type, Callback<T> callback, String... params) {
        new AsyncTask<Void, Void, T>() {
            protected T doInBackground(Void... voids) {
                try {
                    StringBuilder body = new StringBuilder();
                    // Reads pairs two at a time; with an odd count params[i + 1] throws and the
                    // catch returns null. E.g. ("text", "a b") gives the body "text=a+b&", with
                    // the trailing & kept. Only values are encoded, not keys.
                    for (int i = 0; i < params.length; i += 2) {
                        body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
                    }
                    URL url = new URL(App.getInstance().getString(R.string.server_url) + path);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    // With setDoOutput(true), writing the body sends the request as a POST.
                    connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    // getInputStream throws on an HTTP error status, so error replies also reach
                    // the callback as null.
                    return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), type);
                } catch (Exception e) {
                    LogUtil.d("HttpUtil_", path + ": " + e);
                    return null;
                }
            }

            protected void onPostExecute(T result) {
                callback.onResult(result);
            }
        }.execute();
    }
}
