/*
 * Mutable start and end pair stored as int, not long, with no check that end_time is after
 * start_time.
 */
package com.mitario.gxgq.model;

public class PublishPianoSendTimeEntity {

    private int start_time;
    private int end_time;

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
