/*
 * Shows the space page of a user who has no VIP as a list with several layouts, where each bean
 * from the base adapter's list carries its own recy_type that picks a header, a photo-exhibition
 * entry, or a login-required placeholder row. onBindViewHolder fills the header with background,
 * avatar, name and comment, and passes each entry to ViewHolder2SetData, which sets text, counts
 * and like/collect state and wires the clicks. Tapping an entry's cover opens
 * YingZhanDetailActivity with its id, title and cover URL. Reply, praise and collect taps go to
 * the ItemDeatilsClick listener given through setOnItemDeatilsClick, with codes 1, 2 and 3.
 * Placeholder rows are inflated but nothing is bound to them.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.YingZhanDetailActivity;
import com.prirovel.zjsj.base.BaseAdapterBean;
import com.prirovel.zjsj.base.BaseRecycleAdapter;
import com.prirovel.zjsj.bean.notvip.BodyBean;
import com.prirovel.zjsj.bean.notvip.HeadBean;
import com.prirovel.zjsj.utils.LogUtil;

//未开通vip的空间adapter
public class NotVipSpaceAdapter extends BaseRecycleAdapter<BaseAdapterBean> {
    //用来加载布局的
    private LayoutInflater mInflater;

    /**
     * These values must equal the recy_type stored in the beans, because getItemViewType returns
     * that field directly as the view type.
     */
    private final int LAYOUT_MODLE0 = 0;
    private final int LAYOUT_MODLE1 = 1;
    private final int LAYOUT_MODLE2 = 2;

    /**
     * The context field used below for Glide and startActivity is inherited from
     * BaseRecycleAdapter, so it is set by the super call.
     */
    public NotVipSpaceAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getSpanSize(int position) {
        //已知的三种type占1格，其它返回0
        int type = getItemViewType(position);
        // Types outside the three known ones, including -1 for an empty list, get a span size of
        // 0.
        switch (type) {
            case LAYOUT_MODLE0:
            case LAYOUT_MODLE1:
            case LAYOUT_MODLE2:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list yields -1, and onCreateViewHolder then creates no holder for that
        // type.
        if (getmBaseAdapterBeens() == null || getmBaseAdapterBeens().size() <= 0) {
            return -1;
        } else {
            // The layout comes from the bean itself, so the order and recy_type of the beans in
            // the list decide which row appears where.
            return getmBaseAdapterBeens().get(position).getRecy_type();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Each case inflates its own layout, and the holder class must match the cast done later
        // in onBindViewHolder.
        switch (viewType) {
            case -1:
                break;
            case LAYOUT_MODLE0://HeadBean
                view = mInflater.inflate(R.layout.adapter_not_vip_space_head, parent, false);
                holder = new ViewHolder0(view);
                break;
            case LAYOUT_MODLE1://BodyBean
                view = mInflater.inflate(R.layout.adapter_not_vip_space, parent, false);
                holder = new ViewHolder1(view);
                break;
            case LAYOUT_MODLE2://ViewHolder2   需要登录的照片墙和视频
                view = mInflater.inflate(R.layout.adapter_not_vip_item_null, parent, false);
                holder = new ViewHolder2(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks below guard the casts, so a bean whose recy_type does not match
        // its class is left unbound rather than throwing.
        BaseAdapterBean baseAdapterBean = getmBaseAdapterBeens().get(position);
        int type = getItemViewType(position);
        // Type 2 and any other type fall through without binding, so placeholder rows show only
        // their inflated layout.
        switch (type) {
            case LAYOUT_MODLE0:
                if (baseAdapterBean instanceof HeadBean) {
                    //绑定头部的布局
                    ViewHolder0 viewHolder0 = (ViewHolder0) holder;
                    HeadBean headBean = (HeadBean) baseAdapterBean;
                    // Both the background and the avatar fall back to local mipmaps while loading
                    // and on error, so a null or broken URL still shows an image.
                    Glide.with(context).load(headBean.backgroundUrl).placeholder(R.mipmap.mine_bg).error(R.mipmap.mine_bg).into(viewHolder0.mbgImageView);
                    viewHolder0.userNameTv.setText(headBean.name);
                    viewHolder0.commentTv.setText(headBean.comment);
                    LogUtil.e("headBean.headimg " + headBean.headimg);
                    Glide.with(context).load(headBean.headimg).centerCrop().placeholder(R.mipmap.mine_not_login_head).error(R.mipmap.mine_not_login_head).into(viewHolder0.headImgIv);
                }
                break;
            case LAYOUT_MODLE1:
                if (baseAdapterBean instanceof BodyBean) {
                    //绑定视频/照片的布局
                    ViewHolder1 viewHolder2 = (ViewHolder1) holder;
                    BodyBean yinzhan = (BodyBean) baseAdapterBean;
                    ViewHolder2SetData(position, yinzhan, viewHolder2);
                }
                break;
        }
    }

    /**
     * 对id进行赋值
     *
     * @param position
     * @param yinzhan
     * @param holder
     */
    private void ViewHolder2SetData(final int position, final BodyBean yinzhan, final ViewHolder1 holder) {
        // The cover is loaded without a placeholder, unlike the header images.
        Glide.with(context).load(yinzhan.getCoverUrl()).into(holder.imageView);

        //设置标题
        holder.titleTv.setText(yinzhan.getTitle());
        // The work count gets the 张 suffix, so 12 is shown as "12张".
        holder.numTv.setText(yinzhan.getWorkCount() + "张");
        // The listener is set again on every bind so that the captured yinzhan is the item now
        // shown in this recycled view.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到影展的详情页面
                context.startActivity(new Intent(context, YingZhanDetailActivity.class).putExtra("id", yinzhan.getPhotoshowId()).putExtra("title", yinzhan.getTitle()).putExtra("imgUrl", yinzhan.getCoverUrl()));
            }
        });
        //比较长度是否需要隐藏全文按钮
        int length = yinzhan.getComments() == null ? 0 : yinzhan.getComments().length();
        // The expand state is reset to collapsed on every bind because views are recycled, and an
        // expanded row would otherwise pass its state to another item.
        holder.commentMore.setText("【阅读全文】");
        holder.contentTv.setVisibility(View.VISIBLE);
        holder.contentTv1.setVisibility(View.GONE);
        // The read-more button appears only when the comment has more than 220 characters, so 221
        // shows it and 220 hides it.
        if (yinzhan.getComments() != null && length > 220) {
            holder.commentMore.setVisibility(View.VISIBLE);
        } else {
            holder.commentMore.setVisibility(View.GONE);
        }

        // Both helpers expect createTime in the form yyyy-MM-dd HH:mm:ss and return other inputs
        // unchanged.
        holder.monthTv.setText(formatMonth(yinzhan.getCreateTime()));
        holder.timeTv.setText(formatTime(yinzhan.getCreateTime()));
        holder.titleTv.setText(yinzhan.getTitle());
        holder.contentTv.setText(yinzhan.getComments());
        holder.contentTv1.setText(yinzhan.getComments());
        holder.collectNumTv.setText(yinzhan.getCollectionCount() + "");
        Log.e("tag", "----------------->>>" + yinzhan.getCollectionCount());
        holder.praiseNumTv.setText(yinzhan.getFavorCount() + "");
        holder.replyNumTv.setText(yinzhan.getReplyCount() + "");
        //点赞收藏的状态
        holder.praiseNumIv.setSelected("1".equals(yinzhan.isFavor) && App.getInstance().isLogin());
        holder.collectNumIv.setSelected("1".equals(yinzhan.isCollection) && App.getInstance().isLogin());
        holder.commentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads its state from the button text, so this literal must stay the
                // same as the texts set when binding and in both branches.
                if (holder.commentMore.getText().toString().equals("【阅读全文】")) {
                    holder.commentMore.setText("【收起】");
                    holder.contentTv.setVisibility(View.GONE);
                    holder.contentTv1.setVisibility(View.VISIBLE);
                } else {
                    holder.commentMore.setText("【阅读全文】");
                    holder.contentTv.setVisibility(View.VISIBLE);
                    holder.contentTv1.setVisibility(View.GONE);
                }
            }
        });
        // The detail listeners use the position captured at bind time.
        eventClick(position, holder);
        // A zero count hides its number view, while the matching icon stays visible.
        if (yinzhan.getFavorCount() == 0) {
            holder.praiseNumTv.setVisibility(View.GONE);
        } else holder.praiseNumTv.setVisibility(View.VISIBLE);
        if (yinzhan.getCollectionCount() == 0) {
            holder.collectNumTv.setVisibility(View.GONE);
        } else holder.collectNumTv.setVisibility(View.VISIBLE);
        if (yinzhan.getReplyCount() == 0) {
            holder.replyNumTv.setVisibility(View.GONE);
        } else
            holder.replyNumTv.setVisibility(View.VISIBLE);

    }

    /**
     * 点击事件的处理
     *
     * @param position
     * @param holder
     */
    private void eventClick(final int position, final ViewHolder1 holder) {
        // Each action is bound on both its icon and its row layout with the same code: 1 for
        // reply, 2 for praise, 3 for collect. While no listener is set, taps do nothing.
        holder.replyNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeatilsClick != null) onItemDeatilsClick.onDeatilClick(position, 1);
            }
        });
        holder.replyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeatilsClick != null) onItemDeatilsClick.onDeatilClick(position, 1);
            }
        });
        holder.praiseNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeatilsClick != null) onItemDeatilsClick.onDeatilClick(position, 2);
            }
        });
        holder.praiseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeatilsClick != null) onItemDeatilsClick.onDeatilClick(position, 2);
            }
        });
        holder.collectNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemDeatilsClick != null) onItemDeatilsClick.onDeatilClick(position, 3);
            }
        });
        holder.collectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeatilsClick != null) onItemDeatilsClick.onDeatilClick(position, 3);
            }
        });
    }

    /**
     * 格式化月份
     *
     * @param time
     * @return
     */
    private String formatMonth(String time) {
        //yyyy-MM-dd HH:mm:ss
        if (time != null && time.length() >= 7) {
            // Characters 5 and 6 of yyyy-MM-dd HH:mm:ss are the MM part. Null or shorter strings
            // are returned as they are.
            time = time.substring(5, 7);
        }
        return time;
    }

    /**
     * 时间格式的转变
     */
    public String formatTime(String yinzhan_time) {
        String substring = "";
        try {
            String s = yinzhan_time;
            // 19 is the exact length of yyyy-MM-dd HH:mm:ss, and dropping the last 3 characters
            // removes ":ss" to leave yyyy-MM-dd HH:mm. Null and any other length are returned
            // unchanged.
            if (s != null && s.length() == 19) {
                substring = s.substring(0, s.length() - 3);
            } else substring = s;
        } catch (Exception e) {
            // If anything throws, the raw input is returned, so the method always gives back
            // either the trimmed or the original string.
            substring = yinzhan_time;
        }
        return substring;
    }

    /**
     * 按钮点击事件的回调
     */
    public interface ItemDeatilsClick {
        /**
         * type is 1 for reply, 2 for praise, 3 for collect, and position is the adapter position
         * captured when the row was bound.
         */
        void onDeatilClick(int position, int type);
    }

    /**
     * Stays null until setOnItemDeatilsClick is called, and every click handler checks for that.
     */
    private ItemDeatilsClick onItemDeatilsClick;

    public void setOnItemDeatilsClick(ItemDeatilsClick onItemDeatilsClick) {
        this.onItemDeatilsClick = onItemDeatilsClick;
    }

    /**
     * 头部
     */
    class ViewHolder0 extends RecyclerView.ViewHolder {
        /**
         * Bound only for type 0 rows whose bean is a HeadBean.
         */
        ImageView mbgImageView, backIv, headImgIv;
        TextView userNameTv, commentTv;

        public ViewHolder0(View view) {
            super(view);
            mbgImageView = view.findViewById(R.id.mbgImageView);
            backIv = view.findViewById(R.id.backIv);
            headImgIv = view.findViewById(R.id.headImgIv);
            userNameTv = view.findViewById(R.id.userNameTv);
            commentTv = view.findViewById(R.id.commentTv);
        }
    }

    /**
     * 影展条目
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * contentTv and contentTv1 both receive the full comment, and only their visibility
         * changes when the read-more button toggles.
         */
        TextView monthTv, commentMore, timeTv, titleTv, contentTv, contentTv1, numTv, replyNumTv, praiseNumTv, collectNumTv;
        ImageView imageView, praiseNumIv, collectNumIv, replyNumIv;
        LinearLayout replyLl, praiseLl, collectLl;
        View container;

        public ViewHolder1(View view) {
            super(view);
            monthTv = view.findViewById(R.id.monthTv);
            commentMore = view.findViewById(R.id.content_more);
            timeTv = view.findViewById(R.id.timeTv);
            titleTv = view.findViewById(R.id.titleTv);
            contentTv = view.findViewById(R.id.contentTv);
            contentTv1 = view.findViewById(R.id.contentTv1);
            numTv = view.findViewById(R.id.numTv);
            imageView = view.findViewById(R.id.imageView);
            container = view.findViewById(R.id.container);
            replyLl = view.findViewById(R.id.replyLl);
            praiseLl = view.findViewById(R.id.praiseLl);
            collectLl = view.findViewById(R.id.collectLl);
            replyNumTv = view.findViewById(R.id.replyNumTv);
            praiseNumTv = view.findViewById(R.id.praiseNumTv);
            collectNumTv = view.findViewById(R.id.collectNumTv);
            praiseNumIv = view.findViewById(R.id.praiseNumIv);
            collectNumIv = view.findViewById(R.id.collectNumIv);
            replyNumIv = view.findViewById(R.id.collectNumIv);
        }
    }

    /**
     * 需要登录的空布局
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        ImageView loginIv;
        TextView postTv;

        public ViewHolder2(View view) {
            super(view);
            loginIv = view.findViewById(R.id.loginIv);
            postTv = view.findViewById(R.id.postTv);
        }
    }

}
