/*
 * Binds a list of CommentChild replies to RecyclerView rows, each showing a circular avatar, a
 * user name, a relative time, the reply text and an optional replied-to name. onCreateViewHolder
 * registers the adapter itself as the row's click listener. onBindViewHolder stores the row
 * position as a tag on the container view, and onClick reads that tag back and passes it to the
 * listener given to setOnItemClickListener. formatTime turns a "yyyy-MM-dd HH:mm:ss" string into
 * minutes ago, hours ago or a date, using stringToDate, stampToDate and formatTimesplit.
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
import com.prirovel.zjsj.bean.CommentChild;
import com.prirovel.zjsj.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunityCommentAdapter extends RecyclerView.Adapter<CommunityCommentAdapter.DiscoveryView> implements View.OnClickListener{

    /**
     * Held by reference from the constructor, so the caller's later changes to this list show up
     * through getItemCount once the adapter is notified.
     */
    private List<CommentChild> mDatas;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;



    public CommunityCommentAdapter(Context context, List<CommentChild> strings){
        mDatas = strings;
        mContext = context;
        // Built once from the constructor's context and reused for every row that
        // onCreateViewHolder inflates.
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // The position arrives as the clicked view's tag, set in onBindViewHolder, so clicks
        // before a bind carry no position.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    @Override
    public DiscoveryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_comment,parent,false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new DiscoveryView(view);
    }

    @Override
    public void onBindViewHolder(DiscoveryView holder, int position) {
        // Glide applies CircleCrop, so the avatar is drawn as a circle whatever the source image's
        // shape.
        Glide.with(mContext).load(mDatas.get(position).getHeadimg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.headIv);

        holder.userNameTv.setText(mDatas.get(position).getUsername());
        holder.commentTime.setText(formatTime(mDatas.get(position).getCreateTime()));
        holder.commentContent.setText(mDatas.get(position).getReplyContent());
        // Null or empty parentName hides both the reply label and the name. The else branch must
        // set both back to VISIBLE because recycled holders keep the visibility of their previous
        // row.
        if (TextUtils.isEmpty(mDatas.get(position).getParentName())){
            holder.replyTv.setVisibility(View.GONE);
            holder.replyUserNameTv.setVisibility(View.GONE);
        }else {
            holder.replyTv.setVisibility(View.VISIBLE);
            holder.replyUserNameTv.setVisibility(View.VISIBLE);
            holder.replyUserNameTv.setText(mDatas.get(position).getParentName());
        }

        // Read back in onClick as the reported position, so it is refreshed on every bind.
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {

        return mDatas.size();
    }
    /**
     * Elapsed time l picks the branch. Under an hour it shows whole minutes, raising 0 to 1, so 30
     * s gives "1分钟前". Under a day it shows whole hours plus one, so 90 min gives 2 and exactly 60
     * min also gives 2. Otherwise it shows a date from the string's own parts, without stripping
     * zeros, so month "03" stays "03月". The year is added only when it differs from the current
     * year.
     */
    public String formatTime(String dataStr) {
        String[] split = formatTimesplit(dataStr);
        StringBuffer strings = new StringBuffer();
        // If parsing fails, stringToDate returns the current time, so l is about 0 and the minutes
        // branch yields "1分钟前".
        long l = System.currentTimeMillis() - stringToDate(dataStr);

        // Today's date goes through the same pattern and split, so index 0 of both arrays is a
        // four-digit year and the two can be compared as strings.
        String[] split1 = formatTimesplit(stampToDate(System.currentTimeMillis()));
        String msg;
        if (l<(1000*60*60)){
            int lLong = (int)(l / 60l / 1000l);
            if (lLong==0){
                lLong=1;
            }
            msg=""+lLong+"分钟前";
        }else if (l<(1000*60*60*24)){
            int v = (int) (l/60l/60l/1000l+1l);
            msg=""+v+"小时前";
        }else {
            if (split[0].equals(split1[0])){
                strings.append(split[1]+"月").append(split[2]+"日");
            }else {
                strings.append(split[0]+"年").append(split[1]+"月").append(split[2]+"日");
            }
            msg = strings.toString();
        }
        LogUtil.e("tag","===================>>>>>>>>>>>>>"+msg);
        return msg;
    }

    /**
     * Parses with the "yyyy-MM-dd HH:mm:ss" pattern in the default time zone. Any exception,
     * including unparseable text, falls back to the current time instead of propagating.
     */
    public static long stringToDate(String dataStr) {
        long l;
        try {
            l=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dataStr).getTime();//时间毫秒数
        } catch (Exception e) {
            l=System.currentTimeMillis();
        }
        return l;
    }
    public static String stampToDate(long dataStr) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dataStr));
    }
    /**
     * Keeps the text before the first space and splits it on dashes, so "yyyy-MM-dd HH:mm:ss"
     * gives {year, month, day]. formatTime indexes up to [2], so the date part needs three
     * dash-separated fields.
     */
    public String[] formatTimesplit(String dataStr) {
        return dataStr.split(" ")[0].split("-");
    }


    /**
     * 使用RecyclerView.ViewHolder布局
     */
    public static class DiscoveryView extends RecyclerView.ViewHolder{
        ImageView headIv;
        TextView userNameTv;
        TextView commentTime;
        TextView commentContent;
        TextView replyTv;
        TextView replyUserNameTv;
        View container;


        /**
         * Looks each child view up once here so binding does not repeat the findViewById calls.
         */
        public DiscoveryView(View itemView) {
            super(itemView);
            headIv = (ImageView)itemView.findViewById(R.id.headIv);
            userNameTv = (TextView) itemView.findViewById(R.id.userNameTv);
            commentTime = (TextView) itemView.findViewById(R.id.commentTime);
            commentContent = (TextView) itemView.findViewById(R.id.commentContent);
            replyTv = (TextView) itemView.findViewById(R.id.replyTv);
            replyUserNameTv = (TextView) itemView.findViewById(R.id.replyUserNameTv);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * 设置点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view,int postion);
    }


}
