/*
 * Supplies the device model from Build.MODEL and logs it on each call. ReportBuilder stores it as
 * the report's device field.
 */
package com.callavex.piano.wrappers.analytics.songsreporting;

import android.os.Build;

import com.callavex.piano.utils.SimonLog;

public abstract class ReportBuilderBase {

    private static final String TAG = ReportBuilderBase.class.getSimpleName();

    protected String getConcreteDeviceModel(){

        SimonLog.info(TAG, "Model :" + Build.MODEL);
        return Build.MODEL;
    }
}
