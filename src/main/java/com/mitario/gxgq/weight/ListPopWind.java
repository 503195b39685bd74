/*
 * A full-width popup holding a vertical RecyclerView list, shown below an anchor view once an
 * adapter is supplied.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mitario.gxgq.R;

public class ListPopWind extends PopupWindow {

    private View view;
    private RecyclerView recyclerView;
    private Context context;

    public ListPopWind(Context context) {

        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_list_popwind, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.update();

    }

    /**
     * Each call installs a fresh LinearLayoutManager and the given adapter, then shows the popup
     * below the anchor.
     */
    public void setAdapter(RecyclerView.Adapter adapter,View anchor){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor);

    }

}
