// Stand-in for the NetEase AVChat value (com.netease.nimlib.sdk.avchat.model.AVChatSessionStats).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
