/*
 * Camera helpers built on the old android.hardware.Camera API. They find front and back cameras by
 * facing, compute the display rotation for a camera's preview, turn a preview frame into an
 * upright Bitmap in portrait, and pick a preview size close to a wanted aspect ratio. Camera ids
 * found here are the ones the other methods expect.
 */
package com.renvaren.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CameraUtils {

    /**
     * True only when there are at least two cameras and both a front-facing and a back-facing one
     * are found.
     */
    public static boolean checkSupportChangeCamera() {
        if (Camera.getNumberOfCameras() >= 2) {
            int front = findFrontCamera();
            int back = findBackCamera();
            if (front != -1 && back != -1) {
                return true;
            }
        }
        return false;
    }

    public static int findFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int findBackCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Returns the first camera id whose facing matches, or -1 when none does.
     */
    public static int findCamera(int facing) {
        int cameraNum = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraNum; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Combines the camera sensor's mounting angle with the screen rotation to get the angle the
     * preview must turn to look upright.
     */
    public static int getPreviewDegree(Activity activity, int cameraId) {
        // 获得手机的方向
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degree = 0;
        // Any rotation value not in the four cases leaves degree at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        // 计算图像的最终显示角度
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera with orientation 270 and screen rotation 90: (270 + 90) % 360 = 0, and
            // the mirror step gives (360 - 0) % 360 = 0.
            degree = (info.orientation + degree) % 360;
            // 手机的摄像头数据是反的，所以这里做一个变换
            degree = (360 - degree) % 360;
        } else {
            // Back camera with orientation 90 and rotation 0: (90 - 0 + 360) % 360 = 90. Adding
            // 360 keeps the result non-negative before the modulo.
            degree = (info.orientation - degree + 360) % 360;
        }
        return degree;
    }

    /**
     * 适用于AutoSurfaceView 和 NormalSurfaceView 的相机
     *
     * @param act
     * @param curCameraId
     * @param data
     * @param camera
     * @return
     */
    public static Bitmap getBitmapOnPreviewFrame(Activity act, int curCameraId, int facing, byte[] data, Camera camera) {
        // Decodes the frame, then in portrait returns a rotated copy and recycles the decoded one;
        // otherwise it returns the decoded bitmap as is.
        Bitmap bitmap = null;
        Bitmap newBitmap;
        try {
            Camera.Parameters param = camera.getParameters();

            Camera.Size size = param.getPreviewSize(); // 获取预览大小
            int format = param.getPreviewFormat(); //输入流的图像格式
            int w = size.width;
            int h = size.height;

            BitmapFactory.Options options = new BitmapFactory.Options();//解码图片的选项

            options.inPreferredConfig = Bitmap.Config.RGB_565;//颜色驱动
            options.inSampleSize = 1;//图片的大小
            // NV21 and YUY2 frames are first compressed to JPEG; JPEG and RGB_565 data go straight
            // to the decoder; any other format leaves bitmap null.
            switch (format) {
                case ImageFormat.NV21:
                case ImageFormat.YUY2:
                    //转化为bitmap
                    YuvImage image = new YuvImage(data, format,
                            w, h, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 over the full frame so the intermediate JPEG loses as little as
                    // possible.
                    image.compressToJpeg(new Rect(0, 0,
                            image.getWidth(), image.getHeight()), 100,
                            stream);
                    bitmap = BitmapFactory.decodeByteArray(
                            stream.toByteArray(),
                            0,
                            stream.toByteArray().length, options);
                    break;
                case ImageFormat.JPEG:
                case ImageFormat.RGB_565:
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    break;
                default:
            }

            // A null result, or a screen that isVerticalScreen does not report as portrait, skips
            // rotation.
            if (bitmap == null || !isVerticalScreen(act)) {
                return bitmap;
            }

            Matrix matrix = new Matrix();
            // Back camera turns 90 degrees clockwise; any other facing turns 90 degrees the other
            // way.
            if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                matrix.postRotate(90);
            } else {//前置时
                matrix.postRotate(-90);// 让拍出来的照片正常
            }

            // Filtering is on, so the rotated copy is smoothed.
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets whatever was decoded so far, which may be null or still
            // unrotated.
            return bitmap;
        }

        try {
            // The decoded bitmap is recycled only once its rotated copy exists, since only the
            // copy is returned.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newBitmap;
    }

    // 判断当前屏幕是切换到横屏还是竖屏
    public static boolean isVerticalScreen(Context context) {
        // Orientations other than landscape and portrait, such as undefined, also return false.
        int currentorientation = context.getResources().getConfiguration().orientation;
        if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;//横屏
        }
        return currentorientation == Configuration.ORIENTATION_PORTRAIT;//竖屏
    }

    /**
     * 获取最合适的相应尺寸
     *
     * @param sizes
     * @param width
     * @param height
     * @return
     */
    public static Camera.Size getSize(List<Camera.Size> sizes, int width, int height) {
        // Null is returned only when both width and height are 0 or below.
        if (Math.max(width, height) <= 0) return null;

        // Target aspect ratio: 1280 x 720 gives about 1.778.
        double ar = (double) width / (double) height;

        boolean flag = false;
        // The first size is the starting candidate, so the list must hold at least one entry.
        Camera.Size optimalSize = sizes.get(0);
        for (Camera.Size s : sizes) {
            double s_ar = (double) s.width / (double) s.height;
            double optimal_ar = (double) optimalSize.width / (double) optimalSize.height;
            double ar_diff_1 = ar - optimal_ar;
            double ar_diff_2 = ar - s_ar;
            // A size replaces the current pick when it is at least as wide as the target and its
            // ratio is no farther from the target ratio. Ties replace the earlier pick: for 1280 x
            // 720 with sizes 640x480, 1280x720, 1920x1080, the result is 1920x1080.
            if (Math.abs(ar_diff_1) >= Math.abs(ar_diff_2) && s.width >= width) {
                flag = true;
                optimalSize = s;
            }
        }

        // No size is wide enough: take the widest one with the closest aspect ratio.
        if (!flag) {
            // This pass starts from the first list entry again, since the loop above changed
            // nothing.
            for (Camera.Size s : sizes) {
                double s_ar = (double) s.width / (double) s.height;
                double optimal_ar = (double) optimalSize.width / (double) optimalSize.height;
                double ar_diff_1 = ar - optimal_ar;
                double ar_diff_2 = ar - s_ar;
                // Among sizes whose ratio is no farther off, each one at least as wide as the
                // current pick takes its place.
                if (Math.abs(ar_diff_1) >= Math.abs(ar_diff_2) && s.width >= optimalSize.width) {
                    optimalSize = s;
                }
            }
        }
        return optimalSize;
    }
}
