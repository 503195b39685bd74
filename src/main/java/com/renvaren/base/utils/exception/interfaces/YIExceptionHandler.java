package com.renvaren.base.utils.exception.interfaces;

/**
 * Bind installs the process-wide default handler; unbind stops re-installing it.
 */
public interface YIExceptionHandler extends Thread.UncaughtExceptionHandler {
    //binding global exception handler
    void bind();

    //unbind global exception handler
    void unbind();

    //set whether to call back the default exception handler
    void setReturnBack(boolean returnBack);

    //whether to call back the default exception handler
    boolean isReturnBack();
}
