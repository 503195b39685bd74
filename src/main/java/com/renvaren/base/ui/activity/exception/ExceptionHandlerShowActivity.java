/*
 * Shows the text of one log file and lets the user delete or share it. initData reads the path
 * from the filePath extra and asks the presenter to load the text; the presenter reads getFilePath
 * and answers through cbLoadText. A successful delete hands the path back with RESULT_OK, so the
 * list screen can refresh.
 */
package com.renvaren.base.ui.activity.exception;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renvaren.base.ui.activity.YMVPReconsitutionActivity;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.ui.mvpview.exception.ExceptionHandlerShowView;
import com.renvaren.base.ui.presenter.exception.ExceptionHandlerShowPresenter;
import com.renvaren.base.utils.IntentUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

import java.io.File;

/**
 * 异常保存记录日志
 */
public class ExceptionHandlerShowActivity extends YMVPReconsitutionActivity<ExceptionHandlerShowPresenter> implements ExceptionHandlerShowView, View.OnClickListener {
    protected TextView tvText;
    protected TextView tvUpper;
    protected TextView tvNext;
    private String filePath;
    protected Toolbar toolbar;

    @Override
    protected ExceptionHandlerShowPresenter createPresenter() {
        return new ExceptionHandlerShowPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.msdy_baseui_activity_exception_handler_show;
    }

    @Override
    public void initView() {
        tvText = (TextView) findViewById(R.id.tv_text);
        tvUpper = (TextView) findViewById(R.id.tv_upper);
        tvUpper.setOnClickListener(this);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void initListener() {
        toolbar.setTitle("详细");
        toolbar.setNavigationIcon(R.mipmap.ic_baseui_quxiao_1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clearing first leaves only the two items added here. Id 0 is delete and id 1 is share,
        // the same ids the listener below checks.
        Menu menu = toolbar.getMenu();
        menu.clear();
        MenuItem menuItem = menu.add(0, 0, 0, "删除");
        menuItem.setIcon(android.R.drawable.ic_menu_delete);
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem menuItem_share = menu.add(0, 1, 1, "分享");
        menuItem_share.setIcon(android.R.drawable.ic_menu_share);
        menuItem_share.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    // Deletion waits for confirmation. If File.delete returns false, no result is
                    // set and the screen stays open.
                    baseUiDialog.showBaseChoiceDialog(false, true, true, false, null, "是否删除此记录?", null, null, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            if (new File(filePath).delete()) {
                                Intent data = new Intent();
                                data.putExtra("filePath", filePath);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        }
                    });
                } else if (item.getItemId() == 1) {
                    // The share result is returned as the handled flag, so a failed share reports
                    // the click as not handled.
                    boolean ok = IntentUtils.shareLogFile(getApplicationContext(), filePath);
                    YLogUtils.i("分享结果:" + ok);
                    return ok;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        try {
            // A missing extra gives null, which leads to a toast and finish, and no loading
            // starts.
            filePath = getIntent().getStringExtra("filePath");
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }
        if (filePath == null) {
            showToast("路径为空!");
            finish();
            return;
        }
        // The loading dialog is closed in cbLoadText.
        showLoadingDialog("加载中...");
        mPresenter.loadText();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upper) {

        } else if (v.getId() == R.id.tv_next) {

        }
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void cbLoadText(String text) {
        dismissLoadingDialog();
        tvText.setText(text);
    }
}
