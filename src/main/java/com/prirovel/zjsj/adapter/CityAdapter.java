/*
 * Lists cities for a picker, showing each name with an index label taken from the pinyin initial
 * of its first character.
 */
package com.prirovel.zjsj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.City;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {
    public CityAdapter(List<City> data) {
        super(R.layout.item_province_city, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, City item) {
        // Only the first character of the name is converted, so the name must not be empty;
        // substring(0, 1) keeps the first letter of its pinyin spelling.
        String pinyin = Pinyin.toPinyin(item.getName().charAt(0)).substring(0, 1);
        helper.setText(R.id.tvFirstLetter, pinyin);
        helper.setText(R.id.tvName, item.getName());
    }
}
