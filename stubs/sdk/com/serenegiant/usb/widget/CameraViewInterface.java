// Stand-in for UVCCamera's preview view type (com.serenegiant.usb.widget.CameraViewInterface).
package com.serenegiant.usb.widget;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.serenegiant.usb.encoder.IVideoEncoder;

public interface CameraViewInterface {
    interface Callback {
        void onSurfaceCreated(CameraViewInterface view, Surface surface);

        void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height);

        void onSurfaceDestroy(CameraViewInterface view, Surface surface);
    }

    void onPause();

    void onResume();

    void setCallback(Callback callback);

    void setVideoEncoder(IVideoEncoder encoder);

    SurfaceTexture getSurfaceTexture();

    Surface getSurface();

    boolean hasSurface();

    void setAspectRatio(double aspectRatio);

    void setAspectRatio(int width, int height);

    Bitmap captureStillImage(int width, int height);

    double getAspectRatio();
}
