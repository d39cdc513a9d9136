/*
 * Opens the camera as soon as it starts. If a picture comes back, it keeps the thumbnail in a
 * static field for later pages and opens PicPreviewActivity; the page closes either way.
 */
package com.albeno.dzzjzzz.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.albeno.dzzjzzz.app.BaseActivity;

public class TakePhotoActivity extends BaseActivity {
    public static Bitmap sourceBitmap;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap in the "data"
            // extra.
            sourceBitmap = (Bitmap) data.getExtras().get("data");
            // Copies every extra the caller passed, so the preview gets the same inputs this page
            // received.
            startActivity(new Intent(this, PicPreviewActivity.class).putExtras(getIntent()));
        }
        finish();
    }
}
