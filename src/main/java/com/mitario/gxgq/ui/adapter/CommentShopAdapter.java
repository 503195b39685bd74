/*
 * Binds comments to the shop comment layout: commenter name, two star ratings, posting time cut to
 * hours and minutes, comment text and a round avatar image. It follows the same steps as
 * CommentAdapter but leaves out the rb_jxtd rating.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.TeacherCommEntity;

import java.util.List;

public class CommentShopAdapter extends RecyclerView.Adapter<CommentShopAdapter.ViewHolder> {
    private List<TeacherCommEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public CommentShopAdapter(Context context, List<TeacherCommEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public CommentShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shop_comment_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CommentShopAdapter.ViewHolder holder, final int position) {
        final TeacherCommEntity m = list.get(position);

        holder.tv_name.setText(m.getUsername());
        // Counts are converted to text and parsed as floats, so numeric strings work too, and
        // non-numeric text throws NumberFormatException.
        holder.rb_mycd.setRating(Float.parseFloat(m.getMy_num() + ""));
        holder.rb_zysp.setRating(Float.parseFloat(m.getZy_num() + ""));
        // Shows hours and minutes of the time part after the first space: "day 09:30:00" becomes
        // 09:30; a missing space or colon throws ArrayIndexOutOfBoundsException.
        String[] dates = m.getAdd_time_format().split(" ");
        holder.tv_time.setText(dates[1].split(":")[0] + ":" + dates[1].split(":")[1]);
        holder.tv_content.setText(m.getContent());
        //加载头像
        X.image().loadCircleImage(context, m.getHead_img(), holder.iv_headpic, R.mipmap.pic_head);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only two rating bars are looked up, matching the two ratings bound above; the layout must
     * contain every id used here, since findViewById returns null for a missing one.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_time, tv_content;
        RatingBar rb_zysp, rb_mycd;
        ImageView iv_headpic;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_headpic = (ImageView) itemView.findViewById(R.id.iv_headpic);
            rb_zysp = (RatingBar) itemView.findViewById(R.id.rb_zysp);
            rb_mycd = (RatingBar) itemView.findViewById(R.id.rb_mycd);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(TeacherCommEntity item, View view, int position);
    }

}
