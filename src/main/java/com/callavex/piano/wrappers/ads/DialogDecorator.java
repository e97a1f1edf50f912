package com.callavex.piano.wrappers.ads;

import android.app.Activity;

import com.callavex.piano.ui.uiutils.DialogHelper;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Shows an explanatory dialog in place of the ad until dialogShown becomes true. After that, show
 * calls pass through to the wrapped provider.
 */
public class DialogDecorator extends AdProviderDecorator {

    boolean dialogShown;

    public DialogDecorator(AdProvider wrappedProvider) {
        super(wrappedProvider);
    }

    void open() {
        dialogShown = true;
    }

    @Override
    public boolean show(final Activity hostActivity) {
        boolean result = false;
        // open() sets dialogShown when the dialog's button is clicked. Until then, every call shows
        // the dialog and returns true without playing the ad.
        if (!dialogShown){
            DialogHelper.showAlertDialog(hostActivity.getString(R.string.sponsors_video_popup_title),
                    hostActivity.getString(R.string.sponsors_video_popup_description),
                    hostActivity.getString(R.string.sponsors_video_popup_button_text),
                    new DialogClickListener(this, hostActivity),
                    hostActivity);
            result = true;
        } else {
            result = super.show(hostActivity);
        }
        return result;
    }
}
