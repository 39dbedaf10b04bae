/*
 * Lists video comments, each row showing a round avatar, the user name, a relative posting time,
 * the text and, when present, the name of the user being replied to. The adapter itself is the
 * click listener on every inflated row. It recovers the row from the position tag stored during
 * binding and forwards it to the registered OnRecyclerViewItemClickListener, if one is set.
 * formatTime turns a createTime string in the yyyy-MM-dd HH:mm:ss pattern into minutes-ago,
 * hours-ago, month-day or year-month-day text, with formartTime, stampToDate and formatTimesplit
 * as helpers.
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
import com.prirovel.zjsj.bean.VideoComment;
import com.prirovel.zjsj.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.DiscoveryView> implements View.OnClickListener{

    private List<VideoComment> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public VideoCommentAdapter(Context context, List<VideoComment> datas) {
        mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public DiscoveryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_comment, parent, false);
        view.setOnClickListener(this);
        return new DiscoveryView(view);
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no registered listener, taps are ignored; the cast unboxes the Integer position
        // stored as the view's tag in onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }

    }

    @Override
    public void onBindViewHolder(DiscoveryView holder, int position) {

        // All three branches below issue the same request, so the avatar always comes from
        // getHeadImg() with a circular crop, and the not-logged-in head image shows while it
        // loads.
        if (TextUtils.isEmpty(mDatas.get(position).getHeadImg())){
            if (!TextUtils.isEmpty(mDatas.get(position).getHeadImg())){
                Glide.with(mContext)
                        .load(mDatas.get(position).getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.mine_not_login_head)
                        .into(holder.headIv);



            }else {

                Glide.with(mContext)
                        .load(mDatas.get(position).getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.mine_not_login_head)
                        .into(holder.headIv);

            }
        }else {

            Glide.with(mContext)
                    .load(mDatas.get(position).getHeadImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.mine_not_login_head)
                    .into(holder.headIv);
        }

        holder.userNameTv.setText(mDatas.get(position).getUserName());

        holder.commentTime.setText(formatTime(mDatas.get(position).getCreateTime()));

        holder.commentContent.setText(mDatas.get(position).getTxt());

        // Rows are recycled, so both reply views are hidden or shown on every bind, not only when
        // a reply exists.
        if (TextUtils.isEmpty(mDatas.get(position).getReplyUserName())){
            holder.replyTv.setVisibility(View.GONE);
            holder.replyUserNameTv.setVisibility(View.GONE);

        }else {

            holder.replyTv.setVisibility(View.VISIBLE);
            holder.replyUserNameTv.setVisibility(View.VISIBLE);
            holder.replyUserNameTv.setText(mDatas.get(position).getReplyUserName());
        }
        // Stores the position so the shared onClick can tell which row was tapped.
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //自定义viewholder
    public static class DiscoveryView extends RecyclerView.ViewHolder {

        ImageView headIv;
        TextView userNameTv;
        TextView commentTime;
        TextView commentContent;
        TextView replyTv;
        TextView replyUserNameTv;
        View container;

        public DiscoveryView(View view) {
            super(view);

            headIv = view.findViewById(R.id.headIv);

            userNameTv = view.findViewById(R.id.userNameTv);

            commentTime = view.findViewById(R.id.commentTime);

            commentContent = view.findViewById(R.id.commentContent);

            replyTv = view.findViewById(R.id.replyTv);

            replyUserNameTv = view.findViewById(R.id.replyUserNameTv);

            container = view.findViewById(R.id.container);

        }
    }

    /**
     * Builds a label from the comment's age. Under an hour it gives whole minutes, with zero
     * raised to one, e.g. 30 seconds gives 1分钟前. Under a day it gives the truncated hour count
     * plus one, e.g. 90 minutes gives 1 + 1 = 2小时前. Otherwise it gives month and day when the year
     * part matches the current year, else year, month and day, all taken from the string parts
     * with their zero padding kept.
     */
    public String formatTime (String time){


        String[] split = formatTimesplit(time);


        StringBuffer resultTime = new StringBuffer();


        LogUtil.e("tag","------------------------------>>"+stampToDate(System.currentTimeMillis()));

        long l = System.currentTimeMillis() - formartTime(time);


        // The current time is formatted in the same pattern so its year part can be compared as
        // text with the comment's.
        String[] split1 = formatTimesplit(stampToDate(System.currentTimeMillis()));

        if (l < 60*60*1000){
            int ll = (int) (l/60/1000);


            if (ll==0){

                ll =1;
            }

            resultTime = new StringBuffer(ll+"分钟前");
        }else if (l<24*60*60*1000){

            int ll = (int) (l/60/60/1000+1);

            resultTime = new StringBuffer(ll+"小时前");

        }else if (split[0].equals(split1[0])){
            resultTime.append(split[1] + "月");
            resultTime.append(split[2] + "日");

        }else {
            resultTime.append(split[0] + "年");
            resultTime.append(split[1] + "月");
            resultTime.append(split[2] + "日");

        }


        LogUtil.e("tag","===================>>>>>>>>>>>>>"+resultTime.toString());

        return resultTime.toString();
    }

    /**
     * Parses time in the yyyy-MM-dd HH:mm:ss pattern, in the device's default time zone, and
     * returns epoch milliseconds; the input must match that pattern.
     */
    private long formartTime(String time) {
        Date dt = null;
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dt = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt.getTime();
    }

    /**
     * 将时间戳转换为时间
     */
    public static String stampToDate(long s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * Keeps the text before the first space and splits it on hyphens, so a string in the
     * yyyy-MM-dd HH:mm:ss pattern yields year, month and day in that order.
     */
    public String[] formatTimesplit(String time){
        String s = time.split(" ")[0];
        String[] split1 = s.split("-");
        return split1;
    }


      /*
     * 将时间转换为时间戳
     */
    public static long dateToStamp(String s) {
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
     * 设置item点击接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
