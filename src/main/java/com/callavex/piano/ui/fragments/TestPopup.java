/*
 * Dialog that shows an image view from the test_text layout and starts a SharePictureSaveTask with
 * itself each time its view is created.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gsdfsfa.dfgdgdf.R;

public class TestPopup extends SimonDialogFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        ImageView shareScoreImage = (ImageView) inflater.inflate(R.layout.test_text, container, false);
        new SharePictureSaveTask(this).execute();

        setBackgroundColor();
        return shareScoreImage;
    }

}
