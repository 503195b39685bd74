/*
 * Base activity that gives subclasses screen metrics, a main-thread runner, toast and dialog
 * helpers, back-key handling and fade-animated activity launches. Every instance attaches to one
 * static exit-all subject in onCreate and refreshes against it in onResume. It detaches on finish
 * unless an exit-all notification triggered that finish. UI helpers go through runMainThread, and
 * a BaseUiDialog created in onCreate backs the loading and tip dialogs and is dismissed in finish.
 */
package com.renvaren.base.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.renvaren.base.ui.activity.exitall.ApplicationExitAllSubject;
import com.renvaren.base.ui.activity.exitall.ExitAllObserver;
import com.renvaren.base.ui.activity.exitall.ExitAllSubject;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.ActivityUtils;
import com.renvaren.base.utils.AppUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

/**
 * YUtils-基础-界面-Activity父类
 *
 */
public class YBaseActivity extends AppCompatActivity implements ExitAllObserver {

    /**
     * Static, so a single subject is shared by every YBaseActivity in the process; attach,
     * refresh, detach and ExitAll all go through it.
     */
    public static final ApplicationExitAllSubject applicationExitAllSubject = new ApplicationExitAllSubject();

    public float mDensity;
    public float mScaledDensity;
    public int screenWidth;
    public int screenHeight;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public BaseUiDialog baseUiDialog;

    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press with isBackTwo on always shows the hint.
     */
    private long exitTime;
    /**
     * Set by ExitAllUpdate just before it calls finish; onCreate resets it to false.
     */
    private boolean isExitAll = false;
    private boolean isBackTwo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when this window gains focus, even if a field requests
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //设置屏幕宽高与屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mDensity = dm.density;
        mScaledDensity = dm.scaledDensity;
        //是否退出全部
        isExitAll = false;
        //注册到全部关闭单例委托对象中
        applicationExitAllSubject.attach(YBaseActivity.this);
        //初始化透明状态栏
        if (isInitWindowTranslucent()) {
            // Runs only for subclasses that override isInitWindowTranslucent to return true.
            ActivityUtils.initWindowTranslucent(this);
        }
        //Dialog对象
        baseUiDialog = new BaseUiDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新一下，如果应用已全部关闭则直接退出
        applicationExitAllSubject.refresh(YBaseActivity.this);
    }

    @Override
    public void finish() {
        // isExitAll is true only when ExitAllUpdate started this finish. Any other finish detaches
        // this activity from the shared subject.
        super.finish();
        //是否不是全部关闭
        if (!isExitAll) {
            //注销从全部注销单例委托对象中
            applicationExitAllSubject.detach(YBaseActivity.this);
        }
        //关闭所有的列表对话框
        baseUiDialog.dismissAllListDialog();
        //设置淡入淡出效果
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void ExitAllUpdate(ExitAllSubject subject) {
        //是退出所有
        isExitAll = true;
        //有退出信息则显示
        if (subject.getToast() != null) {
            // Clearing the message after showing it means only the first observer handed this
            // subject displays it; later observers see null.
            showToast(subject.getToast());
            subject.setToast(null);
        }
        //关闭
        finish();
    }

    /**
     * 退出全部单例实例中的所有方法
     */
    public void ExitAll() {
        applicationExitAllSubject.ExitAll();
    }

    /**
     * 返回MyApplication
     *
     * @return
     */
    public <T extends Application> T getMyApplication() {
        // Unchecked cast: T is inferred from the assignment target, so a mismatch with the real
        // Application class surfaces as a ClassCastException at the caller.
        return (T) getApplication();
    }

    /**
     * 返回状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        return YScreenUtils.getStatusBarHeight(this);
    }

    /**
     * 是否全屏
     *
     * @return
     */
    public boolean isFullScreen() {
        return YScreenUtils.isFullScreen(this);
    }

    /**
     * 是否竖向
     *
     * @return
     */
    public boolean isVerticalScreen() {
        return YScreenUtils.isVerticalScreen(this);
    }

    /**
     * 在UI线程中执行
     *
     * @param runnable
     */
    public void runMainThread(Runnable runnable) {
        runMainThread(runnable, 0);
    }

    /**
     * 在UI线程中执行
     *
     * @param delayMillis
     * @param runnable
     */
    public void runMainThread(Runnable runnable, long delayMillis) {
        // Runs inline only when there is no delay and the caller is already on the main thread.
        // For example, delay 0 from a worker thread is posted, and so is delay 500 from the main
        // thread. A negative delay on the main thread runs at once.
        if (delayMillis <= 0 && AppUtils.isMainThread()) {
            runnable.run();
            return;
        }
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 返回到Home界面
     *
     * @param context
     */
    public static final void returnToHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK is what lets a non-Activity Context start this intent.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(home);
    }

    /**
     * 返回到Home界面
     */
    public final void returnToHome() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                returnToHome(YBaseActivity.this);
            }
        });
    }


    /**
     * 是否连续点两次back
     *
     * @return
     */
    protected final boolean isBackTwo() {
        return isBackTwo;
    }

    /**
     * 设置是否连续点两次back
     *
     * @param backTwo
     */
    protected final void setBackTwo(boolean backTwo) {
        isBackTwo = backTwo;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //拦截返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first ACTION_DOWN of a press acts. Key-up and auto-repeat events are still
            // consumed by the return below.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // With isBackTwo, a press more than 2000 ms after the last hint shows the hint and
                // restarts the window; a press within it calls callBack. Example: hint at 10000,
                // press at 11500 (1500 ms) exits; press at 12500 (2500 ms) shows the hint again.
                // Without isBackTwo, every press calls callBack.
                if (isBackTwo && (System.currentTimeMillis() - exitTime) > 2000) {
                    exitTime = System.currentTimeMillis();
                    showToast("亲,再按一次退出系统!");
                } else {
                    //返回回调
                    callBack();
                }
            }
            // Back is always consumed here, so the default back handling never runs and callBack
            // decides what happens.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 返回回调
     */
    public void callBack() {
        // This is the default back action; subclasses override callBack to change it.
        YLogUtils.i("CallBack-finish!");
        finish();
    }

    /**
     * 是否初始化状态栏透明
     *
     * @return
     */
    public boolean isInitWindowTranslucent() {
        // Returns false, so onCreate skips the translucent window setup; override it to enable
        // that setup.
        return false;
    }

    /**
     * 显示加载中对话框
     *
     * @param message
     */
    public final void showLoadingDialog(final String message) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                // This one-message form passes a null title and the common text colour resource as
                // the last argument; the title-and-message form below passes 0 there.
                baseUiDialog.showBaseLoadDialog(true, true, null, message, 0, R.color.BaseUi_colorCommonText);
            }
        });
    }

    /**
     * 显示加载中对话框
     *
     * @param title
     * @param message
     */
    public final void showLoadingDialog(final String title, final String message) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                baseUiDialog.showBaseLoadDialog(true, true, title, message, 0, 0);
            }
        });
    }

    /**
     * 关闭加载中对话框
     */
    public final void dismissLoadingDialog() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                baseUiDialog.dismissAllLoadDialog();
            }
        });
    }

    /**
     * 显示提示对话框
     *
     * @param message
     */
    public final void showAlertDialog(final String message) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                // Follows the same pattern as the loading dialog: a null title plus the colour
                // resource here, and 0 in that slot in the title form.
                baseUiDialog.showBaseTipDialog(true, true, true, null, message, 0, R.color.BaseUi_colorCommonText, null, 0, null);
            }
        });
    }

    /**
     * 显示提示对话框
     *
     * @param title
     * @param message
     */
    public final void showAlertDialog(final String title, final String message) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                baseUiDialog.showBaseTipDialog(true, true, true, title, message, 0, 0, null, 0, null);
            }
        });
    }

    /**
     * 关闭提示对话框
     */
    public final void dismissAlertDialog() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                baseUiDialog.dismissAllTipDialog();
            }
        });
    }

    /**
     * showToast(String text)
     * 显示短暂消息
     *
     * @param stringResId
     */
    public final void showToast(int stringResId) {
        // The string is resolved on the calling thread; only the Toast itself is posted to the
        // main thread.
        showToast(getString(stringResId));
    }

    /**
     * 显示短暂消息
     *
     * @param text
     */
    public final void showToast(final String text) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(YBaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * showLongToast(String text)
     * 显示长久消息
     *
     * @param stringResId
     */
    public final void showLongToast(int stringResId) {
        showLongToast(getString(stringResId));
    }

    /**
     * 显示长久消息
     *
     * @param text
     */
    public final void showLongToast(final String text) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(YBaseActivity.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 显示短暂消息
     *
     * @param context
     * @param stringResId
     */
    public static final void showToast(Context context, int stringResId) {
        String text = context.getResources().getString(stringResId);
        showToast(context, text);
    }

    /**
     * 显示短暂消息
     *
     * @param context
     * @param text
     */
    public static final void showToast(Context context, String text) {
        // Toast.makeText throws on a thread without a Looper; such failures are logged instead of
        // reaching the caller.
        try {
            //显示短消息
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            YLogUtils.e(e);
        }
    }

    /**
     * Thread的Sleep
     *
     * @param mills
     */
    public static final void ThreadSleep(long mills) {
        // An interruption ends the sleep early and is only logged, so the caller cannot tell
        // whether the full time passed.
        try {
            Thread.sleep(mills);
        } catch (Exception e) {
            YLogUtils.e(e);
        }
    }

    /**
     * 显示Log-I
     *
     * @param text
     */
    @Deprecated
    public static final void showLogI(Object text) {
        YLogUtils.I(text);
    }

    /**
     * 显示Log-E
     *
     * @param text
     */
    @Deprecated
    public static final void showLogE(Object text) {
        YLogUtils.E(text);
    }

    /**
     * 开启界面
     *
     * @param cls
     */
    public final void startActivity(Class cls) {
        startActivity(cls, null);
    }

    /**
     * 开启界面
     *
     * @param cls
     * @param extras
     */
    public final void startActivity(Class cls, Bundle extras) {
        Intent Activity = new Intent();
        Activity.setClass(this, cls);
        if (extras != null) {
            Activity.putExtras(extras);
        }
        // The fade animation is set right after startActivity, which is when
        // overridePendingTransition applies to this transition.
        startActivity(Activity);
        // 添加Activity切换动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 开启界面并清空之前的界面
     *
     * @param cls
     */
    public final void startActivityFlags(Class cls) {
        startActivityFlags(cls, null);
    }

    /**
     * 开启界面并清空之前的界面
     *
     * @param cls
     * @param extras
     */
    public final void startActivityFlags(Class cls, Bundle extras) {
        // CLEAR_TOP removes the activities above an existing instance of cls in its task, and
        // NEW_TASK starts cls in its own task when needed.
        startActivity(cls, extras, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * 以指定Flags开启界面
     *
     * @param cls
     * @param extras
     * @param flags
     */
    public final void startActivity(Class cls, Bundle extras, int flags) {
        Intent Activity = new Intent();
        Activity.setClass(this, cls);
        // setFlags replaces any flags already on the intent rather than adding to them.
        Activity.setFlags(flags);
        if (extras != null) {
            Activity.putExtras(extras);
        }
        startActivity(Activity);
        // 添加Activity切换动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
