/*
 * Loads the children of a folder that the view supplies and hands them back to that view, newest
 * first. Files are listed, sorted and cleaned on a worker thread. The result is posted to the UI
 * thread only while a view is still attached and the activity is alive. Empty entries found along
 * the way are deleted from disk.
 */
package com.renvaren.base.ui.presenter.exception;

import android.app.Activity;
import android.os.SystemClock;

import com.renvaren.base.ui.mvpview.exception.ExceptionHandlerMainView;
import com.renvaren.base.ui.presenter.YBasePresenter;
import com.renvaren.base.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ExceptionHandlerMainPresenter extends YBasePresenter<ExceptionHandlerMainView> {
    /**
     * Does nothing when no view is attached; otherwise it returns at once and delivers the list
     * later through cbParentPathList.
     */
    public void getParentPathList(){
        if(getView() != null) {

            // Read on the calling thread so the worker does not touch the view to get its input.
            final File parentPath = getView().getParentPath();

            new Thread(){
                @Override
                public void run() {
                    // listFiles returns null when the path is not a readable directory; that case
                    // falls through to an empty array rather than a crash.
                    File[] fLst = parentPath.listFiles();

                    List<File> temp = new ArrayList<>();
                    if (fLst != null) {
                        for (File f : fLst) {
                            // Entries that FileUtils.isEmptyDirectory reports as empty are deleted
                            // and left out of the result; all others are kept.
                            if (!FileUtils.isEmptyDirectory(f)) {
                                temp.add(f);
                            } else {
                                f.delete();
                            }
                        }
                    }

                    final File[] sortedFiles = temp.toArray(new File[]{});

                    if (sortedFiles != null) {
                        // newest first
                        Arrays.sort(sortedFiles, new Comparator<File>() {

                            @Override
                            public int compare(File file1, File file2) {
                                // Descending by modification time: a file stamped 2000 against one
                                // stamped 1000 returns -1, so the 2000 file sorts first.
                                if (file1.lastModified() > file2.lastModified()) {
                                    return -1;
                                } else if (file1.lastModified() < file2.lastModified()) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                    }

                    // Short fixed delay before delivering the result.
                    SystemClock.sleep(50);
                    // The field is copied into a local so the checks and the runOnUiThread call
                    // all use one reference, even if detachView nulls the field on another thread.
                    final Activity activity = context;
                    if(getView() != null && activity != null && !activity.isFinishing()){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because the view may have been
                                // detached between posting and running.
                                if(getView() != null) {
                                    getView().cbParentPathList(sortedFiles);
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }
}
