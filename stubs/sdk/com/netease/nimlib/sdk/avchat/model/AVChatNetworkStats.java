// Stand-in for the NetEase AVChat value (com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
