/*
 * Tests for the score library, the user's own scores, and uploading or editing a score. They reuse
 * LessonsTest's launch, row and toast helpers. Tree rows are found by title among the laid-out
 * children, and uploaded scores are read back from the backend's musics list through musicsOf. An
 * upload walks its validation toasts in order: name, type, image. The score type is chosen by
 * posting a SubjectEntity on the default EventBus, and the edit and delete steps reuse the same
 * backend record found after the upload.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.waitUntilTicking;
import static com.mitario.gxgq.ui.activity.LessonsTest.confirm;
import static com.mitario.gxgq.ui.activity.LessonsTest.next;
import static com.mitario.gxgq.ui.activity.LessonsTest.row;
import static com.mitario.gxgq.ui.activity.LessonsTest.rows;
import static com.mitario.gxgq.ui.activity.LessonsTest.start;
import static com.mitario.gxgq.ui.activity.LessonsTest.text;
import static com.mitario.gxgq.ui.activity.LessonsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.R;
import com.mitario.gxgq.TestSupport;
import com.mitario.gxgq.model.KojiEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.weight.SelectImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The score library, my scores, uploading and editing a score. */
@RunWith(RobolectricTestRunner.class)
public class KojiTest {

    @BeforeClass
    public static void backendUp() {
        // Calls the shared backend once before any test in the class runs.
        backend();
    }

    /** Taps the visible tree row with this title. */
    static void click(RecyclerView tree, String title) {
        // Lays the tree out at 1080x1920 so its currently visible rows exist. Only those children
        // are searched, so a row outside the laid-out area is reported as missing.
        tree.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tree.layout(0, 0, 1080, 1920);
        for (int i = 0; i < tree.getChildCount(); i++) {
            View v = tree.getChildAt(i);
            if (title.equals(text(v, R.id.tv_title))) {
                v.performClick();
                return;
            }
        }
        // Reached only when no laid-out row has that exact title.
        throw new AssertionError("no row " + title);
    }

    /**
     * Collects the musics rows whose uid equals the user's uid, under the backend lock.
     */
    static List<JsonObject> musicsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend()) {
            // A row with no uid field is compared as "" instead of being dereferenced, so it is
            // skipped without a NullPointerException.
            for (JsonElement e : backend().list("musics"))
                if (u.get("uid").getAsString().equals(e.getAsJsonObject().get("uid") == null ? "" : e.getAsJsonObject().get("uid").getAsString()))
                    out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * Builds the subject event that the upload screen takes as its chosen type when it is posted
     * on EventBus, as the test does below.
     */
    static SubjectEntity subject(String id, String name) {
        SubjectEntity s = new SubjectEntity();
        s.setKey_id(id);
        s.setName(name);
        return s;
    }

    @Test
    public void browseTreeAndSearch() {
        TestSupport.newUser("13910000111");
        login("13910000111");
        KojiActivity a = start(KojiActivity.class);
        RecyclerView tree = a.findViewById(R.id.rv_koji);
        // The root level holds 2 categories. Clicking 钢琴 expands one child course beneath it, so
        // the count becomes 3 with no waiting.
        waitUntilTicking(() -> tree.getAdapter().getItemCount() == 2);
        click(tree, "钢琴");
        assertEquals(3, tree.getAdapter().getItemCount());
        click(tree, "钢琴初级教程");
        click(tree, "欢乐颂");
        // Tapping a score leaf starts the image viewer and passes the score's name as the "title"
        // extra.
        Intent viewer = next(a, ImagePagerActivity.class);
        assertEquals("欢乐颂", viewer.getStringExtra("title"));

        EditText search = a.findViewById(R.id.edit_search);
        search.setText("渔舟");
        // Search is fired through the IME search action, and its results appear in a separate
        // ListView that turns visible when they arrive.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = a.findViewById(R.id.rv_search);
        waitUntilTicking(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("渔舟唱晚", ((KojiEntity) found.getAdapter().getItem(0)).getName());
        search.setText("没有这首");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("暂无相关曲谱");
        // Clearing the query brings the tree back, and the test checks this at once without
        // polling.
        search.setText("");
        assertEquals(View.VISIBLE, tree.getVisibility());
    }

    @Test
    public void uploadScore_thenEditAndDelete() throws Exception {
        TestSupport.newUser("13910000121");
        JsonObject u = backend().userByMobile("13910000121");
        login("13910000121");
        UploadKojiActivity up = start(UploadKojiActivity.class);
        // Each press stops at the first missing input, so the toasts appear in the fixed order
        // name, type, image.
        up.findViewById(R.id.btn_upload_koji).performClick();
        assertEquals("请输入曲谱名称", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.edit_koji_name)).setText("致爱丽丝");
        up.findViewById(R.id.btn_upload_koji).performClick();
        assertEquals("请选择曲谱类型", ShadowToast.getTextOfLatestToast());
        // The screen handles the posted subject at once; the label is asserted without waiting.
        EventBus.getDefault().post(subject("1", "钢琴"));
        assertEquals("钢琴", ((TextView) up.findViewById(R.id.tv_koji_type)).getText().toString());
        up.findViewById(R.id.btn_upload_koji).performClick();
        assertEquals("请添加曲谱图片", ShadowToast.getTextOfLatestToast());
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page1.png");
        try (FileOutputStream os = new FileOutputStream(page)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        ((SelectImageView) up.findViewById(R.id.selectImageView)).setPathList(Collections.singletonList(page.getAbsolutePath()));
        up.findViewById(R.id.btn_upload_koji).performClick();
        toast("上传成功");
        waitUntilTicking(up::isFinishing);
        // m is the backend's own record for the new score. The later assertions on m expect the
        // edit to change this same object.
        JsonObject m = musicsOf(u).get(0);
        assertEquals("致爱丽丝", m.get("name").getAsString());
        assertTrue(m.get("imgs").getAsString().contains("/uploads/"));

        MyKojiListActivity list = start(MyKojiListActivity.class);
        rows(list, R.id.rv_my_koji_list, 1);
        assertEquals("钢琴", text(row(list, R.id.rv_my_koji_list, 0), R.id.tv_type));
        row(list, R.id.rv_my_koji_list, 0).findViewById(R.id.btn_update).performClick();
        UploadKojiActivity edit = start(next(list, UploadKojiActivity.class));
        assertEquals("确定修改", ((TextView) edit.findViewById(R.id.btn_upload_koji)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_koji_name)).setText("致爱丽丝（简易版）");
        // Switches the type to subject "2", which must end up in the record's type field.
        EventBus.getDefault().post(subject("2", "古筝"));
        edit.findViewById(R.id.btn_upload_koji).performClick();
        toast("修改成功");
        waitUntilTicking(edit::isFinishing);
        assertEquals("致爱丽丝（简易版）", m.get("name").getAsString());
        assertEquals("2", m.get("type").getAsString());

        // The list activity stays open while the edit screen runs. Its first row is reused for
        // deletion, and the test then waits for 0 rows.
        row(list, R.id.rv_my_koji_list, 0).findViewById(R.id.btn_delete).performClick();
        confirm();
        toast("删除成功");
        rows(list, R.id.rv_my_koji_list, 0);
        assertTrue(musicsOf(u).isEmpty());
    }
}
