/*
 * Result screen for a finished ID photo: it loads the watermarked and print-version images from
 * the selected IDPhoto and offers up to two paid products from ZygoteVM. All three intent extras
 * are required; if any is missing the activity shows a toast and finishes, and onCreate stops
 * before building views. The first product goes to the save entry, which opens a pay popup; the
 * second, when present and the result has a print version, goes to the print entry, which opens
 * ConfirmOrderActivity. Both click paths write their product id into the single payOrderInfo that
 * initProducts builds.
 */
package com.albeno.dzzjzzz.page;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.albeno.dzzjzzz.R;
import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.i.LogUtil;
import com.albeno.dzzjzzz.i.ToastUtil;
import com.albeno.dzzjzzz.model.IDPhoto;
import com.albeno.dzzjzzz.model.IDPhotoItem;
import com.albeno.dzzjzzz.model.IDPhotoMakeResult;
import com.albeno.dzzjzzz.model.IDPhotoProduct;
import com.albeno.dzzjzzz.model.PayOrderInfo;
import com.albeno.dzzjzzz.ui.GetPhotoEntranceView;
import com.albeno.dzzjzzz.ui.TitleView;
import com.albeno.dzzjzzz.vm.ZygoteVM;
import com.bumptech.glide.Glide;

import java.util.List;

public class MakeIdPhotoActivity extends BaseActivity {
    /**
     * Request code for the write storage request; onActivityResult also matches it.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    private ImageView printVersionImage;

    private TitleView titleView;
    private ImageView watermarkImage;

    private GetPhotoEntranceView saveEntranceView;
    private GetPhotoEntranceView printEntranceView;

    // 制作证件照完成之后的结果，通过intent传入
    private IDPhotoMakeResult makeResult;
    // 用户选择证件照的尺寸
    private IDPhotoItem photoFormat;
    // 用户选择的是哪种样式
    private IDPhoto idPhoto;

    /**
     * Built at the end of initProducts with picId, index and quantity 1; productId is overwritten
     * on each click. It stays null when no product is available, but then no click listeners are
     * registered either.
     */
    private PayOrderInfo payOrderInfo;

    /**
     * Stores the chosen product id in the shared order info and passes the result of
     * PayOrderInfo.copy to the popup. The popup is shown anchored below saveEntranceView with a
     * zero offset.
     */
    private void createOrder(String productId) {
        payOrderInfo.productId = productId;
        PayOrderInfo newInfo = PayOrderInfo.copy(payOrderInfo);
        PayPopupWindow payPopupWindow = new PayPopupWindow(this);
        payPopupWindow.setOrderInfo(newInfo);
        payPopupWindow.getPopupWindow().setAnimationStyle(R.style.anim_pop_bottombar);
        payPopupWindow.getPopupWindow().setTouchable(true);
        payPopupWindow.getPopupWindow().showAsDropDown(saveEntranceView, 0, 0);
    }

    /**
     * With no products there is only a toast: the entries get no product and no listener. One
     * product, or a result without a print version, hides the print entry; e.g. two products and
     * hasPrintVersion true puts products[0] on save and products[1] on print, while two products
     * with hasPrintVersion false hides print.
     */
    private void initProducts() {
        List<IDPhotoProduct> products = ZygoteVM.getInstance().getProducts();
        if (products == null || products.size() == 0) {
            ToastUtil.show("暂无可用服务！");
            return;
        }
        if (products.size() == 1 || !makeResult.hasPrintVersion) {
            saveEntranceView.setProductInfo(products.get(0));
            printEntranceView.setVisibility(View.GONE);
        } else {
            saveEntranceView.setProductInfo(products.get(0));
            printEntranceView.setProductInfo(products.get(1));
        }
        saveEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for storage again before paying; the order is created only when the save
                // entry holds a product.
                requestStoragePermission();
                IDPhotoProduct product = saveEntranceView.getProductInfo();
                if (product != null) {
                    createOrder(product.id);
                }
            }
        });
        printEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens order confirmation with the print product, the chosen format, the photo
                // URL and the shared order info.
                IDPhotoProduct printProduct = printEntranceView.getProductInfo();
                payOrderInfo.productId = printProduct.id;
                ConfirmOrderActivity.start(MakeIdPhotoActivity.this,
                        printProduct, photoFormat, idPhoto.url, payOrderInfo);
            }
        });
        // Built after the listeners are set, which works because clicks are only delivered after
        // onCreate returns.
        payOrderInfo = new PayOrderInfo();
        payOrderInfo.picId = makeResult.picId;
        payOrderInfo.index = idPhoto.index;
        payOrderInfo.quantity = 1;
    }

    /**
     * Depends on idPhoto, so it may only run after readIntentExtras succeeded.
     */
    private void initViews() {
        watermarkImage = findViewById(R.id.igv_id_photo_with_water_marker);
        printVersionImage = findViewById(R.id.igv_id_photo_with_print_version);
        saveEntranceView = findViewById(R.id.view_get_photo_entrance_view_1);
        printEntranceView = findViewById(R.id.view_get_photo_entrance_view_2);
        saveEntranceView.setDefaultIcon(R.mipmap.ic_save_id_photo);
        printEntranceView.setDefaultIcon(R.mipmap.ic_print);
        Glide.with(this).load(idPhoto.url).into(watermarkImage);
        Glide.with(this).load(idPhoto.url_print).into(printVersionImage);
        titleView = findViewById(R.id.titleView);
        titleView.setTitle("");
    }

    /**
     * All three parcelables are required; if any is null the activity shows a toast and calls
     * finish(), and onCreate checks isFinishing() to stop.
     */
    private void readIntentExtras() {
        makeResult = getIntent().getParcelableExtra("KEY_MAKE_RESULT");
        idPhoto = getIntent().getParcelableExtra("KEY_SELECTED_ID_PHOTO");
        photoFormat = getIntent().getParcelableExtra("KEY_PHOTO_FORMAT");
        if (makeResult == null || idPhoto == null || photoFormat == null) {
            ToastUtil.show("程序出错了，请您重新制作");
            finish();
            return;
        }
        LogUtil.d("MakeIdPhotoActivity_", makeResult.toString());
    }

    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("没有SD卡存储权限会导致图片无法存储到手机！");
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_id_photo);
        // Permission is requested before the extras are checked, so it is asked even when the
        // activity then finishes.
        requestStoragePermission();
        readIntentExtras();
        if (isFinishing()) {
            return;
        }
        initViews();
        initProducts();
    }
}
