package com.jalreno.ads;

/**
 * The type of the receiver that takes the install referrer.
 */
interface IInstallReferrerReceiver {
}
