package com.renvaren.base.utils.exception.interfaces;

//Exception listener
public interface YIExceptionListener {
    //uncaughtException
    void uncaughtException(Thread t, Throwable e);
}
