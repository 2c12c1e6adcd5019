// Stand-in for ImagePicker's builder: starts ImagePickerActivity for a result with request
// code 100.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    private static final int REQUEST_CODE = 100;

    private final Activity activity;
    private boolean cameraOnly;
    private boolean multipleMode;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setCameraOnly(boolean cameraOnly) {
        this.cameraOnly = cameraOnly;
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // This stub's ImagePickerActivity ignores both flags and always cancels, whereas the
        // library opens the camera or the gallery.
        intent.putExtra("cameraOnly", cameraOnly);
        intent.putExtra("multipleMode", multipleMode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
