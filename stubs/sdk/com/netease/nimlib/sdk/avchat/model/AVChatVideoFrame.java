// Stand-in for the NetEase AVChat value (com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
