/*
 * Feeds video frames to the AVChat external-capture observer from one of two sources: the device's
 * built-in camera, through the Camera preview callback, or a USB camera, through UVCCameraHelper's
 * preview-frame listener. Both paths send 1280x720 byte frames with the same orientation and
 * timestamp arguments, so the observer sees one stream whichever source is active. switchCamera
 * moves between the sources by starting one and stopping the other. onStart and onStop register
 * and release the USB monitor around the capture session. mCameraType is shared state: openCamera
 * writes it, and getMyOrientation reads it for every frame.
 */
package com.elvatra.nim.musiceducation.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.opengl.GLES20;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.netease.nimlib.sdk.avchat.model.AVChatExternalVideoCapturer;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.common.UVCCameraHandler;
import com.serenegiant.usb.encoder.IVideoEncoder;
import com.serenegiant.usb.widget.CameraViewInterface;

import java.io.IOException;

public class AVChatYUVFileVideoCapturer extends AVChatExternalVideoCapturer implements CameraViewInterface.Callback, Camera.PreviewCallback {
    private Activity activity;

    private static final int ENCODER_TYPE = 1;
    private static final int PREVIEW_FORMAT = 1;

    /**
     * Built-in camera handle. It is null whenever no built-in camera is open, because
     * releaseCamera always clears it.
     */
    private Camera camera;
    private boolean isPreview;
    /**
     * Set when USB permission has been requested for the attached device, so repeated attach
     * events do not request it again. Cleared on detach.
     */
    private boolean isRequest;
    private Camera.Parameters parameters;
    /**
     * for accessing USB
     */
    private UVCCameraHelper mCameraHelper;
    /**
     * for open&start / stop&close camera preview
     */
    private CameraViewInterface mUVCCameraView;
    /**
     * for camera streaming
     */
    private UVCCameraHandler mCameraHandler;
    /**
     * Selects the orientation formula: 1 means the front camera was opened, and any other value
     * uses the back-camera formula.
     */
    private int mCameraType;
    /**
     * Created once and reused as the preview target each time openCamera reopens a camera.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Starts the built-in camera at once, then prepares the USB path so that either source can be
     * selected later.
     */
    public AVChatYUVFileVideoCapturer(Activity activity) {
        this.activity = activity;
        mCameraType = 0;
        openCamera();

        // Minimal camera view whose only working members supply a lazily created SurfaceTexture
        // and a Surface wrapping it. UVCCameraHelper receives this view as its preview target.
        this.mUVCCameraView = new CameraViewInterface() {
            SurfaceTexture surfaceTexture;
            Surface mPreviewSurface;

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void setCallback(Callback callback) {

            }

            @Override
            public void setVideoEncoder(IVideoEncoder iVideoEncoder) {

            }

            @Override
            public SurfaceTexture getSurfaceTexture() {
                // Created on first request with a 1280x720 buffer, matching the dimensions
                // reported for each forwarded frame.
                if (surfaceTexture == null){
                    surfaceTexture = new SurfaceTexture(1);
                    surfaceTexture.setDefaultBufferSize(1280,720);}
                return surfaceTexture;
            }

            @Override
            public Surface getSurface() {
                // The Surface is built once over the same SurfaceTexture, so repeated calls return
                // the same object.
                if(mPreviewSurface == null){
                    SurfaceTexture surfaceTexture = getSurfaceTexture();
                    if (surfaceTexture != null) {
                        mPreviewSurface = new Surface(surfaceTexture);
                    }
                }
                return mPreviewSurface;
            }

            @Override
            public boolean hasSurface() {
                return false;
            }

            @Override
            public void setAspectRatio(double aspectRatio) {

            }

            @Override
            public void setAspectRatio(int width, int height) {

            }

            @Override
            public Bitmap captureStillImage(int width, int height) {
                return null;
            }

            @Override
            public double getAspectRatio() {
                return 0;
            }
        };

        mUVCCameraView.setCallback(this);
        this.mCameraHelper = UVCCameraHelper.getInstance();
        mCameraHelper.setDefaultFrameFormat(0);
        // Registers the attach, detach and connect listener below against the minimal view.
        // Nothing is monitored until onStart calls registerUSB.
        mCameraHelper.initUSBMonitor(activity, mUVCCameraView, listener);
        mCameraHelper.setOnPreviewFrameListener(new AbstractUVCCameraHandler.OnPreViewResultListener() {
            @Override
            public void onPreviewResult(byte[] data) {
                // USB frames go to the same observer as built-in frames. They are dropped while no
                // observer is set.
                AVChatExternalVideoCapturer.Observer observer = getObserver();
                if (observer == null) {
                    return;
                }
                observer.onByteBufferFrameCaptured(data, data.length, 1280, 720,
                        getMyOrientation(activity), 25,
                        13, SystemClock.elapsedRealtime(),false);
            }
        });
    }

    /**
     * Handles USB device events: asks permission once on attach, closes the USB camera on detach,
     * and records the connection state in isPreview.
     */
    private UVCCameraHelper.OnMyDevConnectListener listener = new UVCCameraHelper.OnMyDevConnectListener() {

        @Override
        public void onAttachDev(UsbDevice device) {
            // request open permission
            if (mCameraHelper == null || mCameraHelper.getUsbDeviceCount() == 0) {
                return;
            }
            if (!isRequest) {
                isRequest = true;
                if (mCameraHelper != null) {
                    mCameraHelper.requestPermission(0);
                }
            }
        }

        @Override
        public void onDettachDev(UsbDevice device) {
            // close camera
            if (isRequest) {
                isRequest = false;
                mCameraHelper.closeCamera();
            }
        }

        @Override
        public void onConnectDev(UsbDevice device, boolean isConnected) {
            if (!isConnected) {
                isPreview = false;
            } else {
                isPreview = true;
            }
        }

        @Override
        public void onDisConnectDev(UsbDevice device) {
        }
    };

    /**
     * Derives the frame rotation from the display rotation (0 to 3 quarter turns). With the front
     * camera, rotation 1 gives (90+90+180)%360 = 0. With any other type, rotation 0 gives
     * (90-0+360)%360 = 90 and rotation 1 gives 0. If the display cannot be read, it falls back to
     * 90.
     */
    private int getMyOrientation(Activity activity) {
        try {
            if (mCameraType == 1) {
                return (90 + activity.getWindowManager().getDefaultDisplay().getRotation() * 90 + 180) % 360;
            }
            return (90 - activity.getWindowManager().getDefaultDisplay().getRotation() * 90 + 360) % 360;
        } catch (Exception e) {
            e.printStackTrace();
            return 90;
        }
    }

    /**
     * Type 0 reopens the built-in camera and stops the USB preview. Types 1 and 2 start the USB
     * preview on the minimal view and release the built-in camera, and they force the back-camera
     * orientation formula. The helper is told the type in every case.
     */
    public void switchCamera(int type) {
        switch (type){
            case 0:
                openCamera();
                this.mCameraHelper.stopPreview();
                break;
            case 1:
            case 2:
                mCameraType = 2;
                this.mCameraHelper.startPreview(mUVCCameraView);
                releaseCamera();
                Toast.makeText(activity,"USB摄像头未连接",Toast.LENGTH_LONG).show();
                break;
        }
        mCameraHelper.setCameraType(type);
    }

    /**
     * Closes the USB handler if one exists, closes the USB camera, and releases the built-in
     * camera.
     */
    public void closeCamera() {
        if (mCameraHandler != null) {
            mCameraHandler.close();
        }
        mCameraHelper.closeCamera();
        releaseCamera();
    }

    /**
     * Registers the USB monitor before reporting that capture has started, so attach events can
     * arrive during the session.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mCameraHelper != null){
            mCameraHelper.registerUSB();
        }

        Observer observer = getObserver();
        if (observer == null) {
            return;
        }
        observer.onCapturerStarted(true);
    }

    /**
     * Unregisters and releases the USB helper, then frees the built-in camera so that no preview
     * callbacks continue after stop.
     */
    @Override
    public void onStop() {
        super.onStop();

        if(mCameraHelper != null){
            mCameraHelper.unregisterUSB();
            mCameraHelper.release();
        }
        // free reource on stopped
        releaseCamera();
    }

    /**
     * Releases any current camera first, then tries the front camera and falls back to the back
     * camera. getCamera returns null rather than throwing, so the null check drives the fallback.
     * If both cameras fail, camera stays null and mCameraType ends at 2.
     */
    private void openCamera() {
        releaseCamera();
        try {
            this.camera = getCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
            mCameraType = 1;
        } catch (Exception e) {
            this.camera = null;
        }
        if (this.camera == null) {
            try {
                this.camera = getCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                mCameraType = 2;
            } catch (Exception e) {
                this.camera = null;
            }
        }

        if (this.camera != null) {
            this.camera.setPreviewCallback(this);
            // Parameters are read from the first opened camera only and reused on later reopens.
            if (parameters == null) {
                parameters = this.camera.getParameters();
            }
            if (surfaceTexture == null) {
                int[] texName = new int[1];
                GLES20.glGenTextures(1, texName, 0);
                surfaceTexture = new SurfaceTexture(texName[0]);
            }
            try {
                // The preview texture is attached before startPreview so the camera has a target
                // while frames are delivered through the callback.
                this.camera.setPreviewTexture(surfaceTexture);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // NV21 at 1280x720 matches the size passed to the observer in onPreviewFrame.
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewSize(1280, 720);
            this.camera.setParameters(parameters);
            this.camera.startPreview();
            Log.d("d", "sd");
        }
    }

    /**
     * Opens the camera with the given facing constant as its id. Any failure is logged and null is
     * returned.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private Camera getCamera(int cameraType) {
        Camera camera;
        try {
            camera = Camera.open(cameraType);
        } catch (Exception e) {
            camera = null;
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Each teardown step has its own try, so a failure in one step does not skip release. The
     * field is cleared even when no camera was open.
     */
    synchronized private void releaseCamera() {
        if (this.camera != null) {

            try {
                this.camera.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Observer observer = getObserver();
        if (observer == null) {
            return;
        }
        observer.onByteBufferFrameCaptured(data, data.length, 1280, 720,
                getMyOrientation(activity), 25,
                13, SystemClock.elapsedRealtime(), false);
    }

    @Override
    public void onSurfaceCreated(CameraViewInterface view, Surface surface) {

    }

    @Override
    public void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height) {

    }

    @Override
    public void onSurfaceDestroy(CameraViewInterface view, Surface surface) {

    }
}
