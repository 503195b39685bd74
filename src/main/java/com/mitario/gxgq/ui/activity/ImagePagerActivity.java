/*
 * Shows the image_urls list in a ViewPager with one ZoomImageView per page and an n/total
 * indicator. Each ZoomImageView sends its touches to a ScaleDragDetector, which turns pinches into
 * onScale, one-finger moves into onDrag and the final lift into onFling. The view clamps zoom to
 * 1–4x and, while zoomed, moves itself and keeps the pager from taking the touch. When a sticky
 * MyStudentEntity exists, a button opens RoomActivity with these urls and the current user's
 * details.
 */
package com.mitario.gxgq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvatra.nim.musiceducation.AuthPreferences;
import com.elvatra.nim.musiceducation.business.activity.RoomActivity;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyStudentEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.utils.imagedemo.GestureDetector;
import com.mitario.gxgq.utils.imagedemo.OnGestureListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看大图：image_urls 的图片全屏翻页，从 image_index 开始，可选标题 title；双指缩放，放大后拖动
 */
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        List<String> extra = getIntent().getStringArrayListExtra("image_urls");
        // A missing image_urls extra becomes an empty list, so the adapter shows zero pages
        // instead of failing on null.
        final List<String> urls = extra == null ? new ArrayList<String>() : extra;
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        final TextView indicator = (TextView) findViewById(R.id.tv_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh view at scale 1, so zoom is lost whenever the pager
                // destroys and rebuilds that page.
                ZoomImageView image = new ZoomImageView(container.getContext());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Glide loads the image asynchronously into the page view.
                Glide.with(container.getContext()).load(urls.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Matches the addView in instantiateItem, so pages the pager drops leave the
                // container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page reads 1/n.
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        // Clamps the start index into range: with 3 urls and image_index 5, min(5, 2) = 2, so the
        // indicator shows 3/3. With no urls, min gives -1 and max raises it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), urls.size() - 1));
        // An empty list leaves the indicator blank instead of showing 1/0.
        indicator.setText(urls.isEmpty() ? "" : (index + 1) + "/" + urls.size());
        pager.setCurrentItem(index);
        // 老师从“去上课”进入曲谱库时带着这节课（粘性 MyStudentEntity）：用这份曲谱进入课堂
        final MyStudentEntity lesson = EventBus.getDefault().getStickyEvent(MyStudentEntity.class);
        View btnClass = findViewById(R.id.btn_class);
        // The button is visible only when a lesson exists, which is why the click handler uses
        // lesson without a null check.
        btnClass.setVisibility(lesson == null ? View.GONE : View.VISIBLE);
        btnClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEntity user = ComElement.getInstance().getUserInfo();
                AuthPreferences.saveUserType(1);
                // Passes a copy of urls as a new ArrayList; getUserInfo must return a non-null
                // user here, since its fields are read directly.
                RoomActivity.startActivity(ImagePagerActivity.this, AuthPreferences.getUserAccount(), null, lesson.getKey_id(),
                        new ArrayList<>(urls), user.getUid(), user.getUsername(), user.getHead_img());
            }
        });
    }

    /** 缩放 1 到 4 倍，放大时拖动图片而不翻页 */
    static class ZoomImageView extends ImageView implements OnGestureListener {
        private final GestureDetector detector;

        ZoomImageView(Context context) {
            super(context);
            detector = new ScaleDragDetector(context);
            detector.setOnGestureListener(this);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // While zoomed or mid-pinch the parent pager may not intercept, so a drag pans the
            // image; at scale 1 the pager can take a swipe and turn the page.
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1 || detector.isScaling());
            // The detector always returns true, so this view keeps receiving the rest of the
            // gesture.
            return detector.onTouchEvent(ev);
        }

        @Override
        public void onDrag(float dx, float dy) {
            // At scale 1 drags are ignored, so an unzoomed image never leaves its place.
            if (getScaleX() > 1) {
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
            }
        }

        @Override
        public void onScale(float scaleFactor, float px, float py) {
            // Multiplies the current scale by the step factor and clamps it: at 3x a factor of 1.5
            // gives 4.5, which is held at 4. The focus point px, py is not used, so scaling pivots
            // on the view's default pivot.
            float scale = Math.max(1f, Math.min(4f, getScaleX() * scaleFactor));
            setScaleX(scale);
            setScaleY(scale);
            // Back at 1x any pan offset is cleared, so the image returns to its place.
            if (scale == 1f) {
                setTranslationX(0);
                setTranslationY(0);
            }
        }

        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
            // Moves by one tenth of the velocity over 200 ms: a 2000 px/s lift glides 200 px.
            if (getScaleX() > 1) animate().translationXBy(velocityX / 10).translationYBy(velocityY / 10).setDuration(200);
        }
    }

    /** 双指缩放交给 ScaleGestureDetector，单指移动报拖动，抬起时报滑动速度 */
    static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector scaleDetector;
        private OnGestureListener listener;
        /**
         * lastX and lastY hold the previous event's raw position for drag deltas; downX, downY and
         * downTime record where and when the gesture began, for the fling speed.
         */
        private float lastX, lastY, downX, downY;
        private long downTime;

        ScaleDragDetector(Context context) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // Returning true makes each reported factor relative to the previous event,
                    // which is why the view multiplies it onto its current scale.
                    listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener onGestureListener) {
            listener = onGestureListener;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Every event reaches the scale detector first, including ones the switch ignores, so
            // it can track the second pointer.
            scaleDetector.onTouchEvent(ev);
            // Raw screen coordinates are used because the view itself moves when panned, and
            // coordinates relative to the view would shift under the finger.
            float x = ev.getRawX(), y = ev.getRawY();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    downTime = ev.getEventTime();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag needs exactly one pointer and no pinch in progress, so two-finger
                    // moves never pan the image.
                    if (!isScaling() && ev.getPointerCount() == 1) listener.onDrag(x - lastX, y - lastY);
                    break;
                case MotionEvent.ACTION_UP:
                    // Elapsed time is held to at least 1 ms so the division cannot be by zero; a
                    // 300 px move over 150 ms gives 2000 px/s. A tap without movement reports
                    // velocity 0.
                    long ms = Math.max(1, ev.getEventTime() - downTime);
                    listener.onFling(downX, downY, (x - downX) * 1000 / ms, (y - downY) * 1000 / ms);
                    break;
            }
            // Updated after every action, including DOWN, so the first MOVE's delta is measured
            // from the touch-down point.
            lastX = x;
            lastY = y;
            return true;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }
    }
}
