/*
 * Preview step. It shows the bitmap held in TakePhotoActivity.sourceBitmap next to a make button.
 * A click sends that bitmap and the size format from the KEY_PHOTO_FORMAT extra to
 * IdPhotoViewModel.makeIdPhoto. A non-null result opens MakeIdPhotoActivity with the whole result,
 * its first photo and the format; a null result shows a retry toast.
 */
package com.albeno.dzzjzzz.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.i.*;
import com.albeno.dzzjzzz.model.*;
import com.albeno.dzzjzzz.vm.IdPhotoViewModel;

public class PicPreviewActivity extends BaseActivity implements View.OnClickListener, HttpUtil.Callback<IDPhotoMakeResult> {
    private IDPhotoItem photoFormat;

    public void onClick(View v) {
        // Stops here if the page opened without a captured picture or without the format extra.
        if (TakePhotoActivity.sourceBitmap == null || photoFormat == null) {
            ToastUtil.show("没有可制作的照片");
            return;
        }
        IdPhotoViewModel.getInstance().makeIdPhoto(TakePhotoActivity.sourceBitmap, photoFormat, this);
    }

    public void onResult(IDPhotoMakeResult makeResult) {
        if (makeResult == null) {
            ToastUtil.show("制作失败，请重试");
            return;
        }
        // Needs at least one photo in the result, because the first one is passed as the selected
        // photo.
        startActivity(new Intent(this, MakeIdPhotoActivity.class).putExtra("KEY_MAKE_RESULT", makeResult)
                .putExtra("KEY_SELECTED_ID_PHOTO", makeResult.photos.get(0)).putExtra("KEY_PHOTO_FORMAT", photoFormat));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoFormat = getIntent().getParcelableExtra("KEY_PHOTO_FORMAT");
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(TakePhotoActivity.sourceBitmap);
        setContentViews(imageView, newButton("制作证件照", this));
    }
}
