/*
 * Homework list with an edit mode. The edit button enters edit mode, showing the delete bar and
 * refreshing the adapter, and a second press leaves it through cbDel, which reloads the list. The
 * select-all box sets the selection flag on every item in the adapter's first data group. Delete
 * asks for confirmation before calling the presenter's del(). The mode lives in the public static
 * isEdit, which initData resets.
 */
package com.mitario.gxgq.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.MyWorkPresenter;
import com.mitario.gxgq.presenter.view.MyWorkView;

import java.util.List;

/**
 * 我的作业
 */
public class MyWorkActivity extends BaseActivity<MyWorkPresenter> implements MyWorkView , View.OnClickListener{


    @Override
    protected MyWorkPresenter createPresenter() {
        return new MyWorkPresenter();
    }

    protected ImageView imgBack;
    protected TextView tvWorkEdit;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    protected CheckBox checkChooseAll;
    protected TextView tvDelete;
    protected LinearLayout llDelete;
    /**
     * Static, so the value outlives any single instance; initData sets it back to false on each
     * start.
     */
    public static boolean isEdit = false;
    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvWorkEdit = (TextView) findViewById(R.id.tv_work_edit);
        tvWorkEdit.setOnClickListener(this);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);

        checkChooseAll = (CheckBox) findViewById(R.id.check_choose_all);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        llDelete = (LinearLayout) findViewById(R.id.ll_delete);
    }

    @Override
    protected void initListener() {
        checkChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {

                    // Treats data group 0 as YBaseItemData items; if the adapter is missing or the
                    // cast fails, the exception is swallowed and the box has no effect.
                    List<YBaseItemData> iBaseItemDataList =(List<YBaseItemData>) recyclerView.getAdapter().getData(0);
                    for (YBaseItemData iBaseItemData : iBaseItemDataList) {
                        iBaseItemData.setBaseSelect(isChecked);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }catch (Exception e){
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reset because the static flag may still be true from an earlier instance.
        isEdit = false;
        llDelete.setVisibility(View.GONE);
        mPresenter.init();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_work_layout;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_work_edit) {
            initList();
        } else if (v.getId() == R.id.tv_delete) {
            BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, null,
                    "\n\n是否确定要删除作业\n\n", 0, R.color.BaseUi_colorCommonText,
                    "取消", "删除", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            // The presenter does the deletion only after the user confirms in the
                            // dialog.
                            mPresenter.del();
                        }
                    }).show();

        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }


    private void initList() {
        if (isEdit) {
            // Leaving edit mode uses the same cbDel path that MyWorkView exposes to the presenter.
            cbDel();
        } else {
            isEdit = true;
            llDelete.setVisibility(View.VISIBLE);
            tvWorkEdit.setText("完成");
            // Rebinds the rows so they redraw now that isEdit is true.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void cbDel() {
        isEdit = false;
        llDelete.setVisibility(View.GONE);
        tvWorkEdit.setText("编辑");

        // Reloads the list so the rows redraw in normal mode with fresh data.
        recyclerView.beginRefreshing();
    }
}
