package com.callavex.piano.ui.uiutils;

import android.content.Intent;

public class GalleryHelper {

    /**
     * Picks an image from the gallery. The picked image comes back as a bitmap in the "data"
     * extra.
     */
    public static Intent getPhotoPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        return intent;
    }
}
