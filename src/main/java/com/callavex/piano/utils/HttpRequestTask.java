/*
 * Posts JSON params to a URL through HttpUtils on whatever thread runs this task. It then passes
 * the outcome to UiUtils.executeInUi, wrapped by HttpUtils.createResponseDelivery. Success
 * delivers the response with a null exception. Any Exception delivers an empty string plus that
 * exception and is also logged.
 */
package com.callavex.piano.utils;

import com.callavex.piano.ui.uiutils.UiUtils;

final class HttpRequestTask implements Runnable {

    final String url;
    final String params;
    final HttpUtils.ResponseListener listener;

    HttpRequestTask(String url, String params, HttpUtils.ResponseListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            HttpUtils.BaseResponse baseResponse = HttpUtils.httpPostJson(url, params);
            UiUtils.executeInUi(HttpUtils.createResponseDelivery(listener, baseResponse.response, null));
        } catch(Exception e) {
            UiUtils.executeInUi(HttpUtils.createResponseDelivery(listener, "", e));
            SimonLog.error(HttpUtils.LOG_TAG, e.getMessage());
        }
    }
}
