package com.jalreno.ads;

/**
 * Receives the answer of an HttpRequest, on the request's own thread.
 */
interface ApiCallback {
    void onResponse(String response, int statusCode);

    void onError(Throwable error);
}
