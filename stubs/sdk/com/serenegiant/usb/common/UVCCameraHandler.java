// Stand-in for UVCCamera's camera handler (com.serenegiant.usb.common.UVCCameraHandler): no camera, nothing to close.
package com.serenegiant.usb.common;

public class UVCCameraHandler extends AbstractUVCCameraHandler {
    public void close() {
    }
}
