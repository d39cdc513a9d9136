/*
 * Size picker: lists a snapshot of the view model's ID photo items, filters it live as the search
 * text changes, and passes the selected item on as KEY_PHOTO_FORMAT. KEY_FROM_GALLERY chooses the
 * next screen: PicPreviewActivity for a gallery picture, TakePhotoActivity otherwise. onCreate
 * reads that flag, then calls initViews before initData, so the search watcher can fire before the
 * adapter exists and checks for null.
 */
package com.albeno.dzzjzzz.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albeno.dzzjzzz.R;
import com.albeno.dzzjzzz.a.SizeAdapter;
import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.model.IDPhotoItem;
import com.albeno.dzzjzzz.vm.IdPhotoViewModel;

import java.util.ArrayList;
import java.util.List;

public class MoreSizeActivity extends BaseActivity {
    // 列表数据
    private List<IDPhotoItem> allSizes;
    private RecyclerView sizeList;
    private SizeAdapter sizeAdapter;

    // 控件
    private EditText searchEdit;
    private TextView nextStepButton;
    private TextView notFoundText;

    /**
     * Read from the intent in onCreate before any view is set up; false means camera mode.
     */
    private boolean fromGallery = false;


    /**
     * 根据过滤条件返回需要展示的列表
     */
    private List<IDPhotoItem> filterSizes(String keyword) {
        // Empty text or the literal "null" returns allSizes itself. Otherwise an item is kept when
        // its title or its size contains the keyword; the size test sits in an else-if so an item
        // that matches both is added once. E.g. a keyword found only in an item's size still keeps
        // that item.
        List<IDPhotoItem> filterList;
        if (TextUtils.isEmpty(keyword) || "null".equals(keyword)) {
            filterList = allSizes;
        } else {
            filterList = new ArrayList<>();
            for (IDPhotoItem item : allSizes) {
                if (!TextUtils.isEmpty(item.title) && item.title.contains(keyword)) {
                    filterList.add(item);
                } else if (!TextUtils.isEmpty(item.size) && item.size.contains(keyword)) {
                    filterList.add(item);
                }
            }
        }

        return filterList;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // allSizes is an activity-owned list filled once from the view model, so later changes in
        // the view model do not reach this screen.
        allSizes = new ArrayList<>();
        sizeAdapter = new SizeAdapter(this);
        sizeList.setAdapter(sizeAdapter);
        allSizes.addAll(IdPhotoViewModel.getInstance().getItems());
        sizeAdapter.setData(allSizes);
        // 获得传递进来的选择项目
        int selectedPos = getIntent().getIntExtra("KEY_SELECTED_POS", 0);
        // Without the extra, position 0 is selected, which is the first size.
        sizeAdapter.setSelectedPos(selectedPos);
    }

    private void initViews() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sizeList = findViewById(R.id.recycler_view);
        sizeList.setLayoutManager(new LinearLayoutManager(this));

        notFoundText = findViewById(R.id.txv_size_not_found);

        searchEdit = findViewById(R.id.edt_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the field instead of the callback argument; concatenating with "" turns a
                // null text into "null", which filterSizes treats as no filter.
                String filterString = "" + searchEdit.getText();
                List<IDPhotoItem> tempList = filterSizes(filterString);
                // The watcher is registered in initViews before initData creates the adapter,
                // hence the null check.
                if (sizeAdapter != null) {
                    sizeAdapter.setData(tempList);
                }
                // An empty result swaps the list for the not-found text; any match shows the list
                // again.
                if (tempList.size() == 0) {
                    showNotFound();
                } else {
                    showResults();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        nextStepButton = findViewById(R.id.txv_next_step);
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextStep();
            }
        });
    }

    private void showNotFound() {
        // INVISIBLE rather than GONE keeps each view's space in the layout while it is hidden.
        notFoundText.setVisibility(View.VISIBLE);
        sizeList.setVisibility(View.INVISIBLE);
    }

    private void showResults() {
        notFoundText.setVisibility(View.INVISIBLE);
        sizeList.setVisibility(View.VISIBLE);
    }

    private void goNextStep() {
        // Both branches pass the adapter's current selection under the same KEY_PHOTO_FORMAT key;
        // only the target screen differs.
        if (fromGallery) {
            Intent intent = new Intent(this, PicPreviewActivity.class);
            intent.putExtra("KEY_PHOTO_FORMAT", sizeAdapter.getSelectedItem());
            startActivity(intent);
        } else {
            // 从更多转到 takePhotoActivity 意味着是照相的模式!
            Intent intent = new Intent(this, TakePhotoActivity.class);
            intent.putExtra("KEY_PHOTO_FORMAT", sizeAdapter.getSelectedItem());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_size);
        // Read before the views are built, so goNextStep sees the right mode.
        fromGallery = getIntent().getBooleanExtra("KEY_FROM_GALLERY", false);
        initViews();
        initData();
    }
}
