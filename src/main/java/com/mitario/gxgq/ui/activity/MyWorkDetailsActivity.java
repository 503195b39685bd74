/*
 * Shows one work item handed in through the launching Intent under the key "item". Its text goes
 * into a TextView, and its comma-separated image string is split by getListImg into a list. That
 * list feeds a ListView through ImageAdapter, which loads one image per row. All of this happens
 * in initView; initData and initListener do nothing.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.model.MyWorkEntity;
import com.mitario.gxgq.presenter.MyWorkPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyWorkDetailsActivity extends BaseActivity {

    @Override
    protected void initView() {
        // initView depends on the launcher having put a MyWorkEntity extra under "item", since
        // every later step reads from itemData.
        itemData =  (MyWorkEntity) getIntent().getSerializableExtra("item");
        tv_work = findViewById(R.id.tv_work);
        tv_work.setText(itemData.getContent());

        image_list_work = findViewById(R.id.image_list_work);
        // Each string from getListImg becomes one row, inflated from
        // fragment_teacher_details_pager_lszs_item and filled by ImageAdapter.convert.
        MyWorkDetailsActivity.ImageAdapter mAdapter = new MyWorkDetailsActivity.ImageAdapter(this,
                getListImg(itemData.getImgs()),R.layout.fragment_teacher_details_pager_lszs_item);
        image_list_work.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    public class ImageAdapter extends MyLBaseAdapter<String> {
        List<String> list;
        public ImageAdapter(Context context, List<String> listData, int mResource) {
            super(context, listData, mResource);
            list = listData;
        }

        @Override
        public void convert(ViewHolder holder, String item, int position) {

            // convert runs for each row shown. It finds img_ryzs in the row and passes that row's
            // string to X.image().loadFitImage.
            ImageView imageView = (ImageView) holder.findViewById(R.id.img_ryzs);

            X.image().loadFitImage(mContext, item, imageView);
        }
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected MyWorkPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_work_details_layout;
    }

    /**
     * 通过","分割字符串
     */
    public List<String> getListImg(String etProductImg) {
        // Null or empty input returns an empty list, so the ListView shows no rows. For example,
        // "a.jpg,b.jpg" gives two entries, and "a.jpg," gives one, because split drops trailing
        // empty pieces.
        List<String> listImg = new ArrayList<>();
        if (!TextUtils.isEmpty(etProductImg)) {

            String[] imgArr = itemData.getImgs().split(",");
            for (int i = 0; i < imgArr.length; i++) {
                listImg.add(imgArr[i]);
            }
        }
        return listImg;
    }

    /**
     * Set in initView and read again by getListImg, so it must be assigned before the adapter is
     * built.
     */
    MyWorkEntity itemData;
    ListView image_list_work;
    TextView tv_work;
}
