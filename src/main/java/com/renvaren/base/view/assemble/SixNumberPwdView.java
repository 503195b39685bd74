/*
 * Shows six boxes for a numeric password and, when tapped, passes them to InputNumberPwdPopup to
 * collect the input. init must provide an Activity and a callback first; until then taps do
 * nothing. Each tap inflates a second copy of the same six-box layout and gives it to the popup
 * along with this view's own boxes.
 */
package com.renvaren.base.view.assemble;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.ui.popup.input.InputNumberPwdPopup;
import com.renvaren.support.R;

public class SixNumberPwdView extends LinearLayout {
    private Context context;
    private Activity activity;
    protected TextView editText1, editText2, editText3, editText4, editText5, editText6;
    private String title;
    private TextView[] editS = null;
    private InputNumberPwdPopup inputNumberPwdPopup;
    private InputNumberPwdPopup.InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack;

    public SixNumberPwdView(Context context) {
        // Every constructor leads to the three-argument one, so initSetting runs exactly once.
        this(context, null);
    }

    public SixNumberPwdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixNumberPwdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSetting(context);
    }

    private void initSetting(Context context) {
        this.context = context;
        // Inflating with this as the root returns this view, so the lookups and the click listener
        // below act on the whole view.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.msdy_baseui_view_input_pwd_six, this);

        editText1 = (TextView) linearLayout.findViewById(R.id.editText_1);
        editText2 = (TextView) linearLayout.findViewById(R.id.editText_2);
        editText3 = (TextView) linearLayout.findViewById(R.id.editText_3);
        editText4 = (TextView) linearLayout.findViewById(R.id.editText_4);
        editText5 = (TextView) linearLayout.findViewById(R.id.editText_5);
        editText6 = (TextView) linearLayout.findViewById(R.id.editText_6);

        // The boxes are in layout order, which is the order the popup receives them in.
        editS = new TextView[]{editText1, editText2, editText3, editText4, editText5, editText6};

        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && inputNumberPwdPopup != null && inputNumberPwdPopupCallBack != null) {
                    // A new detached copy of the layout is built from the activity on every tap,
                    // so the popup never reuses the views from an earlier tap.
                    View viewGroup = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_view_input_pwd_six, null);

                    TextView[] editS = new TextView[]{(TextView) viewGroup.findViewById(R.id.editText_1),
                            (TextView) viewGroup.findViewById(R.id.editText_2),
                            (TextView) viewGroup.findViewById(R.id.editText_3),
                            (TextView) viewGroup.findViewById(R.id.editText_4),
                            (TextView) viewGroup.findViewById(R.id.editText_5),
                            (TextView) viewGroup.findViewById(R.id.editText_6)};

                    //跳转弹出框
                    inputNumberPwdPopup.showInput(title, SixNumberPwdView.this.editS, viewGroup,
                            editS, inputNumberPwdPopupCallBack);
                }
            }
        });
    }

    public void init(Activity activity, boolean needCancel, String title, InputNumberPwdPopup.InputNumberPwdPopupCallBack callBack) {
        this.activity = activity;
        inputNumberPwdPopupCallBack = callBack;

        // A null or empty title falls back to the string resource.
        if (TextUtils.isEmpty(title)) {
            this.title = getResources().getString(R.string.baseui_input_six_pwd_title);
        } else {
            this.title = title;
        }

        // A new popup is created on every call, replacing any earlier one.
        inputNumberPwdPopup = new InputNumberPwdPopup(activity, needCancel);
    }
}
