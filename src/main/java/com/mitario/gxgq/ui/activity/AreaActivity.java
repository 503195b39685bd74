/*
 * Lists areas alphabetically, with sticky letter headers, a letter side bar and a text search. The
 * result of the presenter's getAddressData arrives in backEntity, which keeps the full list in
 * entityList. A search filters that list into a new one, and cancel shows the full list again.
 * Every display goes through setData, which sets the current-city header, sorts with
 * PinyinComparator and then calls setUI.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XAppUtil;
import com.elvatra.mvpframework.view.Toolbar;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.GDCityCodeInfoEntity;
import com.mitario.gxgq.presenter.AreaPresenter;
import com.mitario.gxgq.presenter.view.AreaView;
import com.mitario.gxgq.ui.adapter.AreaAdapter;
import com.mitario.gxgq.ui.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.pinyin.PinyinComparator;
import com.mitario.gxgq.weight.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaActivity extends BaseActivity<AreaPresenter> implements View.OnClickListener, AreaView {
	private PinyinComparator pinyinComparator = new PinyinComparator();
	protected SideBar contactSidebar;
	protected RecyclerView contactMember;
	protected TextView contactDialog;
	private AreaAdapter varietyAdapter;

	protected EditText edSearch;
	protected TextView edCancel;

	/**
	 * The full list from the presenter. It is null until backEntity runs, and both search and
	 * cancel do nothing while it is null.
	 */
	private List<GDCityCodeInfoEntity> entityList;

	@Override
	protected AreaPresenter createPresenter() {
		return new AreaPresenter();
	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		edSearch = (EditText) findViewById(R.id.ed_search);
		edCancel = (TextView) findViewById(R.id.ed_cancel);
		edCancel.setOnClickListener(this);
		contactMember = (RecyclerView) findViewById(R.id.contact_member);
		contactDialog = (TextView) findViewById(R.id.contact_dialog);
		contactSidebar = (SideBar) findViewById(R.id.contact_sidebar);

		varietyAdapter = new AreaAdapter(this);
	}

	@Override
	protected void initListener() {
		edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed; other actions return false. Matching is
				// a case-sensitive substring test on name followed by name_py. For example, name
				// "A" with name_py "abc" gives "Aabc", which matches "ab" but not "AB". The
				// keyboard closes even when no filtering happens.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {    //判断是否是搜索键
					if (entityList != null && !TextUtils.isEmpty(edSearch.getText().toString())) {
						String search = edSearch.getText().toString();
						List<GDCityCodeInfoEntity> entityList2 = new ArrayList<>();
						for (int i = 0; i < entityList.size(); i++) {
							GDCityCodeInfoEntity entity = entityList.get(i);
							if ((entity.getName() + entity.getName_py()).contains(search)) {
								entityList2.add(entity);
							}
						}
						setData(entityList2);
					}
					XAppUtil.closeSoftInput(AreaActivity.this);
					return true;
				}
				return false;
			}
		});
		edCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This runs only when a query is present; it clears the query and shows the stored
				// full list again.
				if (entityList != null && !TextUtils.isEmpty(edSearch.getText().toString())) {
					edSearch.setText("");
					setData(entityList);
				}
			}
		});
	}

	@Override
	protected void initData() {
		if (mPresenter != null) {
			mPresenter.getAddressData();
		}
	}

	private void setUI() {
		contactSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = varietyAdapter.getPositionForSection(s.charAt(0));
				// A position of -1 is treated as no entry for that letter, and the list does not
				// scroll.
				if (position != -1) {
					contactMember.getLayoutManager().scrollToPosition(position);
				}
			}
		});
		LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
		contactMember.setLayoutManager(manager);
		contactMember.setAdapter(varietyAdapter);
		// setUI runs on every setData, including each search. This counter makes sure the sticky
		// header decoration and its observer are attached only once. The observer invalidates the
		// decoration's headers on each onChanged.
		if (decorationAttachCount == 0) {
			final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(varietyAdapter);
			contactMember.addItemDecoration(headersDecor);
			varietyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
				@Override
				public void onChanged() {
					headersDecor.invalidateHeaders();
				}
			});
			decorationAttachCount++;
		}
	}

	int decorationAttachCount = 0;

	@Override
	protected int getLayout() {
		return R.layout.activity_area;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void backEntity(List<GDCityCodeInfoEntity> entityList) {
		this.entityList = entityList;
		setData(entityList);

	}

	private void setData(List<GDCityCodeInfoEntity> entityList) {
		// The current-city text is refreshed from LocationUtils on every call, searches included.
		varietyAdapter.setHotCityList("当前城市：" + LocationUtils.getInstance().getaMapLocation2().getCity());
		// Collections.sort reorders the given list itself, so both the stored list and each
		// filtered list get sorted.
		Collections.sort(entityList, pinyinComparator);
		varietyAdapter.setData(entityList);
		setUI();
	}
}
