package com.lanlaren.chieoboardreview.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanlaren.chieoboardreview.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Limit for either side in pixels. For example, a 4000x3000 picture decodes at sample 8 as
     * 500x375.
     */
    private static final int MAX_SIZE = 800;

    /**
     * Writes a smaller JPEG copy of the picked image into the app's files folder and returns the
     * copy's path. The original path is returned when the image cannot be read or written.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, to pick a power-of-two scale that keeps both sides
        // within MAX_SIZE.
        options.inJustDecodeBounds = true;
        // This pass returns no bitmap. For an unreadable file outWidth and outHeight are -1, the
        // loop leaves sampleSize at 1, and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }

        // The name includes the current time, so each call writes a new file. Earlier copies are
        // not removed here.
        File file = new File(MainApplication.getContext().getFilesDir(),
                "profile_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Quality 80 on the 0–100 JPEG scale. The boolean result is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs on both the success and the IOException path, including after the return inside
            // catch, and only once compress has finished.
            bitmap.recycle();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }
}
