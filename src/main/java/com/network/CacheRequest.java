/*
 * Volley calls parseNetworkResponse on a worker thread to build the cache entry, then
 * deliverResponse on the main thread. deliverResponse passes the untouched NetworkResponse to the
 * listener, so callers decode the bytes themselves.
 */
package com.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/*
 * -- a request whose raw answer stays in Volley's cache for cacheTime milliseconds, whatever the server's headers say
 */
public class CacheRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> mListener;
    private final long cacheTime;

    public CacheRequest(int method, String url, long cacheTime, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.cacheTime = cacheTime;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Starting from the parsed headers keeps fields such as the ETag. When the headers forbid
        // caching this returns null, so a blank entry is used instead.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        if (cacheEntry == null) {
            cacheEntry = new Cache.Entry();
        }
        long now = System.currentTimeMillis();
        cacheEntry.data = response.data;
        // Equal softTtl and ttl leave no serve-stale-while-refreshing window. With cacheTime 60000
        // and arrival at time T, the cache answers until T+60000, and the next request after that
        // goes to the network.
        cacheEntry.softTtl = now + cacheTime;
        cacheEntry.ttl = now + cacheTime;
        return Response.success(response, cacheEntry);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
