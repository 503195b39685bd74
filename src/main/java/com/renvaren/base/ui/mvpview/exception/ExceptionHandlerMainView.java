/*
 * View contract that supplies a parent directory and receives the files found under it.
 */
package com.renvaren.base.ui.mvpview.exception;

import com.renvaren.base.ui.mvpview.YIBaseView;

import java.io.File;

public interface ExceptionHandlerMainView extends YIBaseView {
    File getParentPath();

    void cbParentPathList(File[] files);
}
