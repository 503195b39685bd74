package com.renvaren.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.CharacterParser;
import com.renvaren.base.utils.MyTime;
import com.renvaren.support.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of com.renvaren.base that the app relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLibraryRulesTest {
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void myTime_formatsBookingSlotsFromUnixSecondsAndParsesDateRanges() {
        // 2024-05-01 09:30 and 10:30 in Beijing time, as the booking lists show a slot
        int start = 1714527000, end = 1714530600;
        assertEquals("2024.05.01 09:30-10:30", MyTime.getIntToDate("yyyy.MM.dd HH:mm", start) + MyTime.getIntToDate("-HH:mm", end));
        assertEquals("05-01 09:30", MyTime.getLongToDate("MM-dd HH:mm", start * 1000L));
        // DateRangeView's whole-day range
        assertEquals(1714492800000L, MyTime.getDateToLong("yyyy-MM-dd HH:mm:ss", "2024-05-01 00:00:00"));
        assertEquals(0, MyTime.getDateToLong("yyyy-MM-dd HH:mm:ss", "bad date"));
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(MyTime.getMysqlIntTime() - now) <= 1);
    }

    @Test
    public void characterParser_readsPolyphonesInCityNamesAndSortsByPinyin() {
        final CharacterParser parser = new CharacterParser(RuntimeEnvironment.getApplication());
        assertEquals("chongqingshi", parser.getSimpleSellingPolyphone("重庆市"));
        assertEquals("changshashi", parser.getSimpleSellingPolyphone("长沙市"));
        assertEquals("xiamenshi", parser.getSimpleSellingPolyphone("厦门市"));
        assertEquals("lvliangshi", parser.getSimpleSellingPolyphone("吕梁市"));
        List<String> cities = new ArrayList<>(Arrays.asList("厦门市", "重庆市", "上海市", "长沙市", "北京市"));
        Collections.sort(cities, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return parser.getSimpleSellingPolyphone(a).compareTo(parser.getSimpleSellingPolyphone(b));
            }
        });
        assertEquals(Arrays.asList("北京市", "长沙市", "重庆市", "上海市", "厦门市"), cities);
    }

    @Test
    public void choiceDialog_runsOnlyTheClickedButtonsCallbackAfterClosing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        final AlertDialog[] dialog = new AlertDialog[1];
        BaseUiDialog.OnActionListener ok = new BaseUiDialog.OnActionListener() {
            @Override
            public void OnClickCallBack() {
                calls.add("ok, showing=" + dialog[0].isShowing());
            }
        };
        // the login prompt: no cancel callback, OK goes on to log in
        dialog[0] = BaseUiDialog.createBaseChoiceDialog(activity, true, true, true, false, "提示", "\n您还未登陆，是否立即登录?\n",
                0, 0, "取消", "确定", 0, 0, null, ok);
        dialog[0].show();
        dialog[0].findViewById(R.id.bt_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog[0].isShowing());
        assertTrue(calls.isEmpty());

        dialog[0].show();
        dialog[0].findViewById(R.id.bt_Ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("ok, showing=false"), calls);
    }
}
