// Stand-in for UVCCamera's camera handler base (com.serenegiant.usb.common.AbstractUVCCameraHandler).
package com.serenegiant.usb.common;

public abstract class AbstractUVCCameraHandler {
    public interface OnPreViewResultListener {
        void onPreviewResult(byte[] data);
    }
}
