/*
 * Shows a list of YingZhanDetai entries, each with a work image (the app_default placeholder is
 * shown while it loads), the title in 【】 brackets and a comment line. The comment text is prefixed
 * with spaces from addSpace, and their number depends on the title length. Item clicks go through
 * this adapter's onClick, which reads the position from the clicked view's tag and hands it to the
 * listener registered with setOnItemClickListener.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.YingZhanDetai;

import java.util.List;

public class YinZhanDetailAdapter extends RecyclerView.Adapter<YinZhanDetailAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private List<YingZhanDetai> mDatas;
    private Context mContext;

    public YinZhanDetailAdapter(Context context, List<YingZhanDetai> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }
    /**
     * Null until setOnItemClickListener is called; clicks before then do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view,int position);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null)
        {   //注意这里使用getTag方法获取数据
            // The tag must hold an Integer, as set in onBindViewHolder, for this unboxing cast to
            // work.
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //创建新View，被LayoutManager所调用
    @Override
    public YinZhanDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_yingzhandetail,viewGroup,false);
        ViewHolder vh = new ViewHolder(view);
        vh.imageView =  view.findViewById(R.id.imageView);
        vh.titleTv =  view.findViewById(R.id.titleTv);
        vh.commentTv =  view.findViewById(R.id.commentTv);
        vh.container =  view.findViewById(R.id.container);
        // This adapter is the single click handler for every item view; the row is identified only
        // by the tag.
        view.setOnClickListener(this);

        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(YinZhanDetailAdapter.ViewHolder viewHolder, int position) {
        Glide.with(mContext).load(mDatas.get(position).getWorkUrl()).placeholder(R.mipmap.app_default).into(viewHolder.imageView);
        // The title shown here has two more characters than the raw title, which addSpace counts
        // on.
        viewHolder.titleTv.setText("【"+mDatas.get(position).getTitle()+"】");
        // The comment is preceded by padding that grows with the title length, so a longer title
        // pushes the comment text further right.
        viewHolder.commentTv.setText(addSpace(mDatas.get(position).getTitle())+mDatas.get(position).getComments());
        viewHolder.container.setTag(position);
    }

    /**
     * Returns four spaces for each character of the bracketed title, that is (length + 2) × 4. A
     * 3-character title gives 5 rounds and 20 spaces. A null title gives an empty string, so the
     * comment is not indented.
     */
    private String addSpace(String title) {
        String spaceString = "";
        if (title == null) {
            return spaceString;
        }
        for (int i = 0; i < title.length() + 2; i++) {
            spaceString = spaceString + "    ";
        }
        return spaceString;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTv;
        TextView commentTv;
        View container;
        public ViewHolder(View view){
            super(view);
        }
    }
}
