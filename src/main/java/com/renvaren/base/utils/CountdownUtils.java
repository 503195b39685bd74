/*
 * Drives a TextView countdown on the main thread. start disables the view unless asked not to,
 * then posts a message that the handler turns into one text update per second. The handler
 * re-posts itself until the count is spent, then re-enables the view, shows the success text and
 * fires the optional callback. All methods share the count, the initial count and the handler
 * queue, so stop followed by start resumes from the current count instead of restarting.
 */
package com.renvaren.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

public class CountdownUtils {
    private final int what = 22;
    private TextView textView;
    private String template = "%1$d秒回广告";
    private CharSequence success = "再次获取";
    private int count = 90;
    private int initCount = 90;
    private CountdownCallBack countdownCallBack;
    private final Handler handler = new Handler(Looper.getMainLooper()) {//使用自身message进行计时

        public void handleMessage(Message msg) {
            if (msg.what == what) {
                if (count <= 0) {
                    textView.setEnabled(true);
                    textView.setText(success);
                    if (countdownCallBack != null) {
                        countdownCallBack.callBack();
                    }
                } else {
                    textView.setText(String.format(template, count));
                    // The number shown is read before the decrement, so a count of 90 displays 90
                    // down to 1, and the success text appears one second after 1 is shown.
                    handler.sendMessageDelayed(getMessage(), 1000);
                    // After a finished run count stays at 0 until start() restores the initial
                    // count (the last one given to the constructor or setCount).
                    count--;
                }
            }
        }

    };

    /**
     * The view's current text is kept as the success text shown when the countdown ends.
     */
    public CountdownUtils(TextView textView) {
        this.textView = textView;
        success = textView.getText();
    }

    public CountdownUtils(TextView textView, String template, int count) {
        this.textView = textView;
        this.template = template;
        this.count = count;
        this.initCount = count;
        success = textView.getText();
    }

    /**
     * This also replaces the live count, so calling it during a run changes the next number shown.
     */
    public void setCount(int count) {
        this.count = count;
        this.initCount = count;
    }

    public int getCount() {
        return count;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public CharSequence getSuccess() {
        return success;
    }

    public void setSuccess(CharSequence success) {
        this.success = success;
    }

    public void start() {
        start(false);
    }

    public void start(boolean isreset) {
        // Any pending tick is cleared first, so repeated start calls do not stack extra ticks on
        // the queue.
        stop();
        if (count <= 0) {
            count = initCount;
        }
        // With the default start() the view stays disabled for the whole run; start(true) leaves
        // it clickable while counting.
        textView.setEnabled(isreset);
        handler.sendMessage(getMessage());
    }

    public void stop() {
        textView.setEnabled(true);
        handler.removeMessages(what);
    }

    public void setCountdownCallBack(CountdownCallBack countdownCallBack) {
        this.countdownCallBack = countdownCallBack;
    }

    public Message getMessage() {
        Message msg = new Message();
        msg.what = what;
        return msg;
    }

    public interface CountdownCallBack {
        void callBack();
    }
}
