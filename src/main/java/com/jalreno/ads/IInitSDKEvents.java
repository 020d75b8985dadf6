package com.jalreno.ads;

/**
 * Told how the SDK's initialization ended.
 */
interface IInitSDKEvents {
    void onSuccess();

    void onError(String error);
}
