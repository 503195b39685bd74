// Stand-in for the NetEase AVChat value (com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
