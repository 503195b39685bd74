/*
 * Builds and shows the library's standard modal dialogs: a two-button choice, a one-button tip, a
 * buttonless tip and a loading dialog with a progress bar. The static create methods only build an
 * AlertDialog: they inflate a layout, apply corner style, dividers, alignment, text and colours,
 * and size the window to 80% of screen width when it is shown. The instance show methods bind
 * these dialogs to one Activity, skip the call if it is finishing, and record each shown dialog in
 * a list per kind so the dismissAll methods can close whatever is still open. Button callbacks are
 * wrapped so a click also drops the dialog from its list before the caller's callback runs.
 */
package com.renvaren.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.TextViewUtil;
import com.renvaren.support.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseUiDialog {
    /**
     * Dialogs shown by showBaseChoiceDialog and not yet released; an entry leaves when one of its
     * buttons is clicked or when dismissAllChoiceDialog clears the list.
     */
    private List<Dialog> choiceDialogList = Collections
            .synchronizedList(new LinkedList<Dialog>());
    /**
     * Tip dialogs from showBaseTipDialog, removed when their button is clicked or by
     * dismissAllTipDialog.
     */
    private List<Dialog> tipDialogList = Collections
            .synchronizedList(new LinkedList<Dialog>());
    /**
     * Loading dialogs have no button, so entries leave this list only through dismissAllLoadDialog
     * or dismissAllListDialog.
     */
    private List<Dialog> loadDialogList = Collections
            .synchronizedList(new LinkedList<Dialog>());
    /**
     * Host used both as the Context for every dialog shown here and for the isFinishing check
     * before each show.
     */
    private Activity activity;


    public BaseUiDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes every dialog this instance still tracks, in the order choice, tip, load, and empties
     * all three lists.
     */
    public void dismissAllListDialog() {
        dismissAllChoiceDialog();
        dismissAllTipDialog();
        dismissAllLoadDialog();
    }

    public void dismissAllChoiceDialog() {
        dismissAllDialog(choiceDialogList);
    }

    public void dismissAllTipDialog() {
        dismissAllDialog(tipDialogList);
    }

    public void dismissAllLoadDialog() {
        dismissAllDialog(loadDialogList);
    }

    /**
     * Each dialog is dismissed if visible and then cancelled. A failure on one dialog is printed
     * and the loop moves on, so the rest still close. A null list is ignored.
     */
    public void dismissAllDialog(List<Dialog> dialogList) {
        if (dialogList == null) {
            return;
        }
        try {
            for (Dialog dialog : dialogList) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The list is cleared only after every dialog in it has been visited.
            dialogList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            // If the iteration itself throws, for example because the list changed during the
            // loop, the whole pass starts again on the same list.
            dismissAllDialog(dialogList);
        }
    }

    /**
     * Centres the window and sets its width to 80% of the screen width, truncated to an int: a
     * screen width of 1080 gives 864. The height is left as the window already has it.
     */
    private static void setDialogParams(final Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        float width = YScreenUtils
                .getScreenWidth(dialog.getContext().getApplicationContext()) * 0.8f;
        lp.width = (int) width;
        window.setAttributes(lp);
    }


    /**
     * Builds a choice dialog but does not show it. fillet picks the rounded or square style and
     * showRight picks between two layouts. line shows or hides both divider views, and hidden ones
     * still take space. centerText sets the alignment of title and message. Null or empty button
     * labels keep the layout's default text. setCancelable(false) means the back key does not
     * close it, so it closes only through a button or code.
     */
    public static AlertDialog createBaseChoiceDialog(Context context,
                                                     boolean fillet, boolean line, boolean centerText, boolean showRight,
                                                     String title, String msg, int titleColor, int msgColor,
                                                     String cancelStr, String okStr, int cancelColor, int okColor,
                                                     final OnActionListener cancel, final OnActionListener ok) {

        AlertDialog.Builder builder;
        if (fillet) {
            builder = new AlertDialog.Builder(context,
                    R.style.MSDY_Dialog_Fillet);
        } else {
            builder = new AlertDialog.Builder(context,
                    R.style.MSDY_Dialog_NoFillet);
        }

        View view;
        if (showRight) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.msdy_baseui_dialog_choice_right, null);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.msdy_baseui_dialog_choice, null);
        }
        builder.setView(view);
        builder.setCancelable(false);

        View line1 = view.findViewById(R.id.line1);
        View line2 = view.findViewById(R.id.line2);
        TextView tv_title = (TextView) view
                .findViewById(R.id.msdy_baseui_tv_title);
        TextView tv_msg = (TextView) view
                .findViewById(R.id.msdy_baseui_tv_msg);
        TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        TextView bt_Ok = (TextView) view.findViewById(R.id.bt_Ok);

        if (line) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);
        }

        TextViewUtil.setTextViewGravityByLinearLayout(tv_title, centerText);
        TextViewUtil.setTextViewGravityByLinearLayout(tv_msg, centerText);

        TextViewUtil.setTextViewText(tv_title, title);
        TextViewUtil.setTextViewText(tv_msg, msg);

        TextViewUtil.setTextColor(tv_title, titleColor);
        TextViewUtil.setTextColor(tv_msg, msgColor);
        if (!TextUtils.isEmpty(cancelStr)) {
            bt_cancel.setText(cancelStr);
        }
        if (!TextUtils.isEmpty(okStr)) {
            bt_Ok.setText(okStr);
        }
        TextViewUtil.setTextColor(bt_cancel, cancelColor);
        TextViewUtil.setTextColor(bt_Ok, okColor);
        final AlertDialog dialog = builder.create();
        // One listener serves both buttons. It dismisses the dialog first and then runs the
        // callback chosen by the clicked view's id, so a callback that opens another dialog does
        // so after this one has gone.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (view.getId() == R.id.bt_cancel) {
                    if (cancel != null) {
                        cancel.OnClickCallBack();
                    }
                } else if (view.getId() == R.id.bt_Ok) {
                    if (ok != null) {
                        ok.OnClickCallBack();
                    }
                }
            }
        };
        bt_cancel.setOnClickListener(click);
        bt_Ok.setOnClickListener(click);
        // The width is set on every show rather than at build time, so it uses the screen width
        // read at that moment.
        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                setDialogParams(dialog);
            }
        });
        return dialog;
    }


    /**
     * Wrapping the callbacks lets a button click also remove the dialog from choiceDialogList; the
     * caller's listeners are kept inside the wrappers and run afterwards. Nothing is shown if the
     * activity is finishing.
     */
    public void showBaseChoiceDialog(boolean fillet, boolean line,
                                     boolean centerText, boolean showRight, String title, String msg, int titleColor, int msgColor,
                                     String cancelStr, String okStr, int cancelColor, int okColor,
                                     final OnActionListener cancel, final OnActionListener ok) {

        if (activity.isFinishing()) {
            return;
        }
        PackageOnActionListener packCancel = new PackageOnActionListener(
                cancel, choiceDialogList);
        PackageOnActionListener packOk = new PackageOnActionListener(ok,
                choiceDialogList);

        AlertDialog dialog = createBaseChoiceDialog(activity, fillet, line,
                centerText, showRight, title, msg, titleColor, msgColor,
                cancelStr, okStr, cancelColor, okColor, packCancel, packOk);

        // The wrappers need the dialog, which exists only after createBaseChoiceDialog returns, so
        // it is set here, before show makes the buttons clickable.
        packCancel.setDialog(dialog);
        packOk.setDialog(dialog);
        // Added before show so dismissAllChoiceDialog can reach it as soon as it is on screen.
        choiceDialogList.add(dialog);
        dialog.show();
    }

    /**
     * Built the same way as the choice dialog, with one button and one divider; with a null
     * callback the button only closes the dialog.
     */
    public static AlertDialog createBaseTipDialog(Context context,
                                                  boolean fillet, boolean line, boolean centerText, String title,
                                                  String msg, int titleColor, int msgColor, String okStr, int okColor,
                                                  final OnActionListener ok) {
        AlertDialog.Builder builder;
        if (fillet) {
            builder = new AlertDialog.Builder(context,
                    R.style.MSDY_Dialog_Fillet);
        } else {
            builder = new AlertDialog.Builder(context,
                    R.style.MSDY_Dialog_NoFillet);
        }

        View view = LayoutInflater.from(context).inflate(
                R.layout.msdy_baseui_dialog_tip, null);
        builder.setView(view);
        builder.setCancelable(false);

        View line1 = view.findViewById(R.id.line1);
        TextView tv_title = (TextView) view
                .findViewById(R.id.msdy_baseui_tv_title);
        TextView tv_msg = (TextView) view
                .findViewById(R.id.msdy_baseui_tv_msg);
        TextView bt_Ok = (TextView) view.findViewById(R.id.bt_Ok);

        if (line) {
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.INVISIBLE);
        }
        TextViewUtil.setTextViewGravityByLinearLayout(tv_title, centerText);
        TextViewUtil.setTextViewGravityByLinearLayout(tv_msg, centerText);

        TextViewUtil.setTextViewText(tv_title, title);
        TextViewUtil.setTextViewText(tv_msg, msg);

        TextViewUtil.setTextColor(tv_title, titleColor);
        TextViewUtil.setTextColor(tv_msg, msgColor);
        if (!TextUtils.isEmpty(okStr)) {
            bt_Ok.setText(okStr);
        }
        TextViewUtil.setTextColor(bt_Ok, okColor);
        final AlertDialog dialog = builder.create();
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (view.getId() == R.id.bt_Ok) {
                    if (ok != null) {
                        ok.OnClickCallBack();
                    }
                }
            }
        };
        bt_Ok.setOnClickListener(click);

        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                setDialogParams(dialog);
            }
        });
        return dialog;
    }


    public void showBaseTipDialog(boolean fillet, boolean line,
                                  boolean centerText, String title, String msg, int titleColor,
                                  int msgColor, String okStr, int okColor, final OnActionListener ok) {

        if (activity.isFinishing()) {
            return;
        }
        PackageOnActionListener okPack = new PackageOnActionListener(ok,
                tipDialogList);
        AlertDialog dialog = createBaseTipDialog(activity, fillet, line,
                centerText, title, msg, titleColor, msgColor, okStr, okColor,
                okPack);
        // As with the choice dialog, the wrapper gets its dialog after creation; a click then
        // removes it from tipDialogList and runs the caller's callback.
        okPack.setDialog(dialog);
        tipDialogList.add(dialog);
        dialog.show();
    }

    /**
     * Builds a tip with no buttons. Unlike the other dialogs it is cancellable, and a tap on its
     * content view dismisses it. This class never adds it to a tracked list.
     */
    public static AlertDialog createBaseTipNoBtDialog(Context context,
                                                      boolean fillet, boolean line, boolean centerText, String title,
                                                      String msg, int titleColor, int msgColor) {
        AlertDialog.Builder builder;
        if (fillet) {
            builder = new AlertDialog.Builder(context,
                    R.style.MSDY_Dialog_Fillet);
        } else {
            builder = new AlertDialog.Builder(context,
                    R.style.MSDY_Dialog_NoFillet);
        }

        View view = LayoutInflater.from(context).inflate(
                R.layout.msdy_baseui_dialog_tip_no_bt, null);
        builder.setView(view);
        builder.setCancelable(true);

        View line1 = view.findViewById(R.id.line1);
        TextView tv_title = (TextView) view
                .findViewById(R.id.msdy_baseui_tv_title);
        TextView tv_msg = (TextView) view
                .findViewById(R.id.msdy_baseui_tv_msg);

        if (line) {
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.INVISIBLE);
        }
        TextViewUtil.setTextViewGravityByLinearLayout(tv_title, centerText);
        TextViewUtil.setTextViewGravityByLinearLayout(tv_msg, centerText);

        TextViewUtil.setTextViewText(tv_title, title);
        TextViewUtil.setTextViewText(tv_msg, msg);

        TextViewUtil.setTextColor(tv_title, titleColor);
        TextViewUtil.setTextColor(tv_msg, msgColor);
        final AlertDialog dialog = builder.create();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                setDialogParams(dialog);
            }
        });
        return dialog;
    }

    /**
     * Builds a non-cancellable loading dialog: vertical stacks its contents in a column, otherwise
     * they sit in a row. The title's centring follows vertical, while the message always gets
     * true. There is no button or click handler, so code must dismiss it.
     */
    public static AlertDialog createBaseLoadDialog(Context context,
                                                   boolean fillet, boolean vertical, String title, String msg,
                                                   int titleColor, int msgColor) {
        AlertDialog.Builder builder;
        if (fillet) {
            builder = new AlertDialog.Builder(context,
                    R.style.MSDY_Dialog_Fillet);
        } else {
            builder = new AlertDialog.Builder(context,
                    R.style.MSDY_Dialog_NoFillet);
        }

        View view = LayoutInflater.from(context).inflate(
                R.layout.msdy_baseui_dialog_load, null);
        builder.setView(view);
        builder.setCancelable(false);
        LinearLayout linearLayout = (LinearLayout) view
                .findViewById(R.id.msdy_baseui_linearLayout);
        TextView tv_title = (TextView) view
                .findViewById(R.id.msdy_baseui_tv_title);
        TextView tv_msg = (TextView) view
                .findViewById(R.id.msdy_baseui_tv_msg);
        ProgressBar progressBar = (ProgressBar) view
                .findViewById(R.id.msdy_baseui_progressBar);

        if (vertical) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        TextViewUtil.setTextViewGravityByLinearLayout(tv_title, vertical);
        TextViewUtil.setTextViewGravityByLinearLayout(tv_msg, true);
        TextViewUtil.setTextViewText(tv_title, title);
        TextViewUtil.setTextViewText(tv_msg, msg);

        TextViewUtil.setTextColor(tv_title, titleColor);
        TextViewUtil.setTextColor(tv_msg, msgColor);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                setDialogParams(dialog);
            }
        });
        return dialog;
    }


    /**
     * The dialog is not returned to the caller, so dismissAllLoadDialog or dismissAllListDialog is
     * the only way this class closes it.
     */
    public void showBaseLoadDialog(boolean fillet, boolean vertical,
                                   String title, String msg, int titleColor, int msgColor) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = createBaseLoadDialog(activity, fillet, vertical,
                title, msg, titleColor, msgColor);
        loadDialogList.add(dialog);
        dialog.show();
    }


    /**
     * Convenience overload that passes 0 for all four colours to TextViewUtil.setTextColor.
     */
    public void showBaseChoiceDialog(boolean fillet, boolean line,
                                     boolean centerText, boolean showRight, String title, String msg,
                                     String cancelStr, String okStr, final OnActionListener cancel,
                                     final OnActionListener ok) {

        showBaseChoiceDialog(fillet, line, centerText, showRight, title, msg,
                0, 0, cancelStr, okStr, 0, 0, cancel, ok);

    }

    /**
     * Tip overload that passes 0 for the title, message and button colours.
     */
    public void showBaseTipDialog(boolean fillet, boolean line,
                                  boolean centerText, String title, String msg, String okStr,
                                  final OnActionListener ok) {
        showBaseTipDialog(fillet, line, centerText, title, msg, 0, 0, okStr, 0,
                ok);
    }

    /**
     * Loading overload that passes 0 for both text colours.
     */
    public void showBaseLoadDialog(boolean fillet, boolean vertical,
                                   String title, String msg) {
        showBaseLoadDialog(fillet, vertical, title, msg, 0, 0);
    }

    /**
     * 对话框按钮点击回调
     */
    public static interface OnActionListener {
        /**
         * Called with no arguments when the matching button is clicked, after the dialog has
         * already been dismissed.
         */
        public void OnClickCallBack();
    }

    /**
     * 对接口的包装
     */
    private class PackageOnActionListener implements OnActionListener {
        /**
         * Filled in after construction through setDialog; while it is null, a click skips the list
         * and the dialog and only forwards to listener.
         */
        private Dialog dialog;
        private OnActionListener listener;
        private List<Dialog> dialogList;

        /**
         * Leaves listener, list and dialog null, so a click does nothing until the setters fill
         * them.
         */
        public PackageOnActionListener() {
        }

        public PackageOnActionListener(OnActionListener listener,
                                       List<Dialog> dialogList) {
            this.listener = listener;
            this.dialogList = dialogList;
        }

        /**
         * Runs after the button's own dismiss. It removes the dialog from its list, dismisses it
         * if it is still showing, cancels it (which fires any cancel listener set on the dialog),
         * and then forwards to the caller's listener if one was given.
         */
        public void OnClickCallBack() {
            if (dialog != null) {
                if (dialogList != null) {
                    dialogList.remove(dialog);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.cancel();
            }
            if (listener != null) {
                listener.OnClickCallBack();
            }
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public OnActionListener getListener() {
            return listener;
        }

        public void setListener(OnActionListener listener) {
            this.listener = listener;
        }

        public List<Dialog> getDialogList() {
            return dialogList;
        }

        public void setDialogList(List<Dialog> dialogList) {
            this.dialogList = dialogList;
        }

    }

    /**
     * Square corners, no dividers, centerText false, using the showRight layout, with default
     * button labels and colours 0.
     */
    public void showChoiceDialog(String title, String msg,
                                 final OnActionListener cancel, final OnActionListener ok) {
        showBaseChoiceDialog(false, false, false, true, title, msg, null, null,
                cancel, ok);
    }

    /**
     * Rounded corners with the standard choice layout, no dividers and centerText false.
     */
    public void showFilletChoiceDialog(String title, String msg,
                                       final OnActionListener cancel, final OnActionListener ok) {
        showBaseChoiceDialog(true, false, false, false, title, msg, null, null,
                cancel, ok);
    }

    /**
     * Uses the square-corner style with dividers shown, centred text and the standard layout.
     */
    public void showFilletCenterLineChoiceDialog(String title, String msg,
                                                 final OnActionListener cancel, final OnActionListener ok) {
        showBaseChoiceDialog(false, true, true, false, title, msg, null, null,
                cancel, ok);
    }


    /**
     * Square-corner tip with a divider and centred text; the button label comes from the layout.
     */
    public void showTipDialog(String title, String msg, final OnActionListener ok) {
        showBaseTipDialog(false, true, true, title, msg, null, ok);
    }

    public void showFilletTipDialog(String title, String msg,
                                    final OnActionListener ok) {
        // Same as showTipDialog but with the rounded style.
        showBaseTipDialog(true, true, true, title, msg, null, ok);
    }
}
