/*
 * Shows a question's title in a list row. A tap opens QualityActivity, passing that question's
 * content under the key "content". The text is set during binding, and the click reads the content
 * straight from the bound item.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.AnswerQuestionEntity;
import com.mitario.gxgq.ui.activity.QualityActivity;

/**
 * 问答列表适配卡
 */
public class AnswerQuestionHolder extends IViewHolder {

    protected View rootView;

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new AnswerQuestionHolder.ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_answer_question_layout;
    }

    /**
     * ListView Item 具体控件定义类
     */
    public class ViewHolder extends XViewHolder<AnswerQuestionEntity> {

        protected TextView tvQuestion;
        protected String content;

        public ViewHolder(View root, RecyclerView.Adapter adapter) {
            super(root, adapter);
        }

        @Override
        protected void initView(View view) {
            tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        }

        @Override
        protected void onBindData(AnswerQuestionEntity data) {
            // Null data leaves the text that a recycled row already showed.
            if (data != null) {
                tvQuestion.setText(data.getTitle());
                content = data.getContent();
            }
        }

        @Override
        public void onClick(View v) {
            // The content is read from itemData at click time, so it always matches the row as
            // currently bound.
            mContext.startActivity(new Intent(mContext, QualityActivity.class).putExtra("content", itemData.getContent()));
        }
    }

}
