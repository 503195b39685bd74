/*
 * Decodes image files, optionally shrinking them to fit within screenWidth by screenHeight. It
 * first downsamples by a power of two while decoding, then scales exactly. Bitmaps loaded with
 * isCache are kept in a list so that clearCache can recycle them together. saveBitmap writes JPEG
 * at quality 90.
 */
package com.renvaren.base.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片读取、缩放与保存
 */
public class MyBitmapCacheUtils {
    /**
     * 自动缩放时的最大宽高（px）
     */
    public int screenWidth;
    /**
     * Both dimensions must be set above 0, together with isAutoscreen, before any scaling happens.
     */
    public int screenHeight;
    /**
     * 是否按screenWidth/screenHeight自动缩放
     */
    public boolean isAutoscreen = false;

    /**
     * Holds only the bitmaps loaded with isCache true; any other bitmap belongs to the caller.
     */
    private final List<Bitmap> cache = new ArrayList<>();

    /**
     * 读取图片；isCache为true时由clearCache统一回收
     */
    public Bitmap getBitmapFromPath(String path, boolean isCache) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (isAutoscreen && screenWidth > 0 && screenHeight > 0) {
            // The first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample while half the current size is still at least the target in
            // either dimension. For 4000x3000 fitting 1080x1920: 2000 ≥ 1080 gives 2; then 1000
            // and 750 are both below the targets, so it decodes at 2000x1500.
            while (options.outWidth / (sample * 2) >= screenWidth || options.outHeight / (sample * 2) >= screenHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && isAutoscreen && screenWidth > 0 && screenHeight > 0) {
            // Continuing that example, min(1080/2000, 1920/1500) = 0.54, so the result is
            // 1080x810. A scale of 1 or more leaves the bitmap as decoded.
            float scale = Math.min((float) screenWidth / bitmap.getWidth(), (float) screenHeight / bitmap.getHeight());
            if (scale < 1) {
                // Math.max(1, ...) keeps very thin images from being asked for a zero width or
                // height.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                // createScaledBitmap can return the same instance, and recycling it then would
                // break the returned bitmap.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
        }
        if (bitmap != null && isCache) {
            cache.add(bitmap);
        }
        return bitmap;
    }

    /**
     * 以JPEG保存到path，成功返回true
     */
    public boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // Creates missing parent directories; if that fails, opening the stream throws and the
        // method returns false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Recycles every cached bitmap that is not yet recycled and empties the list; bitmaps handed
     * out earlier with isCache become unusable.
     */
    public void clearCache() {
        for (Bitmap bitmap : cache) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        cache.clear();
    }
}
