/*
 * Reads the text of one file chosen by the view and hands it back to that view. The path is taken
 * on the calling thread and the file is read on a worker thread after a short delay. The text is
 * delivered on the UI thread only if the view is still attached and the activity is not finishing.
 */
package com.renvaren.base.ui.presenter.exception;

import android.app.Activity;
import android.os.SystemClock;

import com.renvaren.base.ui.mvpview.exception.ExceptionHandlerShowView;
import com.renvaren.base.ui.presenter.YBasePresenter;
import com.renvaren.base.utils.MyString;

public class ExceptionHandlerShowPresenter extends YBasePresenter<ExceptionHandlerShowView> {
    public void loadText() {
        if (getView() != null) {
            // Taken before the thread starts so the worker does not need the view to find its
            // input.
            final String filePath = getView().getFilePath();

            new Thread(){
                @Override
                public void run() {
                    SystemClock.sleep(50);
                    final String text = MyString.readFile(filePath);
                    // A local copy keeps the null and finishing checks and the later runOnUiThread
                    // call on the same activity.
                    final Activity activity = context;
                    if(getView() != null && activity != null && !activity.isFinishing()){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Re-checked because detachView may have run before this Runnable
                                // executed.
                                if(getView() != null) {
                                    getView().cbLoadText(text);
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }
}
