// Stand-in for the NetEase RTS tunnel data (com.netease.nimlib.sdk.rts.model.RTSTunData).
package com.netease.nimlib.sdk.rts.model;

public class RTSTunData {
    private final byte[] data;

    public RTSTunData(String sessionId, String account, byte[] data, int length) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
