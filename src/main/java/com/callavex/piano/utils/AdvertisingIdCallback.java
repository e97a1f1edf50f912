/*
 * Receives an advertising-id result and stores it in the shared DeviceUtils.advertisingId field.
 * It then forwards the result to an optional wrapped callback and logs either the error or the id.
 */
package com.callavex.piano.utils;

final class AdvertisingIdCallback implements ResultCallback {

    final ResultCallback callback;

    AdvertisingIdCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void done(Object object, Throwable e) {
        String advertisingId = (String) object;

        // This is written before the error check, so a failed fetch that passes null also leaves
        // null in the shared field.
        DeviceUtils.advertisingId = advertisingId;

        if (callback != null) {
            callback.done(advertisingId, e);
        }

        if (e != null) {
            SimonLog.error(DeviceUtils.TAG, e.getMessage());
        } else {
            SimonLog.debug(DeviceUtils.TAG, "AdId = " + advertisingId);
        }
    }
}
