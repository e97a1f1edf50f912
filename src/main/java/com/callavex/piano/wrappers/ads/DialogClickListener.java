/*
 * Handles a dialog button click by having the decorator open and then show itself on the activity
 * given at construction.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogClickListener implements android.content.DialogInterface.OnClickListener {


    DialogClickListener(DialogDecorator dialogDecorator, Activity activity) {
        decorator = dialogDecorator;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        
        // Any button press triggers the same pair of calls, since the button index is not read.
        decorator.open();
        decorator.show(activity);
    }
    
    final DialogDecorator decorator; 
    final Activity 		activity;
}
