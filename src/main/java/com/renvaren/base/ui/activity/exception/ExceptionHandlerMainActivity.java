/*
 * Browses saved log files page by page, one directory per page, under the log folder of
 * YContext.LogSavePath. initData creates that folder and asks the presenter for the directory
 * list; the presenter reads getParentPath and answers through cbParentPathList, which shows the
 * first page in the adapter. The upper and next buttons move between pages. Tapping a file opens
 * the detail screen for a result, so a deletion there can refresh this list.
 */
package com.renvaren.base.ui.activity.exception;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaren.base.context.YContext;
import com.renvaren.base.ui.activity.YMVPReconsitutionActivity;
import com.renvaren.base.ui.adapter.exception.FileAdapter;
import com.renvaren.base.ui.mvpview.exception.ExceptionHandlerMainView;
import com.renvaren.base.ui.presenter.exception.ExceptionHandlerMainPresenter;
import com.renvaren.base.utils.file.FileUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

import java.io.File;

/**
 * 异常保存记录日志
 */
public class ExceptionHandlerMainActivity extends YMVPReconsitutionActivity<ExceptionHandlerMainPresenter> implements ExceptionHandlerMainView, View.OnClickListener {
    protected ListView listView;
    protected TextView tvUpper;
    protected TextView tvRefresh;
    protected TextView tvNext;
    private FileAdapter fileAdapter;
    private File parentPath;
    protected Toolbar toolbar;

    @Override
    protected ExceptionHandlerMainPresenter createPresenter() {
        return new ExceptionHandlerMainPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.msdy_baseui_activity_exception_handler_main;
    }

    @Override
    public void initView() {
        // Fields set here are used by initListener and onClick, which is why the parent calls
        // initView first.
        listView = (ListView) findViewById(R.id.listView);
        tvUpper = (TextView) findViewById(R.id.tv_upper);
        tvUpper.setOnClickListener(this);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        tvRefresh.setOnClickListener(this);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void initListener() {
        toolbar.setTitle("日志查看");
        toolbar.setNavigationIcon(R.mipmap.ic_baseui_quxiao_1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Adapter items are File objects. The detail screen receives the absolute path
                    // as the filePath extra, and request code 4097 marks its result.
                    File file = (File) parent.getItemAtPosition(position);
                    startActivityForResult(new Intent(mContext, ExceptionHandlerShowActivity.class)
                                    .putExtra("filePath", file.getAbsolutePath())
                            , 4097);
                } catch (Exception e) {
                    YLogUtils.e(e);
                }
            }
        });
    }

    /**
     * 当前页 从0 开始
     */
    private int log_page = 0;
    /**
     * Directories returned by the presenter; log_page indexes into this array, from 0 to length
     * minus one.
     */
    private File[] log_ParentPaths;


    @Override
    public void initData() {
        fileAdapter = new FileAdapter(mContext, null);
        listView.setAdapter(fileAdapter);
        // mkdirs makes sure the folder exists before the presenter lists it.
        parentPath = new File(YContext.LogSavePath + File.separator + "log");
        parentPath.mkdirs();
        refefreshList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upper) {
            // Example: on page 0 the decrement gives -1, which is reset to 0 with no reload; on
            // page 2 it gives 1, and page 1 is shown.
            log_page--;
            if (log_page < 0) {
                log_page = 0;
            } else {
                if (log_ParentPaths != null && log_ParentPaths.length > 0) {
                    fileAdapter.updateParentPath(log_ParentPaths[log_page]);
                } else {
                    fileAdapter.updateParentPath(null);
                }
            }
        } else if (v.getId() == R.id.tv_refresh) {
            refefreshList();
        } else if (v.getId() == R.id.tv_next) {
            // Example: with three directories on page 2, the increment gives 3, which is clamped
            // back to 2 with no reload; with none loaded, the list is emptied.
            log_page++;
            if (log_ParentPaths == null || log_ParentPaths.length == 0) {
                log_page = 0;
                fileAdapter.updateParentPath(null);
            } else if (log_page > log_ParentPaths.length - 1) {
                log_page = log_ParentPaths.length - 1;
            } else {
                fileAdapter.updateParentPath(log_ParentPaths[log_page]);
            }
        }
    }

    private void refefreshList() {
        // The loading dialog is dismissed in cbParentPathList.
        showLoadingDialog("读取中...");
        mPresenter.getParentPathList();
    }

    @Override
    public File getParentPath() {
        return parentPath;
    }


    @Override
    public void cbParentPathList(File[] list) {
        dismissLoadingDialog();
        // An empty result clears the adapter but leaves the previous directory array and page
        // index as they were.
        if (list == null || list.length == 0) {
            showToast("没有日志");
            fileAdapter.updateParentPath(null);
        } else {
            log_ParentPaths = list;
            log_page = 0;
            fileAdapter.updateParentPath(log_ParentPaths[log_page]);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen sends 4097 with RESULT_OK only after a deletion. If the current
        // directory still has files it is reloaded in place; otherwise the whole list is fetched
        // again. Any exception is only printed.
        if (resultCode == RESULT_OK && requestCode == 4097) {
            try {
                String filePath = data.getExtras().getString("filePath");
                if (!TextUtils.isEmpty(filePath) && !FileUtils.isEmptyDirectory(log_ParentPaths[log_page])) {
                    fileAdapter.updateParentPath(log_ParentPaths[log_page]);
                } else {
                    refefreshList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
