/*
 * Looks up the advertising id when run, reporting either the id or the failure to the callback.
 * The lookup runs inside DeviceUtils.lock, so concurrent runs take turns. A run reuses
 * DeviceUtils.advertisingId when it is already set instead of calling getAdId again. The callback
 * is invoked while the lock is still held.
 */
package com.callavex.piano.utils;

final class AdvertisingIdFetcher implements Runnable {

    final ResultCallback callback;

    AdvertisingIdFetcher(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            SimonLog.debug(DeviceUtils.TAG, ">> getAdvertisingId try fetching id");

            synchronized (DeviceUtils.lock) {
                if (DeviceUtils.advertisingId == null) {
                    SimonLog.debug(DeviceUtils.TAG, ">> getAdvertisingId inSyncBlock id not exist");

                    String advertisingId = DeviceUtils.getAdId();

                    callback.done(advertisingId, null);
                } else { // already fetched
                    SimonLog.debug(DeviceUtils.TAG, ">> getAdvertisingId inSyncBlock id exist");
                    callback.done(DeviceUtils.advertisingId, null);
                }
            }

        } catch (Throwable exc) {
            // Any Throwable from inside the try, including one thrown by the callback itself, is
            // reported to the callback as a null result with that error.
            callback.done(null, exc);
        }
    }
}
