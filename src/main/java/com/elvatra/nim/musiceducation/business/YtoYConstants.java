/*
 * Command codes carried in the cmd field of the room's JSON messages. MqttUtil writes these codes
 * when sending and passes them to the listener when receiving.
 */
package com.elvatra.nim.musiceducation.business;

public class YtoYConstants {
    /**
     * 1 图文跑马灯
     * 2 加入直播间
     * 3 退出直播间
     * 6 老师删除本学生
     * 7 老师结束直播
     * 8 白板
     * 9 图片更新
     */
    public static final int IMCMD_PAILN_TEXT = 0x01;
    public static final int IMCMD_ENTER_LIVE = 0x02;
    public static final int IMCMD_EXIT_LIVE = 0x03;
    public static final int IMCMD_TEACHEROUT = 0x06;
    /**
     * Sent by a publisher on quit and used as a publisher's will message, in place of code 3.
     */
    public static final int IMCMD_PUBLISHER_EXIT = 0x07;
    public static final int IMCMD_BAIBA = 0x08;
    public static final int IMCMD_IMAGES = 0x09;

}
