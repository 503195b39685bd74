package com.elvatra.rtmp;

public class TCSimpleUserInfo {
}
