// Stand-in for ImagePicker's gallery screen: there is no device gallery here, so it picks
// nothing and answers RESULT_CANCELED at once.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.os.Bundle;

public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
