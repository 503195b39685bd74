// Stand-in for small-video-record2's bitrate mode (com.mabeijianxi.smallvideorecord2.model.AutoVBRMode).
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode {
}
