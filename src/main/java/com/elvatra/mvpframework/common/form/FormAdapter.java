/*
 * Supplies the form list adapter with its row holders. Each of the three row kinds the base
 * adapter asks for (text, edit and jump) gets the same FormHolder, so rows differ only in how
 * FormHolder binds each item's type.
 */
package com.elvatra.mvpframework.common.form;

import android.content.Context;
import android.view.ViewGroup;

import com.elvatra.mvpframework.view.form.XBaseFormHolder;
import com.elvatra.mvpframework.view.form.XFormAdapter;
import com.elvatra.mvpframework.view.form.XFormInfo;

import java.util.List;

public class FormAdapter extends XFormAdapter {

    public FormAdapter(List<XFormInfo> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    protected XBaseFormHolder getTextHolder(ViewGroup parent) {
        return new FormHolder(parent, this);
    }

    @Override
    protected XBaseFormHolder getEditHolder(ViewGroup parent) {
        return new FormHolder(parent, this);
    }

    @Override
    protected XBaseFormHolder getJumpHolder(ViewGroup parent) {
        return new FormHolder(parent, this);
    }
}
