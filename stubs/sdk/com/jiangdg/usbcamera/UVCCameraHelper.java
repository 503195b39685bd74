// Stand-in for AndroidUSBCamera's helper (com.jiangdg.usbcamera.UVCCameraHelper), which no registry serves: no USB camera is ever attached.
package com.jiangdg.usbcamera;

import android.app.Activity;
import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.widget.CameraViewInterface;

public class UVCCameraHelper {
    private static final UVCCameraHelper INSTANCE = new UVCCameraHelper();

    public interface OnMyDevConnectListener {
        void onAttachDev(UsbDevice device);

        void onDettachDev(UsbDevice device);

        void onConnectDev(UsbDevice device, boolean isConnected);

        void onDisConnectDev(UsbDevice device);
    }

    public static UVCCameraHelper getInstance() {
        return INSTANCE;
    }

    public void setDefaultFrameFormat(int format) {
    }

    public void initUSBMonitor(Activity activity, CameraViewInterface cameraView, OnMyDevConnectListener listener) {
    }

    public void setOnPreviewFrameListener(AbstractUVCCameraHandler.OnPreViewResultListener listener) {
    }

    /**
     * Always 0 here, unlike AndroidUSBCamera, which counts the USB devices its monitor finds;
     * initUSBMonitor keeps no listener, so no attach or connect callback ever fires.
     */
    public int getUsbDeviceCount() {
        return 0;
    }

    public void requestPermission(int index) {
    }

    public void closeCamera() {
    }

    public void stopPreview() {
    }

    public void startPreview(CameraViewInterface cameraView) {
    }

    public void setCameraType(int type) {
    }

    public void registerUSB() {
    }

    public void unregisterUSB() {
    }

    public void release() {
    }
}
