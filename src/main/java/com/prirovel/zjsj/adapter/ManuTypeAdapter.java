/*
 * Shows a list of ManuType entries whose selection toggles on tap. Selection lives in each item,
 * so convert restores the selected state and icon visibility on every bind. The click handler
 * flips the item's flag and updates the same row views at once.
 */
package com.prirovel.zjsj.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.ManuType;

import java.util.List;

public class ManuTypeAdapter extends BaseQuickAdapter<ManuType, BaseViewHolder> {

    public ManuTypeAdapter(List<ManuType> data) {
        super(R.layout.item_manu_type, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ManuType item) {
        helper.setText(R.id.tvTypeName, item.getName());
        helper.getView(R.id.rlItem).setSelected(item.isSelected());
        helper.getView(R.id.ivType).setSelected(item.isSelected());
        // Alpha hides or shows the icon while it keeps its space in the layout, so the row does
        // not shift when toggled.
        if (item.isSelected()) {
            helper.getView(R.id.ivType).setAlpha(1f);
        } else {
            helper.getView(R.id.ivType).setAlpha(0f);
        }


        helper.getView(R.id.rlItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item itself is changed, so the selection survives recycling and is visible
                // to whoever holds the list.
                item.setSelected(!item.isSelected());
                helper.getView(R.id.rlItem).setSelected(item.isSelected());
                helper.getView(R.id.ivType).setSelected(item.isSelected());
                if (item.isSelected()) {
                    helper.getView(R.id.ivType).setAlpha(1f);
                } else {
                    helper.getView(R.id.ivType).setAlpha(0f);
                }
            }
        });


    }
}
