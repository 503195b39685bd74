/*
 * Shows the user's comments in a list with an edit mode for selecting and deleting them.
 * MyCommentPresenter loads and deletes, reaches the list through getRecyclerView, and can call
 * cbDel through MyCommentView. A tap on the edit button either enters edit mode, which reveals the
 * delete bar, or leaves it through cbDel, which hides the bar and reloads the list. The select-all
 * box marks every row in the adapter's first data list, and the delete button asks for
 * confirmation before it calls the presenter.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.app.AlertDialog;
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
import com.mitario.gxgq.presenter.MyCommentPresenter;
import com.mitario.gxgq.presenter.view.MyCommentView;

import java.util.List;

public class MyCommentActivity extends BaseActivity<MyCommentPresenter> implements MyCommentView, View.OnClickListener {
    protected ImageView imgBack;
    protected TextView tvCommentEdit;
    protected XRecyclerView recyclerView;
    //是否编辑
    public static boolean isEdit;
    protected CheckBox checkChooseAll;
    protected LinearLayout llDelete;
    protected TextView tvDelete;

    @Override
    protected MyCommentPresenter createPresenter() {
        return new MyCommentPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_comment_layout;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvCommentEdit = (TextView) findViewById(R.id.tv_comment_edit);
        tvCommentEdit.setOnClickListener(this);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        checkChooseAll = (CheckBox) findViewById(R.id.check_choose_all);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        llDelete = (LinearLayout) findViewById(R.id.ll_delete);
    }

    @Override
    protected void initListener() {
        // Casts the adapter's first data set to a list of YBaseItemData, sets each item's
        // selection to the new checked state and redraws. Any exception, such as an adapter
        // holding another type, is caught and ignored, possibly after some items have already
        // changed.
        checkChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    List<YBaseItemData> list = (List<YBaseItemData>) recyclerView.getAdapter().getData(0);
                    for (YBaseItemData item : list) {
                        item.setBaseSelect(isChecked);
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
        } else if (v.getId() == R.id.tv_comment_edit) {
            initList();
        } else if (v.getId() == R.id.tv_delete) {
            // mPresenter.del() is called only from the dialog's confirm callback, so nothing is
            // deleted until the user confirms.
            AlertDialog dialog = BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, null, "\n\n是否确定要删除评论\n\n", 0, R.color.BaseUi_colorCommonText,
                    "取消", "删除", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            mPresenter.del();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Toggles edit mode. When already editing, it delegates to cbDel, so a second tap on the
     * button, now labelled "Done", exits and reloads. Otherwise it shows the delete bar, relabels
     * the button and redraws the rows after the flag flips.
     */
    private void initList() {
        if (isEdit) {
            cbDel();
        } else {
            isEdit = true;
            llDelete.setVisibility(View.VISIBLE);
            tvCommentEdit.setText("完成");
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void cbDel() {
        isEdit = false;
        llDelete.setVisibility(View.GONE);
        tvCommentEdit.setText("编辑");
        recyclerView.beginRefreshing();
    }
}
