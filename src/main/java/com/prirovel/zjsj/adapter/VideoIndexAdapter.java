/*
 * Lists switchable video entries in a dialog, stretching the rows so that together they fill the
 * list's height. The entry whose name matches the one passed to setCurIndex is tinted blue and the
 * rest white. onCreateViewHolder records the parent height that convert divides among the rows,
 * e.g. 600 px over 4 entries gives 150 px each.
 */
package com.prirovel.zjsj.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.SwitchVideoModel;

import java.util.List;

public class VideoIndexAdapter extends BaseQuickAdapter<SwitchVideoModel,BaseViewHolder> {

    private int parentHeight;
    private String name;

    public VideoIndexAdapter(List<SwitchVideoModel> data) {
        super(R.layout.switch_video_dialog_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwitchVideoModel item) {
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        lp.height = parentHeight / getItemCount();
        helper.itemView.setLayoutParams(lp);
        helper.setText(R.id.tvName,item.getName());
        if (TextUtils.equals(item.getName(),name)){
            helper.setTextColor(R.id.tvName, Color.parseColor("#0178D7"));
        }else {
            helper.setTextColor(R.id.tvName, Color.parseColor("#ffffff"));
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parentHeight = parent.getHeight();
        return super.onCreateViewHolder(parent,viewType);
    }

    /**
     * Matching is by name, not index, and the new highlight shows only after the rows are bound
     * again.
     */
    public void setCurIndex(String  name){
        this.name = name;
    }

}
