/*
 * A quantity stepper made of a minus button, an editable number and a plus button inflated from a
 * layout, keeping the count between 1 and goods_storage. Both button clicks and typed text write
 * the count into the EditText. The text watcher then parses it back into amount, caps it at the
 * stock and reports it to the OnAmountChangeListener. Because setText re-enters afterTextChanged,
 * a click that changes the count reaches the listener twice, and setAmount reaches it once through
 * the watcher.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitario.gxgq.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private static final String TAG = "AmountView";

    private EditText etAmount;
    private TextView btnDecrease;
    private TextView btnIncrease;

    /**
     * Current count; starts at 1, the lowest value the minus button allows.
     */
    private int amount = 1;
    /**
     * Upper bound for the count: the plus button stops here, and typed values above it are
     * replaced by it.
     */
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;
    /**
     * When false, both buttons are ignored, though the text can still be edited.
     */
    private boolean isOnClick = true;

    public AmountView(Context context) {
        this(context,null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount,this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (TextView) findViewById(R.id.btnDecrease);
        btnIncrease = (TextView) findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);

        // Button width defaults to wrap_content and the field width to 80 px. A text size of 0
        // means the attribute was absent, so the size from the inflated layout is kept.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        int btnWidth = ta.getDimensionPixelSize(R.styleable.AmountView_btnWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        int tvWidth = ta.getDimensionPixelSize(R.styleable.AmountView_tvWidth,80);
        int tvTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_tvTextSize,0);
        int btnTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_btnTextSize,0);
        ta.recycle();

        // A single LayoutParams instance is shared by both buttons, so they always get the same
        // width.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if(btnTextSize != 0){
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX,btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX,btnTextSize);
        }
        etAmount.setLayoutParams(new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT));
        if(tvTextSize != 0){
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,tvTextSize);
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener mListener) {
        this.mListener = mListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        if (isOnClick) {
            int id = v.getId();
            // The count only moves inside [1, goods_storage]. At a limit the click changes
            // nothing, but the listener below is still told the current amount.
            if (id == R.id.btnDecrease && amount > 1) {
                amount--;
                etAmount.setText(amount + "");

            } else if (id == R.id.btnIncrease && amount < goods_storage) {
                amount++;
                etAmount.setText(amount + "");
            }
            etAmount.clearFocus();
            if (mListener != null) {
                mListener.onAmountChange(this, amount);
            }
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    public void setCicked(boolean onClick) {
        isOnClick = onClick;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A field cleared by the user leaves amount at its previous value and sends no callback.
        if (s.toString().isEmpty()) {
            return;
        }
        // Example with goods_storage 5: typing 8 sets amount to 8, then setText("5") re-enters
        // this method, which sets amount to 5 and reports 5. The outer call returns without
        // reporting 8.
        amount = Integer.valueOf(s.toString());
        if (amount > goods_storage) {
            etAmount.setText(goods_storage + "");
            return;
        }else if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public void setAmount(int amount) {
        this.amount = amount;
        // setText runs afterTextChanged, which applies the stock cap and notifies the listener.
        etAmount.setText(amount+"");
        etAmount.clearFocus();
    }

    public int getAmount() {
        return amount;
    }

    public boolean isOnClick() {
        return isOnClick;
    }
}
