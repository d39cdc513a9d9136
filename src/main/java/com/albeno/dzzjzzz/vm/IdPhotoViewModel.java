/*
 * Singleton holding the size-format list and the photo-make request. loadItems posts to "items"; a
 * non-null reply replaces the list and publishes it through LiveData. makeIdPhoto compresses a
 * bitmap to JPEG at quality 90, Base64-encodes it, and posts it with the format id to "make"; the
 * reply goes straight to the caller's callback.
 */
package com.albeno.dzzjzzz.vm;

import android.arch.lifecycle.*;
import android.graphics.Bitmap;
import android.util.Base64;

import com.albeno.dzzjzzz.i.HttpUtil;
import com.albeno.dzzjzzz.model.*;

import java.io.ByteArrayOutputStream;
import java.util.*;

public class IdPhotoViewModel implements HttpUtil.Callback<IDPhotoItem[]> {
    private static final IdPhotoViewModel instance = new IdPhotoViewModel();
    private List<IDPhotoItem> items = new ArrayList<>();
    /**
     * Holds no value until the first successful load, so observers receive nothing before that.
     */
    private final MutableLiveData<List<IDPhotoItem>> itemsLiveData = new MutableLiveData<>();

    public static IdPhotoViewModel getInstance() {
        return instance;
    }

    public List<IDPhotoItem> getItems() {
        return items;
    }

    public LiveData<List<IDPhotoItem>> getItemsLiveData() {
        return itemsLiveData;
    }

    public void loadItems() {
        HttpUtil.post("items", IDPhotoItem[].class, this);
    }

    public void onResult(IDPhotoItem[] result) {
        if (result != null) {
            items = Arrays.asList(result);
            // setValue is allowed here because HttpUtil delivers replies on the main thread.
            itemsLiveData.setValue(items);
        }
    }

    public void makeIdPhoto(Bitmap bitmap, IDPhotoItem format, HttpUtil.Callback<IDPhotoMakeResult> callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        HttpUtil.post("make", IDPhotoMakeResult.class, callback, "itemId", format.id,
                "photo", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }
}
