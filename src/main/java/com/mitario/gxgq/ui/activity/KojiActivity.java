/*
 * Shows score entries as a tree in a RecyclerView and swaps in a flat ListView of search results
 * when a search finds matches. initData asks the presenter for the full list. onSuccess flattens
 * the nested KojiEntity data depth-first into Node objects for KojiAdapter. The search action
 * sends the trimmed query to the presenter, and onUpdateSuccess shows the matches. Clearing the
 * field brings the tree back. Tapping a level-2 node or a search row splits that entry's
 * comma-separated image string and opens ImagePagerActivity at the first image.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.model.KojiEntity;
import com.mitario.gxgq.model.MyStudentEntity;
import com.mitario.gxgq.presenter.KojiPresenter;
import com.mitario.gxgq.presenter.view.KojiView;
import com.mitario.gxgq.ui.adapter.KojiAdapter;
import com.mitario.gxgq.ui.adapter.basetree.Node;
import com.mitario.gxgq.ui.adapter.basetree.OnTreeNodeClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页曲谱菜单列表
 */

public class KojiActivity extends BaseActivity<KojiPresenter> implements KojiView {

    /**
     * Only one of rv_koji and rv_search is visible at a time; onUpdateSuccess and onTextChanged
     * toggle them.
     */
    private RecyclerView rv_koji;
    private ImageView imgBack;
    private EditText editSearch;
    private TextView tvMyLibrary;
    private Button btnUpLoad;

    private ListView rv_search;

    private KojiAdapter mAdapter;
    /**
     * Backing list handed to KojiAdapter at construction; later data is appended through addData
     * in putKoji.
     */
    private List<Node> mlist;


    @Override
    protected int getLayout() {
        return R.layout.activity_koji_layout;
    }

    @Override
    protected KojiPresenter createPresenter() {
        return new KojiPresenter();
    }

    @Override
    protected void initView() {
        rv_koji = findViewById(R.id.rv_koji);
        imgBack = findViewById(R.id.img_back);
        editSearch = findViewById(R.id.edit_search);
        tvMyLibrary = findViewById(R.id.tv_my_library);
        btnUpLoad = findViewById(R.id.btn_upload_koji);
        rv_search = findViewById(R.id.rv_search);
        // initAdapter needs rv_koji, so it must run after the lookups above.
        initAdapter();
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvMyLibrary.setOnClickListener(this);
        btnUpLoad.setOnClickListener(this);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only a fully cleared field restores the tree; editing the query without clearing
                // it keeps the old search results on screen.
                if (charSequence.length() == 0) {
                    rv_search.setVisibility(View.GONE);
                    rv_koji.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Handles the IME search action or the Enter key, once on key down. Returning true
                // consumes it, even when the query is blank.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String query = editSearch.getText().toString().trim();
                    // A query of only spaces trims to "" and is not sent, but the action is still
                    // consumed below.
                    if (!"".equals(query) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        mPresenter.updateKey(query);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Starts the tree load; the result arrives in onSuccess.
        mPresenter.getKoji();
    }

    private void initAdapter() {
        mlist = new ArrayList<Node>();
        rv_koji.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new KojiAdapter(rv_koji, this, mlist, 0, 0, 0);
        rv_koji.setAdapter(mAdapter);
        new ArrayList<>();
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onUpdateSuccess(List<KojiEntity> list) {
        // An empty result leaves whichever list is showing untouched and only shows a toast; a
        // non-empty one builds a new adapter over the returned list each time.
        if (list.size() > 0) {
            rv_search.setVisibility(View.VISIBLE);
            rv_koji.setVisibility(View.GONE);
            KojiSearchAdapter adapter = new KojiSearchAdapter(mContext, list, R.layout.item_koji_layout);
            rv_search.setAdapter(adapter);
        } else {
            XToastUtil.showToast("暂无相关曲谱");
        }
    }

    @Override
    public void onSuccess(List<KojiEntity> list) {
        putKoji(list);
    }

    private void putKoji(List<KojiEntity> list) {
        // Flattening happens before addData so the adapter receives parents ahead of their
        // children; the click listener is set again on every call.
        List<Node> nodelist = new ArrayList<>();
        getKoji(list, nodelist);
        mAdapter.addData(nodelist);


        mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {

                // Only nodes reporting level 2 open images. For example imgs "a.jpg,b.jpg" becomes
                // ["a.jpg", "b.jpg"], shown from index 0 with the entity name as title; "a.jpg,"
                // yields one URL because split drops trailing empty strings.
                if (node.getLevel() == 2) {
                    KojiEntity entity = (KojiEntity) node.bean;
                    ArrayList<String> url = new ArrayList<>();
                    String urls[] = entity.getImgs().split(",");
                    for (int i = 0; i < urls.length; i++) {
                        url.add(urls[i]);
                    }
                    imageBrower(0, url, entity.getName());
                }
            }
        });
    }

    //点击大图
    protected void imageBrower(int position, ArrayList<String> urls2, String s) {
        // The viewer reads the URL list, start index and title from these three extras.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // 图片url
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        intent.putExtra("title", s);
        mContext.startActivity(intent);
    }


    /**
     * Recursive pre-order walk: for A with children B and C, followed by D, the output is A, B, C,
     * D. Ids and parent ids become strings via concatenation. A null or empty child list adds the
     * node without recursing.
     */
    private void getKoji(List<KojiEntity> emList, List<Node> nodelist) {
        for (int i = 0; i < emList.size(); i++) {
            KojiEntity na = emList.get(i);

            if (na.get_list() != null) {
                if (na.get_list().size() > 0) {
                    Node n = new Node(na.getKey_id() + "", na.getPid() + "", na.getName(), na);
                    nodelist.add(n);
                    getKoji(na.get_list(), nodelist);
                } else {
                    Node n = new Node(na.getKey_id() + "", na.getPid() + "", na.getName(), na);
                    nodelist.add(n);
                }
            } else {
                Node n = new Node(na.getKey_id() + "", na.getPid() + "", na.getName(), na);
                nodelist.add(n);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any sticky MyStudentEntity event when this screen is destroyed.
        EventBus.getDefault().removeStickyEvent(MyStudentEntity.class);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs before the switch, so base-class click handling happens first; the
        // Intent is only used by the two navigation cases.
        Intent it = new Intent();
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_my_library:
                //我的曲图库
                it.setClass(this, MyKojiListActivity.class);
                startActivity(it);
                break;
            case R.id.btn_upload_koji:
                it.setClass(this, UploadKojiActivity.class);
                startActivity(it);
                break;

        }
    }

    /**
     * Inner, non-static class so rows can call the activity's imageBrower.
     */
    public class KojiSearchAdapter extends MyLBaseAdapter<KojiEntity> {
        List<KojiEntity> list;

        public KojiSearchAdapter(Context context, List<KojiEntity> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
            this.list = mDatas;
        }

        @Override
        public void convert(ViewHolder holder, final KojiEntity person, int position) {
            TextView tvTitle = (TextView) holder.findViewById(R.id.tv_title);
            ImageView imgCheck = (ImageView) holder.findViewById(R.id.img_check);
            // Search rows reuse the item layout but hide its check icon.
            imgCheck.setVisibility(View.GONE);
            tvTitle.setText(person.getName());
            // The whole row is clickable and opens images with the same comma-split rule as a tree
            // click.
            holder.findViewById(R.id.item_koji).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> url = new ArrayList<>();
                    String urls[] = person.getImgs().split(",");
                    for (int i = 0; i < urls.length; i++) {
                        url.add(urls[i]);
                    }
                    imageBrower(0, url, person.getName());
                }
            });
        }
    }
}
