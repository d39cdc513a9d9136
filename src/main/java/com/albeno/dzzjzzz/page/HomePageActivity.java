/*
 * Home screen that shows a grid of ID photo sizes from the shared IdPhotoViewModel, a side drawer
 * with the user's avatar, nickname and a menu, and four entry tiles that need a logged-in user.
 * onCreate runs in a fixed order: request storage permission, find and wire views (this also
 * attaches the user info observer and builds the drawer menu), fill the grid, then call
 * checkUpdate with this activity as the listener. The update prompt can be scheduled from two
 * places, onUpdateInfo and onResume, and both go through scheduleUpdateCheck, which decides again
 * after a delay whether a dialog is shown. Picking a gallery picture leaves the decoded bitmap in
 * a static field of TakePhotoActivity and then opens MoreSizeActivity in gallery mode.
 */
package com.albeno.dzzjzzz.page;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.albeno.dzzjzzz.R;
import com.albeno.dzzjzzz.a.HomeItemAdapter;
import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.c.ShareDialog;
import com.albeno.dzzjzzz.c.ConfirmDialog;
import com.albeno.dzzjzzz.c.UpdateDialog;
import com.albeno.dzzjzzz.d.CustomerServiceManager;
import com.albeno.dzzjzzz.d.UserInfo;
import com.albeno.dzzjzzz.e.UpdateManager;
import com.albeno.dzzjzzz.i.LogUtil;
import com.albeno.dzzjzzz.i.MainThreadExecutor;
import com.albeno.dzzjzzz.i.ToastUtil;
import com.albeno.dzzjzzz.model.IDPhotoItem;
import com.albeno.dzzjzzz.model.UpdateInfo;
import com.albeno.dzzjzzz.ui.HorizontalItemListView;
import com.albeno.dzzjzzz.ui.HorizontalItemView;
import com.albeno.dzzjzzz.vm.IdPhotoViewModel;
import com.albeno.dzzjzzz.vm.UserInfoModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomePageActivity extends BaseActivity implements View.OnClickListener, UpdateManager.UpdateListener {
    private static final String TAG = "HomePageActivity_";
    /**
     * Request code passed to startActivityForResult for the gallery picker and matched again in
     * onActivityResult.
     */
    private static final int ACTIVITY_RESULT_ID_TO_SELECT_PIC = 9;
    /**
     * Request code passed to requestPermissions for write storage; onActivityResult also has a
     * case for it.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 25;

    private ScrollView scrollView;
    private DrawerLayout drawerLayout;
    private HorizontalItemListView itemListView;

    private ImageView headPortrait;
    private TextView nickNameText;
    private ImageView userIconView;

    private View makeIdPhotoEntry;
    private View localPicEntry;
    private View myPicEntry;
    private View myOrderEntry;

    private RecyclerView recyclerView;
    private HomeItemAdapter homeAdapter;

    /**
     * Creates one drawer row with the given text and click handler and appends it to itemListView,
     * so rows appear in the order initMenu calls this; itemListView must already be assigned.
     */
    private void addMenuItem(int stringId, View.OnClickListener listener) {
        HorizontalItemView view = new HorizontalItemView(this);
        view.setItemText(stringId);
        view.setOnClickListener(listener);
        itemListView.addItem(view);
    }

    private void initPhotoList() {
        homeAdapter = new HomeItemAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(homeAdapter);
        // 数据准备就绪的情况
        homeAdapter.setData(IdPhotoViewModel.getInstance().getItems());
        IdPhotoViewModel.getInstance().getItemsLiveData().observe(this, new Observer<List<IDPhotoItem>>() {
            @Override
            public void onChanged(List<IDPhotoItem> data) {
                // Clears focus before the adapter data is swapped, and the scroll to the top runs
                // after each delivery, so every refresh starts from the top of the page.
                recyclerView.clearFocus();
                homeAdapter.setData(data);
                // 每次这刷新之后回到顶部
                scrollView.scrollTo(0, 0);
            }
        });
        // The load is requested only after the observer is attached, so whatever the view model
        // publishes reaches the observer.
        IdPhotoViewModel.getInstance().loadItems();
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout; the
     * fields it assigns are used by onClick, initPhotoList and the observers.
     */
    private void initViews() {
        scrollView = findViewById(R.id.scrollView);
        drawerLayout = findViewById(R.id.drawerLayout);
        itemListView = findViewById(R.id.ll_item_area);
        userIconView = findViewById(R.id.igv_user_icon);
        userIconView.setOnClickListener(this);
        makeIdPhotoEntry = findViewById(R.id.rl_make_id_photo);
        makeIdPhotoEntry.setOnClickListener(this);
        localPicEntry = findViewById(R.id.rl_local_pic);
        localPicEntry.setOnClickListener(this);
        myPicEntry = findViewById(R.id.rl_my_pic);
        myPicEntry.setOnClickListener(this);
        myOrderEntry = findViewById(R.id.rl_my_order);
        myOrderEntry.setOnClickListener(this);

        headPortrait = findViewById(R.id.img_head_portrait);
        headPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar only acts for a logged-out user, opening the login screen; for a
                // logged-in user a tap does nothing.
                if (!UserInfoModel.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(HomePageActivity.this, CommonLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        nickNameText = findViewById(R.id.txv_nick_name);
        recyclerView = findViewById(R.id.recycler_view);

        // Rebuilds the drawer header on each user info change. The nickname falls back to userName
        // when it is empty; e.g. nickName "" and userName "abc" shows "abc", and when both are
        // empty the not_login string is shown. An empty iconUrl shows the app logo instead of
        // loading from the network.
        UserInfoModel.getInstance().getUserInfoLiveData().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                String icon = userInfo.iconUrl;
                String nickName = userInfo.nickName;
                if (TextUtils.isEmpty(nickName)) {
                    nickName = userInfo.userName;
                }
                if (!TextUtils.isEmpty(icon)) {
                    LogUtil.d(TAG, "iconUrl=" + icon);
                    // CircleCrop makes Glide draw the remote avatar as a circle.
                    Glide.with(HomePageActivity.this).load(icon)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(headPortrait);
                } else {
                    headPortrait.setImageResource(R.mipmap.ic_logo);
                }
                if (!TextUtils.isEmpty(nickName)) {
                    nickNameText.setText(nickName);
                } else {
                    nickNameText.setText(R.string.not_login);
                }
            }
        });

        // Called last so itemListView has already been found when menu rows are added.
        initMenu();
    }

    /**
     * Adds seven drawer rows in this order: my order, invite friends, customer service, about us,
     * feedback, check update, logout.
     */
    private void initMenu() {
        addMenuItem(R.string.my_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivity.this, OrderListActivity.class);
                startActivity(intent);
            }
        });
        addMenuItem(R.string.invite_friends, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog dialog = new ShareDialog(HomePageActivity.this);
                dialog.show();
            }
        });
        addMenuItem(R.string.customer_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceManager.getInstance().openCustomerService();
            }
        });
        addMenuItem(R.string.about_us, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        addMenuItem(R.string.feedback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        addMenuItem(R.string.check_update, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a valid update the drawer is closed 300 ms later while the update dialog
                // opens on top of it; otherwise only a toast is shown.
                if (UpdateManager.getInstance().hasValidUpdate()) {
                    MainThreadExecutor.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawerLayout.closeDrawer(Gravity.START);
                        }
                    }, 300L);
                    UpdateDialog updateDialog = new UpdateDialog(HomePageActivity.this);
                    updateDialog.show();
                } else {
                    ToastUtil.show("您已更新到最新版");
                }
            }
        });
        addMenuItem(R.string.logout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out needs the user to confirm; confirmListener is assigned before show()
                // so the confirm button already calls logout when the dialog appears.
                if (UserInfoModel.getInstance().isLoggedIn()) {
                    ConfirmDialog dialog = new ConfirmDialog(HomePageActivity.this);
                    dialog.confirmListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInfoModel.getInstance().logout();
                        }
                    };
                    dialog.show();
                } else {
                    ToastUtil.show("");
                }
            }
        });
    }

    /**
     * Posts a check that runs 2000 ms later on the main thread and calls hasValidUpdate only then,
     * so no dialog is shown if the update is no longer valid at that moment. Each call posts its
     * own runnable.
     */
    private void scheduleUpdateCheck() {
        MainThreadExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UpdateManager.getInstance().hasValidUpdate()) {
                    LogUtil.d(TAG, "有有效更新，提示弹窗");
                    UpdateDialog dialog = new UpdateDialog(HomePageActivity.this);
                    dialog.show();
                } else {
                    LogUtil.d(TAG, "没有效更新，不提示弹窗");
                }
            }
        }, 2000L);
    }

    /**
     * Asks for write storage only when it is not already granted; when it is granted nothing
     * happens.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Called back by UpdateManager because onCreate passed this activity to checkUpdate; the
     * prompt is scheduled only when needPrompt is true.
     */
    @Override
    public void onUpdateInfo(UpdateInfo updateInfo) {
        if (UpdateManager.getInstance().needPrompt()) {
            scheduleUpdateCheck();
        }
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    /**
     * Results with other request codes pass through with no action beyond super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, ">onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_RESULT_ID_TO_SELECT_PIC: {
                // A canceled pick (any result other than RESULT_OK) is ignored.
                if (resultCode == RESULT_OK) { // 表示选择图片成功
                    try {
                        // Reads the picked image's file path from the DATA column of the first
                        // cursor row and decodes it into the static
                        // TakePhotoActivity.sourceBitmap. Any exception on the way, such as null
                        // data, a null cursor or a failed decode, is caught and turned into a
                        // toast. try-with-resources closes the cursor.
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        try (Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null)) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.getString(columnIndex);
                            LogUtil.d(TAG, "SELECTED PIC PATH:" + picturePath);
                            TakePhotoActivity.sourceBitmap = BitmapFactory.decodeFile(picturePath);
                            Intent intent = new Intent(this, MoreSizeActivity.class);
                            // KEY_FROM_GALLERY true makes MoreSizeActivity's next step go to
                            // PicPreviewActivity instead of the camera.
                            intent.putExtra("KEY_FROM_GALLERY", true);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        ToastUtil.show("解析选择的图片出错");
                    }
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Re-checks the permission and shows a toast when it is still not granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("没有SD卡存储权限会导致图片无法存储到手机！");
                }
                break;
            }
        }
    }

    /**
     * Dispatches by view identity. The user icon opens the drawer. Each of the four tiles needs a
     * logged-in user; otherwise autoLogin is started, a toast asks the user to retry, and nothing
     * is opened. The make-photo tile opens MoreSizeActivity without KEY_FROM_GALLERY, so that flow
     * continues to TakePhotoActivity.
     */
    @Override
    public void onClick(View v) {
        if (v == userIconView) {
            drawerLayout.openDrawer(Gravity.START);
        } else if (v == makeIdPhotoEntry) {
            if (UserInfoModel.getInstance().isLoggedIn()) {
                Intent intent = new Intent(this, MoreSizeActivity.class);
                startActivity(intent);
            } else {
                UserInfoModel.getInstance().autoLogin();
                ToastUtil.show("正在尝试自动登录，请稍后重试");
            }
        } else if (v == localPicEntry) {
            if (UserInfoModel.getInstance().isLoggedIn()) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, ACTIVITY_RESULT_ID_TO_SELECT_PIC);
            } else {
                UserInfoModel.getInstance().autoLogin();
                ToastUtil.show("正在尝试自动登录，请稍后重试");
            }
        } else if (v == myPicEntry) {
            if (!UserInfoModel.getInstance().isLoggedIn()) {
                UserInfoModel.getInstance().autoLogin();
                ToastUtil.show("正在尝试自动登录，请稍后重试");
            } else {
                Intent intent = new Intent(this, MyPicActivity.class);
                startActivity(intent);
            }
        } else if (v == myOrderEntry) {
            if (!UserInfoModel.getInstance().isLoggedIn()) {
                UserInfoModel.getInstance().autoLogin();
                ToastUtil.show("正在尝试自动登录，请稍后重试");
            } else {
                Intent intent = new Intent(this, OrderListActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        requestStoragePermission();
        // initViews must come before initPhotoList, because initPhotoList uses recyclerView and
        // scrollView, which initViews assigns.
        initViews();
        initPhotoList();
        // Registers this activity as the listener, which leads to onUpdateInfo.
        UpdateManager.getInstance().checkUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also checks on each resume, e.g. when returning from another screen, while needPrompt
        // stays true.
        if (UpdateManager.getInstance().needPrompt()) {
            scheduleUpdateCheck();
        }
    }
}
