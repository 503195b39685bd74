/*
 * View contract that supplies a file path and receives the text loaded for it.
 */
package com.renvaren.base.ui.mvpview.exception;

import com.renvaren.base.ui.mvpview.YIBaseView;

public interface ExceptionHandlerShowView extends YIBaseView{
    String getFilePath();
    void cbLoadText(String str);
}
