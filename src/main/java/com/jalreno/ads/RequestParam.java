package com.jalreno.ads;

/**
 * One form field of a request.
 */
class RequestParam {
    final String name;
    final String value;

    RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
