package com.callavex.piano;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps SimonApplication's current activity, started-activity count and activity stack.
 */
final class ApplicationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final SimonApplication application;

    ApplicationLifecycleCallbacks(SimonApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        application.activitiesStack.add(activity.getClass());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        application.startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        application.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        application.startedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        application.activitiesStack.remove(activity.getClass());
        // Only the activity itself clears the reference, so a later one stays current.
        if (application.currentActivity == activity) {
            application.currentActivity = null;
        }
    }
}
