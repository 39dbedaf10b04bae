/*
 * Supplies the rows of a RecyclerView showing one user's space: a header with background, avatar,
 * name and comment, post rows with text, pictures or a video cover, counts and actions, and a
 * bottom row. Each bean's recy_type picks both the layout inflated in onCreateViewHolder and the
 * binding branch in onBindViewHolder. The isMine flag and two ids decide which taps open editing,
 * posting or login screens. The local id is read from Realm on a worker thread at construction,
 * and the viewed id is taken from the header bean. Post taps go to the IMyViewHolderClicks
 * listener for reply, praise, collect and delete, or open the image viewer or video player
 * directly.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.BigImagDeatilActivty;
import com.prirovel.zjsj.activity.ChgPersonDataActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.SubmitActivity;
import com.prirovel.zjsj.activity.VideoPlayActivity;
import com.prirovel.zjsj.base.BaseAdapterBean;
import com.prirovel.zjsj.base.BaseRecycleAdapter;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.SpaceChild;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.notvip.HeadBean;
import com.prirovel.zjsj.bean.notvip.NUllBean;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.TextViewLinesUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds three row kinds chosen by each bean's recy_type; the fields below hold the owner flag, the
 * two user ids the bottom row compares, and the caller's click listener.
 */
public class ExpertSpaceAdapter2 extends BaseRecycleAdapter<ExpertSpaceAdapter2.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Kept as an Activity because header and bottom taps call startActivityForResult and the video
     * launch calls overridePendingTransition, both Activity methods.
     */
    private Activity mContext;
    /**
     * View-type codes; each must equal the recy_type a bean reports, since getItemViewType returns
     * that value unchanged and onCreateViewHolder switches on it. Any other value falls through to
     * a null holder.
     */
    private final int M_HEAD_LAYOUT = 0;
    /**
     * True when the space belongs to the viewer: enables the avatar, background and bottom-row
     * actions that lead to editing or posting, and shows each post's delete icon.
     */
    private boolean isMine = false;
    private final int M_BOTTOM_LAYOUT = 1;//底部
    private final int M_BODY_LAYOUT = 2;//内容

    /**
     * Callbacks for post and header taps; each post callback receives the adapter position
     * captured when the row was bound. As wired below, onClick1 is the reply icon, onClick2
     * praise, onClick3 collect, onClick4 delete, and onClickBg the header background in the
     * owner's space.
     */
    public interface IMyViewHolderClicks {
        void onClick1(int postion);

        void onClick2(int postion);

        void onClick3(int postion);

        void onClick4(int position);

        void onClickBg();
    }

    /**
     * Supplied by the constructor and may be null; the reply, praise, collect and background taps
     * check it before calling.
     */
    IMyViewHolderClicks mListener;

    /**
     * Stores the arguments, then starts the background lookup of the local user id, so mUserId is
     * not yet set when the constructor returns.
     */
    public ExpertSpaceAdapter2(Activity mContext, IMyViewHolderClicks pIMyViewHolderClicks, boolean isMine) {
        super(mContext);
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.isMine = isMine;
        this.mListener = pIMyViewHolderClicks;

        getUserId();
    }

    /**
     * Null until the lookup thread finishes, and stays null when no User is stored.
     */
    private String mUserId;//  我的id
    /**
     * Overwritten each time a header row binds, from its celebrityId; the bottom row compares it
     * with mUserId, so it reflects the last header bound before the bottom row.
     */
    private String mOtherUserId;//  他人空间id

    /**
     * Opens its own default Realm on a new thread, because a Realm instance may only be used on
     * the thread that opened it, and closes it after copying the id out. Only the first User row
     * is read; if the query finds none, mUserId keeps null.
     */
    private void getUserId() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Realm realm = Realm.getDefaultInstance();
                RealmResults<User> results = realm.where(User.class).findAll();
                if (results != null && results.size() != 0) {
                    User mUser = results.get(0);
                    mUserId = mUser.getId();
                }
                realm.close();
            }
        }.start();
    }

    /**
     * All three known types return a span of 1; any other type, such as the -1 returned for an
     * empty list, returns 0.
     */
    @Override
    public int getSpanSize(int position) {
        int type = getItemViewType(position);
        switch (type) {
            case M_HEAD_LAYOUT:
                return 1;
            case M_BOTTOM_LAYOUT:
                return 1;
            case M_BODY_LAYOUT:
                return 1;
        }
        return 0;
    }

    /**
     * Returns the recy_type of the bean at position. A position equal to the list size reuses the
     * last bean's type: with three beans, position 3 returns the type of index 2. A null or empty
     * list gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (getmBaseAdapterBeens() != null && getmBaseAdapterBeens().size() > 0) {
            if (getmBaseAdapterBeens().size() == position) {
                return getmBaseAdapterBeens().get(position - 1).getRecy_type();
            } else {
                return getmBaseAdapterBeens().get(position).getRecy_type();
            }

        }
        return -1;
    }

    /**
     * Inflates the layout for the type from getItemViewType: head uses ViewHolder0, bottom
     * ViewHolder2, body the post ViewHolder; -1 and any unknown type yield no holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LogUtil.e("tag", "他人空间-----------------》》》" + viewType);
        View view;
        switch (viewType) {
            case -1:
                return null;
            case M_HEAD_LAYOUT:
                view = mInflater.inflate(R.layout.adapter_not_vip_space_head, parent, false);
                return new ViewHolder0(view);
            case M_BOTTOM_LAYOUT:
                view = mInflater.inflate(R.layout.adapter_not_vip_item_null, parent, false);
                return new ViewHolder2(view);
            case M_BODY_LAYOUT:
                view = mInflater.inflate(R.layout.adapter_expert_space, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    /**
     * Each branch checks the bean's class before casting, so a bean whose recy_type disagrees with
     * its class is left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BaseAdapterBean bean = getmBaseAdapterBeens().get(position);
        switch (getItemViewType(position)) {
            case M_HEAD_LAYOUT:
                if (bean instanceof HeadBean) {
                    HeadBean headBean = (HeadBean) bean;
                    ViewHolder0 viewHolder0 = (ViewHolder0) holder;
                    // The background loads from the bean's URL; the same placeholder image stands
                    // in while loading and on failure.
                    Glide.with(mContext).load(headBean.backgroundUrl).placeholder(R.mipmap.mine_bg).error(R.mipmap.mine_bg).into(viewHolder0.mbgImageView);
                    viewHolder0.commentTv.setText(headBean.comment);
                    viewHolder0.userNameTv.setText(headBean.name);
                    // Recorded here so the bottom row can later tell whether the viewed space is
                    // the viewer's own.
                    mOtherUserId = headBean.celebrityId;
                    final ViewHolder0 finalViewHolder = viewHolder0;
                    // Loads the avatar as a centre-cropped bitmap and wraps it in a circular
                    // RoundedBitmapDrawable inside setResource, so the round shape comes from the
                    // drawable rather than a Glide transform.
                    Glide.with(mContext).asBitmap().load(headBean.headimg).centerCrop().placeholder(R.mipmap.mine_not_login_head).error(R.mipmap.mine_not_login_head).into(new BitmapImageViewTarget(finalViewHolder.headImgIv) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            finalViewHolder.headImgIv.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                    // Only in the owner's space do the avatar and background react to taps;
                    // otherwise no listener is set here.
                    if (isMine){
                        viewHolder0.headImgIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logged-in users go to the profile editor with request code 102,
                                // others to login with request code 101; both results return to
                                // mContext's onActivityResult.
                                if (App.getInstance().isLogin()) {
                                    mContext.startActivityForResult(new Intent(getContext(), ChgPersonDataActivity.class), 102);
                                } else {
                                    mContext.startActivityForResult(new Intent(getContext(), LoginActivity.class), 101);
                                }
                            }
                        });
                        viewHolder0.mbgImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mListener!=null) {
                                    mListener.onClickBg();
                                }
                            }
                        });
                    }
                }
                break;

            // SpaceChild rows are filled by setBodyData, which also wires all their click
            // handlers.
            case M_BODY_LAYOUT:
                if (bean instanceof SpaceChild) {
                    final SpaceChild spaceChild = (SpaceChild) bean;
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    setBodyData(position,viewHolder, spaceChild);
                }
                break;
            // The bottom icon leads to posting. In the owner's space it starts SubmitActivity or
            // login for a result; elsewhere it does so only when the stored user id equals the
            // header's celebrityId, and then without a request code.
            case M_BOTTOM_LAYOUT:
                if (bean instanceof NUllBean) {
                    ViewHolder2 holder1 = (ViewHolder2) holder;
                    if (isMine) {
                        holder1.loginIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (App.getInstance().isLogin()) {
                                    mContext.startActivityForResult(new Intent(getContext(), SubmitActivity.class), 102);
                                } else {
                                    mContext.startActivityForResult(new Intent(getContext(), LoginActivity.class), 101);
                                }
                            }
                        });
                    } else {
                        if (mUserId != null && mUserId.equals(mOtherUserId)) {
                            holder1.loginIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (App.getInstance().isLogin()) {
                                        Intent intent = new Intent(mContext, SubmitActivity.class);
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            // When the ids differ, or mUserId is still null, no listener is
                            // attached; the label is hidden and a static image replaces the icon.
                            holder1.postTv.setVisibility(View.GONE);
                            Glide.with(mContext).load(R.mipmap.other_no_post).into(holder1.loginIv);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Holds the header views; onBindViewHolder binds only the background, avatar, name and comment
     * views.
     */
    class ViewHolder0 extends RecyclerView.ViewHolder {
        ImageView mbgImageView;
        LinearLayout moreMenuIv;
        ImageView backIv;
        ImageView headImgIv;
        TextView userNameTv;
        TextView commentTv;
        TextView submitTv;
        TextView applyforTv;

        public ViewHolder0(View view) {
            super(view);
            mbgImageView = (ImageView) view.findViewById(R.id.mbgImageView);
            moreMenuIv = (LinearLayout) view.findViewById(R.id.moreMenuIv);
            backIv = (ImageView) view.findViewById(R.id.backIv);
            headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
            userNameTv = (TextView) view.findViewById(R.id.userNameTv);
            commentTv = (TextView) view.findViewById(R.id.commentTv);
            submitTv = (TextView) view.findViewById(R.id.submitTv);
            applyforTv = (TextView) view.findViewById(R.id.applyforTv);
        }
    }

    /**
     * Bottom-row views: the icon that takes the post or login tap, and the label hidden when
     * viewing another user's space.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        ImageView loginIv;
        TextView postTv;

        public ViewHolder2(View view) {
            super(view);
            loginIv = (ImageView) view.findViewById(R.id.loginIv);
            postTv = (TextView) view.findViewById(R.id.postTv);
        }
    }

    /**
     * Fills one post row: counts, media slots, text with its expand toggle, selection states, date
     * fields and every click listener. getImgOrVideo of 2 means a video cover; any other value
     * means a picture set whose size picks the visible slots.
     */
    private void setBodyData(int position, ViewHolder viewHolder, SpaceChild spaceChild) {
        if (spaceChild != null) {
            viewHolder.replyNumTv.setText("" + spaceChild.getReplyCount());
            viewHolder.praiseNumTv.setText("" + spaceChild.getFavorCount());
            viewHolder.collectNumTv.setText("" + spaceChild.getCollectionCount());
            // Video posts show one cover in imageView with the play flag and hide the grid Ll6.
            if (spaceChild.getImgOrVideo() == 2) {//视频
                if (spaceChild.getData() != null && spaceChild.getData().size() != 0) {
                    // The single cover is shown when the first item is non-null; only that item
                    // is used.
                    if (spaceChild.getData().size() >= 1 && spaceChild.getData().get(0) != null) {
                        viewHolder.imageView.setVisibility(View.VISIBLE);
                        viewHolder.video_flag_iv.setVisibility(View.VISIBLE);
                        viewHolder.Ll6.setVisibility(View.GONE);
                        Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new CenterCrop(), new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView);
                    }
                } else {
                    // A video post with no data hides every image slot and the play flag.
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.GONE);
                    viewHolder.imageView2.setVisibility(View.GONE);
                    viewHolder.imageView3.setVisibility(View.GONE);
                    viewHolder.imageView4.setVisibility(View.GONE);
                    viewHolder.imageView5.setVisibility(View.GONE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.video_flag_iv.setVisibility(View.GONE);
                }
            } else {//图文
                // Picture posts never show the play flag; from here the number of pictures picks
                // the slots.
                viewHolder.video_flag_iv.setVisibility(View.GONE);
                if (spaceChild.getData().size() == 0) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.GONE);
                    viewHolder.imageView2.setVisibility(View.GONE);
                    viewHolder.imageView3.setVisibility(View.GONE);
                    viewHolder.imageView4.setVisibility(View.GONE);
                    viewHolder.imageView5.setVisibility(View.GONE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                } else if (spaceChild.getData().size() == 1) {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.Ll6.setVisibility(View.GONE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new CenterCrop(), new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView);
                } else if (spaceChild.getData().size() == 2) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.GONE);
                    viewHolder.imageView4.setVisibility(View.GONE);
                    viewHolder.imageView5.setVisibility(View.GONE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView2);
                } else if (spaceChild.getData().size() == 3) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                    viewHolder.imageView4.setVisibility(View.GONE);
                    viewHolder.imageView5.setVisibility(View.GONE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView2);
                    Glide.with(mContext).load(spaceChild.getData().get(2).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView3);
                } else if (spaceChild.getData().size() == 4) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.GONE);
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                    viewHolder.imageView5.setVisibility(View.VISIBLE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView2);
                    Glide.with(mContext).load(spaceChild.getData().get(2).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView4);
                    Glide.with(mContext).load(spaceChild.getData().get(3).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView5);
                } else if (spaceChild.getData().size() == 5) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                    viewHolder.imageView5.setVisibility(View.VISIBLE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView2);
                    Glide.with(mContext).load(spaceChild.getData().get(2).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView3);
                    Glide.with(mContext).load(spaceChild.getData().get(3).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView4);
                    Glide.with(mContext).load(spaceChild.getData().get(4).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView5);
                } else if (spaceChild.getData().size() >= 6) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                    viewHolder.imageView5.setVisibility(View.VISIBLE);
                    viewHolder.imageView6.setVisibility(View.VISIBLE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView2);
                    Glide.with(mContext).load(spaceChild.getData().get(2).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView3);
                    Glide.with(mContext).load(spaceChild.getData().get(3).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView4);
                    Glide.with(mContext).load(spaceChild.getData().get(4).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView5);
                    Glide.with(mContext).load(spaceChild.getData().get(5).getTnUrl()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext, 4)).into(viewHolder.imageView6);
                }
            }
        }
        // maxLines is raised to 100 before the line count is taken and lowered to 8 afterwards, so
        // the collapsed view shows at most eight lines.
        viewHolder.contentTv.setMaxLines(100);
        viewHolder.contentTv.setText(spaceChild.getTopicComments());
        viewHolder.contentTv1.setText(spaceChild.getTopicComments());
        // Counts the lines the text needs at screen width minus 30dp. Example: text that wraps to
        // 12 lines gives 12, which is over 8, so the read-more label appears.
        int lineCount1 = TextViewLinesUtil.getTextViewLines(viewHolder.contentTv, DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30));
        viewHolder.contentTv.setMaxLines(8);
        // Every bind starts collapsed, whatever state the reused row had: clipped contentTv shown,
        // full contentTv1 hidden, label set to the expand text.
        viewHolder.commentMore.setText("【阅读全文】");
        viewHolder.contentTv.setVisibility(View.VISIBLE);
        viewHolder.contentTv1.setVisibility(View.GONE);
        // The label shows only for non-null text that measures more than eight lines.
        if (spaceChild.getTopicComments()!=null&&lineCount1>8){
            viewHolder.commentMore.setVisibility(View.VISIBLE);
        }else {
            viewHolder.commentMore.setVisibility(View.GONE);
        }
        //是否回复
        viewHolder.replyNumIv.setSelected(false);
        //是否收藏
        viewHolder.collectNumIv.setSelected("1".equals(spaceChild.getIsCollection()));
        //是否点赞
        viewHolder.praiseNumIv.setSelected("1".equals(spaceChild.getIsFavor()));
        viewHolder.replyLl.setTag(position);
        viewHolder.praiseLl.setTag(position);
        viewHolder.collectLl.setTag(position);

        // For a video the single slot opens the player with the first item's full URL and
        // thumbnail; for pictures it opens the viewer at index 0.
        if (spaceChild.getImgOrVideo() == 2) {//视频
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toVideoDetail(spaceChild.getTitle(), spaceChild.getData().get(0).getTopicUrl(), spaceChild.getData().get(0).getTnUrl());
                }
            });
        } else {//图文
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startBigImage(0, position);
                }
            });
        }
        // Each grid slot opens the viewer at its slot number minus one; startBigImage corrects
        // slots 4 and 5 for a four-picture post.
        viewHolder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(0, position);
            }
        });

        viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(1, position);
            }
        });

        viewHolder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(2, position);
            }
        });

        viewHolder.imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(3, position);
            }
        });
        viewHolder.imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(4, position);
            }
        });

        viewHolder.imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(5, position);
            }
        });
        // The delete icon is shown only in the owner's space and reports the bind-time position
        // through onClick4.
        if (isMine) {
            viewHolder.deletIv.setVisibility(View.VISIBLE);
            viewHolder.deletIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick4(position);
                }
            });
        }
        // Reply, praise and collect taps pass the position captured at bind time, so the listener
        // must resolve it against the same list.
        viewHolder.replyNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick1(position);
                }
            }
        });
        viewHolder.praiseNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick2(position);
                }
            }
        });
        viewHolder.collectNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick3(position);
                }
            }
        });
        // All three date fields come from one createTime string, cut at fixed character positions
        // by the formatters below.
        viewHolder.monthTv.setText(formatMonth(spaceChild.getCreateTime()));
        viewHolder.dayTv.setText(formatMonth2(spaceChild.getCreateTime()));
        viewHolder.timeTv.setText(formatTime(spaceChild.getCreateTime()));
        viewHolder.titleTv.setText(spaceChild.getTitle());
        viewHolder.replyNumTv.setText(spaceChild.getReplyCount() + "");
        viewHolder.praiseNumTv.setText(spaceChild.getFavorCount() + "");
        viewHolder.collectNumTv.setText(spaceChild.getCollectionCount() + "");
        // Toggles by comparing the label's current text with the expand text. On a match, the full
        // contentTv1 replaces the clipped contentTv and the label switches to the collapse text;
        // otherwise this reverses. The expand string here and at bind time must stay identical.
        viewHolder.commentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHolder.commentMore.getText().toString().equals("【阅读全文】")){
                    viewHolder.commentMore.setText("【收起】");
                    viewHolder.contentTv.setVisibility(View.GONE);
                    viewHolder.contentTv1.setVisibility(View.VISIBLE);

                }else {
                    viewHolder.commentMore.setText("【阅读全文】");
                    viewHolder.contentTv.setVisibility(View.VISIBLE);
                    viewHolder.contentTv1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Views of one post row, looked up once per holder so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView monthTv;
        TextView dayTv;
        TextView commentMore;
        TextView timeTv;
        TextView titleTv;
        TextView contentTv;
        TextView contentTv1;
        TextView replyNumTv;
        TextView praiseNumTv;
        TextView collectNumTv;

        ImageView imageView;
        ImageView video_flag_iv;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;
        ImageView imageView6;
        LinearLayout Ll6;
        ImageView replyNumIv;
        ImageView praiseNumIv;
        ImageView collectNumIv;
        ImageView deletIv;
        View container;
        LinearLayout replyLl;
        LinearLayout praiseLl;
        LinearLayout collectLl;

        public ViewHolder(View view) {
            super(view);
            monthTv = view.findViewById(R.id.monthTv);
            dayTv = view.findViewById(R.id.dayTv);
            commentMore = view.findViewById(R.id.content_more);
            timeTv = view.findViewById(R.id.timeTv);
            titleTv = view.findViewById(R.id.titleTv);
            contentTv = view.findViewById(R.id.contentTv);
            contentTv1 = view.findViewById(R.id.contentTv1);
            replyNumTv = view.findViewById(R.id.replyNumTv);
            praiseNumTv = view.findViewById(R.id.praiseNumTv);
            collectNumTv = view.findViewById(R.id.collectNumTv);

            imageView = view.findViewById(R.id.imageView);
            video_flag_iv = view.findViewById(R.id.video_flag_iv);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
            imageView4 = view.findViewById(R.id.imageView4);
            imageView5 = view.findViewById(R.id.imageView5);
            imageView6 = view.findViewById(R.id.imageView6);
            Ll6 = view.findViewById(R.id.Ll6);
            replyNumIv = view.findViewById(R.id.replyNumIv);
            praiseNumIv = view.findViewById(R.id.praiseNumIv);
            collectNumIv = view.findViewById(R.id.collectNumIv);
            deletIv = view.findViewById(R.id.deletIv);
            container = view.findViewById(R.id.container);
            replyLl = view.findViewById(R.id.replyLl);
            praiseLl = view.findViewById(R.id.praiseLl);
            collectLl = view.findViewById(R.id.collectLl);
        }
    }


    /**
     * Returns characters 5 and 6, so a string shaped "yyyy-MM-dd HH:mm:ss" yields "MM". Null and
     * strings under seven characters come back unchanged.
     */
    private String formatMonth(String time) {
        if (time != null) {
            try {
                if (time.length() >= 7) {
                    time = time.substring(5, 7);
                }
            } catch (Exception e) {
            }
        }
        return time;
    }
    /**
     * Returns characters 8 and 9, so "yyyy-MM-dd" yields "dd". Null and strings under ten
     * characters come back unchanged.
     */
    private String formatMonth2(String time) {
        if (time != null) {
            try {
                if (time.length() >= 10) {
                    time = time.substring(8, 10);
                }
            } catch (Exception e) {
            }
        }
        return time;
    }

    /**
     * Only a 19-character string is rewritten: its date part with dashes turned into slashes, six
     * spaces, then hours and minutes. "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd      HH:mm"; null
     * or any other length is returned as given.
     */
    public String formatTime(String time) {
        if (time != null) {
            try {
                if (time.length() == 19) {
                    time = time.substring(0, 10).replaceAll("-", "/") + "      " + time.substring(11, 16);
                }
            } catch (Exception e) {
            }
        }
        return time;
    }

    /**
     * Starts the player with the title, media URL and cover under fixed extra keys, and passes 0
     * for both animations so the switch shows no transition.
     */
    private void toVideoDetail(String title, String url, String videoCoverUrl) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", url);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(0, 0);
    }

    /**
     * positon is the tapped slot's index and pos the post's adapter position. The viewer gets
     * every item's full-size topic URL under "readfileList", not only the six shown, plus the
     * starting index under "postion".
     */
    private void startBigImage(int positon, int pos) {
        Intent intent = new Intent(mContext, BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        // Only setBodyData calls this method, so pos always belongs to a post row bound from a
        // SpaceChild.
        SpaceChild spaceChild = (SpaceChild) getmBaseAdapterBeens().get(pos);
        // A four-picture post shows pictures 2 and 3 in slots 4 and 5.
        if (spaceChild.getData().size() == 4 && positon >= 3) {
            positon--;
        }
        List<BigImagDeatilBean> mList = new ArrayList<>();
        for (int i = 0; i < spaceChild.getData().size(); i++) {
            BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
            bigImagDeatilBean.setImageUrl(spaceChild.getData().get(i).getTopicUrl());
            mList.add(bigImagDeatilBean);
        }
        bundle.putSerializable("readfileList", (Serializable) mList);
        bundle.putInt("postion", positon);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
