/*
 * Wraps a RankEntity list, null until setmList stores the passed list itself.
 */
package com.mitario.gxgq.event;

import com.mitario.gxgq.model.RankEntity;

import java.util.List;

public class RankEvent {
    private List<RankEntity> mList;

    public List<RankEntity> getmList() {
        return mList;
    }

    public void setmList(List<RankEntity> mList) {
        this.mList = mList;
    }
}
