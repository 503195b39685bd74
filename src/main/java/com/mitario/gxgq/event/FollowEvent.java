/*
 * Holds a user id, a list position and whether that user is followed. The constructor takes
 * position before the follow flag, unlike the field order.
 */
package com.mitario.gxgq.event;

public class FollowEvent {
    private String uid;
    private boolean isFollow;
    private int position;

    public FollowEvent(String uid, int position, boolean isFollow) {
        this.uid = uid;
        this.position = position;
        this.isFollow = isFollow;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
