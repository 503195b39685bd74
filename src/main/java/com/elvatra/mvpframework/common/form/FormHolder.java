/*
 * Renders one form row from an XFormInfo and keeps the edited value in that item. initView looks
 * up the row's views once and installs a text watcher that writes every edit back into the bound
 * item. onBindData then chooses between the editable field and the read-only label by the item's
 * type. onClick opens the item's target screen for type 3 rows.
 */
package com.elvatra.mvpframework.common.form;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.R;
import com.elvatra.mvpframework.view.form.XBaseFormHolder;
import com.elvatra.mvpframework.view.form.XFormAdapter;
import com.elvatra.mvpframework.view.form.XFormInfo;

public class FormHolder extends XBaseFormHolder<XFormInfo> {

    protected TextView textTitle;
    protected EditText editContent;
    protected TextView textContent;
    protected ImageView imageIcon;
    protected View viewSplit;

    public FormHolder(View view, XFormAdapter adapter) {
        // The row layout is inflated against the passed view, which must be a ViewGroup or the
        // cast fails; false means it takes layout params from that parent without being added as
        // its child.
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_common_form, (ViewGroup) view, false), adapter);
    }

    @Override
    protected void initView() {
        textTitle = (TextView) rootView.findViewById(R.id.text_title);
        editContent = (EditText) rootView.findViewById(R.id.edit_content);
        imageIcon = (ImageView) rootView.findViewById(R.id.image_icon);
        viewSplit = rootView.findViewById(R.id.view_split);
        textContent = (TextView) rootView.findViewById(R.id.text_content);

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is installed once per holder, so it writes into whichever item is
                // bound at the moment; the null check covers text changes before any item is
                // bound.
                if (itemData != null) {
                    itemData.setContent(editContent.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onBindData(XFormInfo data) {
        textTitle.setText(data.getTitle());
        editContent.setHint(data.getHint());
        // 1、3: 只读文本; 2: 可编辑
        switch (data.getType()) {
            case 1:
            case 3:
                editContent.setEnabled(false);
                editContent.setFocusable(false);
                editContent.setVisibility(View.GONE);
                textContent.setVisibility(View.VISIBLE);
                break;
            case 2:
                editContent.setEnabled(true);
                editContent.setFocusable(true);
                editContent.setVisibility(View.VISIBLE);
                textContent.setVisibility(View.GONE);
                break;
        }
        // Setting the edit field's text also fires the watcher above, which copies the same text
        // into itemData. For types other than 1, 2 and 3 the switch changes nothing, so the
        // visibility and enabled state left by an earlier bind of this holder remain.
        editContent.setText(data.getContent());
        textContent.setText(data.getContent());

        if (data.isShowRight()) {
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.setImageResource(data.getRight_icon());
        } else {
            imageIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only type 3 rows open another screen. From an Activity the result comes back with
        // request code 99, and the item's tag travels as the "tag" extra in both branches.
        if (itemData.getType() == 3) {
            if (itemData.gettClass() != null) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, itemData.gettClass()).putExtra("tag", itemData.getTag()), 99);
                } else {
                    mContext.startActivity(new Intent(mContext, itemData.gettClass()).putExtra("tag", itemData.getTag()));
                }
            }
        }
    }
}
