/*
 * RecyclerView adapter over option strings. Each row is inflated from the given layout, and its
 * string is set into the view tv_option, which that layout must contain.
 */
package com.soltefen.task.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.task.R;

import java.util.List;

public class QuestionOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuestionOptionAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_option, item);
    }
}
