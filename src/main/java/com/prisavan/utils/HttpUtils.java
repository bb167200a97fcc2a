/*
 * Sends each call as a POST whose form body is params, logging its description and URL first.
 */
package com.prisavan.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Form POSTs to the backend on one Volley queue; answers come back on the main thread.
 */
public class HttpUtils {
    private static RequestQueue queue;

    public static void request(Context context, String tag, String url, String desc, final Map<String, String> params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        if (queue == null) {
            // Created once from the application context, so the queue holds no activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        FileLogger.debug(tag, desc + " " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map into the POST body.
                return params;
            }
        };
        // The tag lets RequestQueue.cancelAll drop all requests of one screen.
        request.setTag(tag);
        // With caching off, every call reaches the server.
        request.setShouldCache(false);
        queue.add(request);
    }
}
