/*
 * Shows a list of Province items in item_province_city rows, each with its name and the first
 * letter of the pinyin of the name's first character.
 */
package com.prirovel.zjsj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Province;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<Province,BaseViewHolder> {
    public ProvinceAdapter(List<Province> list) {
        super(R.layout.item_province_city, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Province item) {
        // Pinyin.toPinyin converts the first character to pinyin and substring keeps its first
        // letter. An empty name would make charAt(0) throw.
        helper.setText(R.id.tvFirstLetter, Pinyin.toPinyin(item.getName().charAt(0)).substring(0,1));
        helper.setText(R.id.tvName, item.getName());
    }
}
