/*
 * Goods cells of a shop list. Each cell shows the image returned by getFirstImg for the goods'
 * imgs, the goods name, the money and the old price with a "¥" prefix drawn struck through. The
 * old price is hidden only when it is exactly the string "0". A tap starts ShopDeailActivity with
 * the goods' key_id under the extra "id". The image's square size is worked out once per
 * ViewHolder from the screen width.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.ui.activity.ShopDeailActivity;

import java.util.List;

/**
 * Goods cells of a shop: square image, name, price and struck-through former price ("0" = none).
 * A tap opens the goods detail.
 */
public class ShopDeailAdapter extends RecyclerView.Adapter<ShopDeailAdapter.ViewHolder> {
    private List<MyGoodsEntity> list;
    private Context context;

    public ShopDeailAdapter(Context context, List<MyGoodsEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ShopDeailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shop_list_type_1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ShopDeailAdapter.ViewHolder holder, int position) {
        final MyGoodsEntity m = list.get(position);

        // "0".equals does not throw on a null old price. INVISIBLE keeps the line's space, so
        // cells with and without an old price stay the same height.
        holder.tv_old_money_msg.setVisibility("0".equals(m.getOld_money_msg()) ? View.INVISIBLE : View.VISIBLE);
        // The text is set even while hidden, so a recycled cell never shows a stale price.
        holder.tv_old_money_msg.setText("¥" + m.getOld_money_msg());
        holder.tv_content.setText(m.getGoods_name());
        holder.tv_money.setText(m.getMoney());
        X.image().loadCenterImage(context, ComElement.getInstance().getFirstImg(m.getImgs()), holder.iv_pic);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra key "id" and the value key_id must match what ShopDeailActivity reads.
                context.startActivity(new Intent(context, ShopDeailActivity.class).putExtra("id", m.getKey_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_content, tv_money, tv_old_money_msg;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_old_money_msg = (TextView) itemView.findViewById(R.id.tv_old_money_msg);
            // OR-ing the strike-through flag keeps the paint's existing flags instead of replacing
            // them.
            tv_old_money_msg.getPaint().setFlags(tv_old_money_msg.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Two columns: half the screen width minus 17dp. On a 1080px-wide screen at density 3,
            // this is 540 − 51 = 489px, used for both sides of the image.
            int w = YScreenUtils.getScreenWidth(context) / 2 - YScreenUtils.dip2px(context, 17);
            ViewSizeUtils.setSize(iv_pic, 0, w, w);
        }
    }
}
