/*
 * Loads images into ImageViews with Glide in several shapes. Each method starts a Glide request
 * for the URL with a placeholder. A placeholder of 0 means the default ic_placeholder_image, which
 * is also used as the error image. Circle and rounded shapes chain CenterCrop before
 * ShapeTransform, so the shape is cut from an already cropped bitmap. loadIntoUseFitWidth instead
 * sizes the view itself once the image arrives.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elvatra.mvpframework.R;

/**
 * 图片加载（Glide）
 */
public class XImageUtil {

    public void loadCenterImage(Context context, String url, ImageView imageView) {
        loadCenterImage(context, url, imageView, 0);
    }

    public void loadCenterImage(Context context, String url, ImageView imageView, int placeholder) {
        // 0 is the "no placeholder given" value passed by the three-argument overload.
        placeholder = placeholder != 0 ? placeholder : R.drawable.ic_placeholder_image;
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
    }

    public void loadCircleImage(Context context, String url, ImageView imageView) {
        loadCircleImage(context, url, imageView, 0);
    }

    public void loadCircleImage(Context context, String url, ImageView imageView, int placeholder) {
        placeholder = placeholder != 0 ? placeholder : R.drawable.ic_placeholder_image;
        // A radius of -1 selects the circle branch of ShapeTransform.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new ShapeTransform(context, -1)).into(imageView);
    }

    /** radius 单位dp */
    public void loadRoundImage(Context context, String url, ImageView imageView, int placeholder, int radius) {
        placeholder = placeholder != 0 ? placeholder : R.drawable.ic_placeholder_image;
        // The radius is converted from dp to px first; for example, 8 dp at density 2 gives 16 px.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new ShapeTransform(context, XScreenUtils.dip2px(context, radius))).into(imageView);
    }

    public void loadFitImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).fitCenter().into(imageView);
    }

    /**
     * 宽度为屏幕宽度减去 px，高度按图片比例。按这个宽度加载，不等控件布局；加载前就设 FIT_XY，
     * 同一行每次加载用同一缓存键：列表测量时重新绑定的行（如 NonScrollListView）从缓存立即得到图片和高度
     */
    public void loadIntoUseFitWidth(final Context context, String url, final int px, final ImageView imageView) {
        // Screen width minus px, for example 1080 - 60 = 1020 px. It is fixed before loading, so
        // the request does not wait for layout.
        final int width = XScreenUtils.getScreenWidth(context) - px;
        // FIT_XY makes the drawable fill the bounds set below. Those bounds already have the
        // image's aspect ratio, so nothing is distorted.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(url).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image)
                .override(width, Target.SIZE_ORIGINAL).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on and show the error placeholder.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = width;
                // The height keeps the image's aspect ratio: a 600x400 image at width 1020 gives
                // round(1020 * 400 / 600) = 680. The float cast avoids integer division.
                params.height = Math.round(width * (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                imageView.setLayoutParams(params);
                // Returning false lets Glide still set the drawable into the view.
                return false;
            }
        }).into(imageView);
    }

    /** 圆形（radius < 0）或圆角 */
    private static class ShapeTransform extends BitmapTransformation {
        /**
         * A negative value means a circle; zero or more is the corner radius in px.
         */
        private final int radius;

        ShapeTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int w = source.getWidth(), h = source.getHeight();
            int size = Math.min(w, h);
            // Circle output is a square of the shorter side, so 800x600 gives 600x600. Rounded
            // output keeps the source size.
            Bitmap result = Bitmap.createBitmap(radius < 0 ? size : w, radius < 0 ? size : h, Bitmap.Config.ARGB_8888);
            // CLAMP repeats the edge pixels wherever the drawn shape reaches past the bitmap.
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            Canvas canvas = new Canvas(result);
            if (radius < 0) {
                Matrix matrix = new Matrix();
                // Shifts the source so its centre lands in the square; for 800x600 the offset is
                // (-100, 0).
                matrix.setTranslate(-(w - size) / 2f, -(h - size) / 2f);
                shader.setLocalMatrix(matrix);
                canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            } else {
                // Rounded corners are drawn over the whole bitmap, with the same x and y radius.
                canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius, so the circle and each corner size are cached
            // separately.
            return "XImageUtil.ShapeTransform" + radius;
        }
    }
}
