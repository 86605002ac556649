package com.pelrera.spytricks.view.main;

// Crops the picked photo (extra "uri", or a Bitmap in "data") to a centred square, scales it to
// the avatar size, saves it as the avatar and returns its Uri in the "data" extra.

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelrera.spytricks.helpers.BitmapUtils;

public class CropPhotoActiviy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = null;
        try {
            Uri uri = getIntent().getParcelableExtra("uri");
            if (uri != null) {
                source = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                if (source != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
                    source = BitmapUtils.fixOrientation(this, source, uri.getPath());
                }
            } else {
                source = getIntent().getParcelableExtra("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Bitmap cropped = BitmapUtils.toSquareThumbnail(source);
        Uri result = BitmapUtils.saveAvatarAndGetUri(this, cropped);
        Intent data = new Intent();
        data.putExtra("data", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
