/*
 * Lists teaching plans and offers an edit mode for deleting them. The presenter fills and deletes
 * the list: initData calls init, the delete confirmation calls del, and the presenter reaches the
 * list through getRecyclerView. The edit button enters edit mode by showing the delete bar. A
 * second tap, or the presenter calling cbDel, leaves edit mode and reloads the list.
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
import com.mitario.gxgq.presenter.TeachingPlanListPresenter;
import com.mitario.gxgq.presenter.view.TeachingPlanListView;

import java.util.List;

public class TeachingPlanListActivity extends BaseActivity<TeachingPlanListPresenter> implements TeachingPlanListView {
    protected ImageView imgBack;
    protected TextView tvWorkEdit;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;
    protected CheckBox checkChooseAll;
    /**
     * Static, so it is shared by every instance and read without an activity reference. initData
     * resets it to false on each load.
     */
    public static boolean isEdit = false;
    protected TextView tvDelete;
    protected LinearLayout llDelete;

    @Override
    protected TeachingPlanListPresenter createPresenter() {
        return new TeachingPlanListPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teaching_plan_list_layout;
    }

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
        // Marks every item in the adapter's first data group with the box's state, then redraws.
        // Any exception, such as no adapter or no data yet, is swallowed so the checkbox never
        // crashes the screen.
        checkChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    List<YBaseItemData> items = (List<YBaseItemData>) recyclerView.getAdapter().getData(0);
                    for (YBaseItemData data : items) {
                        data.setBaseSelect(isChecked);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        isEdit = false;
        llDelete.setVisibility(View.GONE);
        mPresenter.init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_work_edit) {
            initList();
        } else if (v.getId() == R.id.tv_delete) {
            // Deletion runs only from the confirmation callback, never directly from the tap.
            BaseUiDialog.createBaseChoiceDialog(mContext,
                    true,
                    true,
                    true,
                    false,
                    null,
                    "\n\n是否确定要删除教学计划\n\n",
                    0,
                    R.color.BaseUi_colorCommonText,
                    "取消",
                    "删除",
                    R.color.colorCommonHint,
                    R.color.colorPrimary,
                    null,
                    new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            mPresenter.del();
                        }
                    }).show();
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The first tap enters edit mode, shows the delete bar and redraws the rows. A tap while
     * editing leaves through cbDel.
     */
    private void initList() {
        if (isEdit) {
            cbDel();
        } else {
            isEdit = true;
            llDelete.setVisibility(View.VISIBLE);
            tvWorkEdit.setText("完成");
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Leaves edit mode and reloads the list through beginRefreshing.
     */
    @Override
    public void cbDel() {
        isEdit = false;
        llDelete.setVisibility(View.GONE);
        tvWorkEdit.setText("编辑");
        recyclerView.beginRefreshing();
    }
}
