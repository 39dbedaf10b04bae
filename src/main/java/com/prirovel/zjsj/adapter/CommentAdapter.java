/*
 * Binds a list of Comment beans into RecyclerView rows, each showing a circular avatar, the user
 * name, a relative or calendar time, the comment text and an optional reply target.
 * onCreateViewHolder inflates a row and registers the adapter itself as its click listener.
 * onBindViewHolder fills the holder from mDatas and stores the position as a tag, which onClick
 * reads back and forwards to the listener given through setOnItemClickListener. Time labels come
 * from formatTime, which builds on stampToDate and formatTimesplit.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Comment;
import com.prirovel.zjsj.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评论适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.DiscoveryView> implements View.OnClickListener {

    /**
     * The caller's list is stored as given; getItemCount and every bind read it directly.
     */
    private List<Comment> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and onClick does nothing while it is
     * null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CommentAdapter(Context context, List<Comment> datas) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public DiscoveryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_comment, parent, false);
        // One listener serves every row; rows are told apart later by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        DiscoveryView discoveryView = new DiscoveryView(view);

        return discoveryView;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * data receives the adapter position stored as the view tag when the row was bound.
         */
        void onItemClick(View view, int data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is cast to Integer, so it must hold the position written in
            // onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(final DiscoveryView holder, int position) {
        // The avatar URL is taken from getHeadImgUrl first, then getHeadImageUrl; each load is
        // cropped to a circle, with the default head image as placeholder.
        if (!TextUtils.isEmpty(mDatas.get(position).getHeadImgUrl())) {
            Glide.with(mContext).load(mDatas.get(position).getHeadImgUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.mine_not_login_head)
                    .into(holder.headIv);
        } else {
            if (!TextUtils.isEmpty(mDatas.get(position).getHeadImageUrl())) {
                Glide.with(mContext).load(mDatas.get(position).getHeadImageUrl())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.mine_not_login_head)
                        .into(holder.headIv);
            } else {
                Glide.with(mContext).load(mDatas.get(position).getHeadImgUrl())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.mine_not_login_head)
                        .into(holder.headIv);
            }
        }
        // An empty user name is shown as 游客 (guest); a null name is passed through as is.
        holder.userNameTv.setText("".equals(mDatas.get(position).getUserName()) ? "游客" : mDatas.get(position).getUserName());
        // getCreateTime must be non-null, since its millisecond value drives formatTime.
        holder.commentTime.setText(formatTime(mDatas.get(position).getCreateTime().getTime()));
        holder.commentContent.setText(mDatas.get(position).getTxt());
        // Both reply views are shown or hidden together; hiding them matters because holders are
        // reused from rows that had a reply.
        if (!TextUtils.isEmpty(mDatas.get(position).getReplyUserName())) {
            holder.replyTv.setVisibility(View.VISIBLE);
            holder.replyUserNameTv.setVisibility(View.VISIBLE);
            holder.replyUserNameTv.setText("".equals(mDatas.get(position).getReplyUserName()) ? "游客" : mDatas.get(position).getReplyUserName());
        } else {
            holder.replyTv.setVisibility(View.GONE);
            holder.replyUserNameTv.setVisibility(View.GONE);
        }
        // The position is stored on the container view, which onClick reads back as the tag.
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Chooses a label by age: under one hour gives minutes (at least 1), under 24 hours gives
     * whole hours plus one, otherwise month and day if the year matches the current one, else
     * year, month and day. For example a diff of 90 minutes gives 5400000 / 3600000 = 1, plus 1,
     * so 2小时前; a diff of 30 seconds gives 0 minutes, shown as 1分钟前.
     */
    public String formatTime(long longTime) {
        String formatTime = null;
        String mTime = stampToDate(longTime);
        String[] split = formatTimesplit(mTime);
        LogUtil.e("tag", "===================>》》》" + mTime);
        StringBuffer buffer = new StringBuffer();
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.e("tag", "------------------------------>>" + stampToDate(currentTimeMillis));
        // A creation time later than now gives a negative diff, which falls into the first branch.
        long diff = currentTimeMillis - longTime;
        String date = stampToDate(currentTimeMillis);  //现在时间
        String[] splitDate = formatTimesplit(date);
        if (diff < (60 * 60 * 1000)) {  //一个小时之内


            int mDifferenceTime = (int) (diff / 60 / 1000);
            formatTime = (mDifferenceTime == 0 ? 1 : mDifferenceTime) + "分钟前";
        } else if (diff < (60 * 60 * 24 * 1000)) {  //一个小时之外，24小时之内
            formatTime = ((diff / 60) / 60 / 1000 + 1) + "小时前";
        } else if (split[0].equals(splitDate[0])) { // 同一年
            buffer.append((split[1])+"月").append((split[2])+"日");
            formatTime = buffer.toString();
        } else {// 不是同一年
            buffer.append((split[0])+"年").append((split[1])+"月").append((split[2])+"日");
            formatTime = buffer.toString();
        }
        LogUtil.e("tag", "===================>>>>>>>>>>>>>" + formatTime);
        return formatTime;
    }

    // 将时间戳转换为时间
    public static String stampToDate(long s) {
        String res;
        // Formats in the device's default time zone, so the year comparison in formatTime uses
        // local dates.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    // 取出日期部分并拆分为年、月、日
    public String[] formatTimesplit(String parmams) {
        // Input is expected in the stampToDate pattern; the text before the space is split on '-'
        // into year, month and day.
        String[] split = parmams.split(" ");
        return split[0].split("-");
    }

    /*
     * 将时间转换为时间戳
     */
    public static long dateToStamp(String s) {
        // Parses the same pattern that stampToDate writes and returns epoch milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        return ts;
    }

    /**
     * Looks up each row's child views once per inflated row, so binding needs no repeated
     * findViewById calls.
     */
    public static class DiscoveryView extends RecyclerView.ViewHolder {
        ImageView headIv;
        TextView userNameTv;
        TextView commentTime;
        TextView commentContent;
        TextView replyTv;
        TextView replyUserNameTv;
        /**
         * Found by id inside the row; it carries the position tag.
         */
        View container;

        public DiscoveryView(View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.headIv);
            userNameTv = itemView.findViewById(R.id.userNameTv);
            commentTime = itemView.findViewById(R.id.commentTime);
            commentContent = itemView.findViewById(R.id.commentContent);
            replyTv = itemView.findViewById(R.id.replyTv);
            replyUserNameTv = itemView.findViewById(R.id.replyUserNameTv);
            container = itemView.findViewById(R.id.container);
        }
    }
}
