/*
 * Installs this object as the process-wide default uncaught exception handler and keeps reclaiming
 * that slot, chaining to any handler it displaces. bind starts a thread that waits one second,
 * calls inject once, then calls injectThread. injectThread retries up to three times, one second
 * apart, and starts injectLoopThread only when no loop is running. That loop re-injects every 30
 * seconds while init stays true. uncaughtException drops null and already-seen throwables,
 * notifies the listener, and may then pass the throwable to the displaced handlers in list order.
 */
package com.renvaren.base.utils.exception;

import android.os.SystemClock;

import com.renvaren.base.utils.exception.interfaces.YIExceptionHandler;
import com.renvaren.base.utils.exception.interfaces.YIExceptionListener;
import com.renvaren.base.utils.log.YLogUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

//the global exception handler
public class YExceptionHandler implements Thread.UncaughtExceptionHandler, YIExceptionHandler {
    /**
     * Eager singleton, so the constructor's lists exist before any thread can call bind.
     */
    private static final YExceptionHandler ourInstance = new YExceptionHandler();
    private List<Thread.UncaughtExceptionHandler> handlerList;
    private List<Throwable> throwableList;
    private boolean init;
    /**
     * Set while the loop thread runs, so injectThread never starts a second loop.
     */
    private boolean binding;
    private static boolean returnBack;
    private YIExceptionListener listener;

    /**
     * Bounds the history in throwableList; the 51st distinct throwable evicts the oldest.
     */
    private static  final int MAX_THROWABLE_SIZE = 50;

    public static YExceptionHandler getInstance() {
        return ourInstance;
    }

    private YExceptionHandler() {
        // Synchronized wrappers because the loop thread and crashing threads both touch these
        // lists.
        handlerList = Collections.synchronizedList(new LinkedList<Thread.UncaughtExceptionHandler>());
        throwableList = Collections.synchronizedList(new LinkedList<Throwable>());
        returnBack = true;
    }

    @Override
    public synchronized void bind() {
        // Repeated bind calls do nothing until unbind clears init.
        if (init) return;
        init = true;
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(1000L);
                inject();
                injectThread();
            }
        }.start();
    }

    @Override
    public synchronized void unbind() {
        init = false;
    }

    private synchronized void injectThread() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 3; ++i) {
                    if (!binding) {
                        injectLoopThread();
                        break;
                    }
                    SystemClock.sleep(1000L);
                }
                YLogUtils.i("异常处理守护线程已成功运行...");
            }
        }.start();
    }

    private synchronized void injectLoopThread() {
        new Thread() {
            @Override
            public void run() {
                setName("YExceptionHandler-injectLoopThread");
                binding = true;
                // init is checked only after each 30-second sleep, so after unbind the loop can
                // run for up to 30 seconds more.
                while (init) {
                    inject();
                    SystemClock.sleep(30000L);
                }
                binding = false;
            }
        }.start();
    }

    private synchronized void inject() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping null and this keeps the chain from holding this handler, which would call
        // itself.
        if (handler != null && handler != this) {
            if (!handlerList.contains(handler)) {
                // Newest displaced handler goes first: if A was default at the first inject and B
                // replaced us later, the list becomes [B, A].
                handlerList.add(0, handler);
            }
        }
        Thread.UncaughtExceptionHandler me = this;
        Thread.setDefaultUncaughtExceptionHandler(me);
    }

    /**
     * set whether the throwable is also passed on to the previously installed handlers
     */
    @Override
    public synchronized void setReturnBack(boolean returnBack) {
        this.returnBack = returnBack;
    }

    @Override
    public synchronized boolean isReturnBack() {
        return this.returnBack;
    }

    public YIExceptionListener getListener() {
        return listener;
    }

    public void setListener(YIExceptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        synchronized (this) {
            if (checkExist(t, e)) return;
            addThrowable(t, e);
            if (null != listener) {
                try {
                    listener.uncaughtException(t, e);
                } catch (Throwable e1) {
                    YLogUtils.e(e1);
                }
            }
            // With a listener set and returnBack false, the displaced handlers never see the
            // throwable.
            if (returnBack || null == listener) {
                try {
                    for (int i = 0; i < handlerList.size(); ++i) {
                        handlerList.get(i).uncaughtException(t, e);
                    }
                } catch (Throwable e1) {
                    YLogUtils.e(e1);
                }
            }
        }
    }

    public synchronized boolean checkExist(Thread t, Throwable e) {
        if (null == e) return true;
        // Throwable keeps Object.equals, so only the same instance counts as a repeat.
        return throwableList.contains(e);
    }

    private synchronized void addThrowable(Thread t, Throwable e) {
        throwableList.add(e);
        // Drops index 0, the oldest throwable.
        if(throwableList.size() > MAX_THROWABLE_SIZE ) {
            throwableList.remove(0);
        }
    }
}
