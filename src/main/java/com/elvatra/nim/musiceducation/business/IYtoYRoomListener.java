/*
 * Callback that receives a room message's command code and its msg text.
 */
package com.elvatra.nim.musiceducation.business;

public interface IYtoYRoomListener {
    void onRecvRoomCustomMsg(int code, String text);
}
