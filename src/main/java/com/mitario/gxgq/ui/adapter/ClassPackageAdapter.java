/*
 * Lists class packages as rows with a radio button labelled by lesson count and a price text,
 * choosing the price field from the type given to the constructor. Selection is read from each
 * entity's isCheck flag; the adapter only reports taps through OnViewClickListener, so the
 * listener must update those flags and refresh.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ClassPackageEntity;

import java.math.BigDecimal;
import java.util.List;

public class ClassPackageAdapter extends RecyclerView.Adapter<ClassPackageAdapter.ViewHolder> {
    private List<ClassPackageEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Set once in the constructor: 1 selects zy_money, any other value selects zs_money.
     */
    private int type;

    public ClassPackageAdapter(Context context, List<ClassPackageEntity> list, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public ClassPackageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pay_class_order_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ClassPackageAdapter.ViewHolder holder, final int position) {

        final ClassPackageEntity m = list.get(position);

        // Appends the lesson suffix to the count, so 10 shows as "10节课".
        holder.rb_zifu.setText(m.getNum() + "节课");
        String money = "";
        if (type == 1) {
            // The price string goes through double and BigDecimal.valueOf, then stripTrailingZeros
            // and toPlainString drop needless zeros without scientific notation: "120.00" shows as
            // 120 and "99.50" as 99.5. A null or non-numeric string throws from
            // Double.parseDouble.
            BigDecimal b = BigDecimal.valueOf(Double.parseDouble(m.getZy_money()));
            money = b.stripTrailingZeros().toPlainString();
        } else {
            BigDecimal b = BigDecimal.valueOf(Double.parseDouble(m.getZs_money()));
            money = b.stripTrailingZeros().toPlainString();

        }
        holder.tv_pay.setText(money);
        holder.rb_zifu.setChecked(m.isCheck());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClickView(m, v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor list must be non-null and is read directly on each call.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rb_zifu;
        TextView tv_pay;

        public ViewHolder(View itemView) {
            super(itemView);
            rb_zifu = (RadioButton) itemView.findViewById(R.id.rb_zifu);
            tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
        }


    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(ClassPackageEntity item, View view, int position);
    }

}
