/*
 * Drives a RecyclerView of a user's space with three kinds of rows: a header with background,
 * avatar, name and comment; one body row per post with text, counts, date and either up to six
 * thumbnails or a video cover; and a bottom row for a space with no posts. Each row is a bean from
 * the base adapter's list, so getItemViewType reads the bean's recy_type and onBindViewHolder
 * casts it to HeadBean, SpaceChild or NUllBean to fill the matching holder. The isMine flag is
 * fixed at construction and switches between the owner's controls (menu popup, profile edit,
 * delete, post buttons) and a visitor's reduced view. Reply, praise, collect, delete and
 * background taps go to the IMyViewHolderClicks listener by row position, while image, video and
 * navigation taps start activities from the hosting Activity. The current user's id is read from
 * Realm on a background thread and compared with the header's celebrityId to decide what the empty
 * row offers a visitor.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.BigImagDeatilActivty;
import com.prirovel.zjsj.activity.ChgPersonDataActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.MyCollectActivity;
import com.prirovel.zjsj.activity.MyFollowActivity;
import com.prirovel.zjsj.activity.SetActivity;
import com.prirovel.zjsj.activity.ShenQingActivity;
import com.prirovel.zjsj.activity.SubmitActivity;
import com.prirovel.zjsj.activity.TouGaoActivity;
import com.prirovel.zjsj.activity.VideoPlayActivity;
import com.prirovel.zjsj.base.BaseAdapterBean;
import com.prirovel.zjsj.base.BaseRecycleAdapter;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.SpaceChild;
import com.prirovel.zjsj.bean.SpaceChildChild;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.notvip.HeadBean;
import com.prirovel.zjsj.bean.notvip.NUllBean;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.prirovel.zjsj.utils.LogUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are BaseAdapterBean objects from getmBaseAdapterBeens(); a row whose recy_type does not
 * match its bean class (HeadBean for 0, NUllBean for 1, SpaceChild for 2) passes the instanceof
 * checks in onBindViewHolder and is left unbound.
 */
public class ExpertSpaceAdapter extends BaseRecycleAdapter<ExpertSpaceAdapter.ViewHolder> {


    /**
     * Created once from the hosting Activity and reused to inflate every row layout.
     */
    private LayoutInflater mInflater;
    /**
     * Held as an Activity rather than a Context because the adapter calls startActivityForResult,
     * overridePendingTransition and getWindow() on it.
     */
    private Activity mContext;
    /**
     * May be null; most callbacks check for that before calling, but the delete button calls
     * onClick4 directly.
     */
    IMyViewHolderClicks mListener;
    /**
     * Holds the currently shown menu popup, or null once closePopupWindow has dismissed it; each
     * call to showMoreMenuPop replaces it.
     */
    PopupWindow popupWindow;
    /**
     * True when the space belongs to the viewer; read by ViewHolder0's constructor and by the bind
     * methods, so it must be set before any holder is created.
     */
    private boolean isMine;
    /**
     * Id of the first User stored in Realm, written by the background thread from getUserId; stays
     * null until that thread finishes or when no user is stored.
     */
    private String mUserId;
    /**
     * celebrityId of the space owner, copied from the HeadBean each time the header row is bound;
     * null until a header has been bound.
     */
    private String mOtherUserId;

    /**
     * Starts the Realm lookup at once, so mUserId is usually filled by the time rows are bound,
     * though nothing here waits for the thread.
     */
    public ExpertSpaceAdapter(Activity context,IMyViewHolderClicks listener,boolean isMine) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.isMine = isMine;
        this.mListener = listener;
        getUserId();
    }

    /**
     * Runs the query on a new thread with its own Realm instance, which it opens and closes itself
     * because a Realm instance belongs to the thread that opened it. Only the first stored User is
     * read; an empty result leaves mUserId unchanged.
     */
    private void getUserId() {
        //子线程查询当前用户
        Thread thread = new Thread(){
            public void run() {
                super.run();
                Realm realm = Realm.getDefaultInstance();
                RealmResults<User> userList = realm.where(User.class).findAll();
                if (userList != null && userList.size() != 0) {
                    mUserId = userList.get(0).getId();
                }
                realm.close();
            }
        };
        thread.start();
    }

    //头部
    private final int M_HEAD_LAYOUT = 0;
    //尾部：无数据
    private final int M_BOTTOM_LAYOUT = 1;
    //数据:type list
    private final int M_BODY_LAYOUT = 2;

    /**
     * Inflates the owner's menu (settings, follows, collections), dims the Activity window while
     * it is open and anchors it below the tapped view. Every entry closes the popup after starting
     * its activity.
     */
    private void showMoreMenuPop(View v) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_more_pop, null);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout setLayout = view.findViewById(R.id.setLl);
        LinearLayout followLayout = view.findViewById(R.id.followLl);
        LinearLayout collectLayout = view.findViewById(R.id.collectLl);
        setLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 is used for the screens reached from this adapter and 101 for
                // login, so the hosting Activity's onActivityResult can tell them apart.
                mContext.startActivityForResult(new Intent(getContext(), SetActivity.class),102);
                closePopupWindow();
            }
        });
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows and collections need a signed-in user; otherwise the login screen opens
                // instead with request code 101.
                if (App.getInstance().isLogin()) {
                    mContext.startActivityForResult(new Intent(getContext(), MyFollowActivity.class),102);
                } else {
                    mContext.startActivityForResult(new Intent(getContext(), LoginActivity.class),101);
                }
                closePopupWindow();
            }
        });
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getInstance().isLogin()) {
                    mContext.startActivityForResult(new Intent(getContext(), MyCollectActivity.class),102);
                } else {
                    mContext.startActivityForResult(new Intent(getContext(), LoginActivity.class),101);
                }
                closePopupWindow();
            }
        });
        //调整屏幕透明度
        final WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        // The window alpha drops to 0.7 while the popup shows; both the dismiss listener and
        // closePopupWindow set it back to 1.0.
        attributes.alpha = 0.7f;
        mContext.getWindow().setAttributes(attributes);
        //设置监听关闭
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Also runs when the popup is dismissed by an outside touch or the back key, which
                // do not go through closePopupWindow.
                WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                mContext.getWindow().setAttributes(attributes);
            }
        });
        //点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        //可获取焦点便于返回键盘
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //显示PopupWindow
        popupWindow.showAsDropDown(v);
    }

    /**
     * Does nothing when no popup exists or it is already hidden, so a second call after a dismiss
     * is harmless.
     */
    private void closePopupWindow() {
        //消失
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the field makes the null check above fail on any later call until
            // showMoreMenuPop creates a new popup.
            popupWindow = null;
            final WindowManager.LayoutParams attributes = mContext.getWindow()
                    .getAttributes();
            attributes.alpha = 1.0f;
            mContext.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Every known row type takes a span of 1; any other type, including the -1 returned for an
     * empty list, gets 0.
     */
    @Override
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case M_HEAD_LAYOUT:
            case M_BOTTOM_LAYOUT:
            case M_BODY_LAYOUT:
                return 1;
        }
        return 0;
    }


    /**
     * 返回ItemView的类型， 多布局的时候必须重写
     * {@link RecyclerView.Adapter#getItemViewType(int)}
     *
     * @param position
     * @return 返回int类型的值
     */
    @Override
    public int getItemViewType(int position) {
        // When position equals the list size, the type of the last bean is reused. With three
        // beans, position 3 returns the type of bean 2, while positions 0 to 2 return their own
        // bean's type.
        if (getmBaseAdapterBeens() != null && getmBaseAdapterBeens().size() > 0) {
            if (getmBaseAdapterBeens().size() == position) {
                return getmBaseAdapterBeens().get(position - 1).getRecy_type();
            } else {
                return getmBaseAdapterBeens().get(position).getRecy_type();
            }
        }
        // A null or empty list yields -1, which matches none of the three layout constants.
        return -1;
    }

    /**
     * 创建ViewHolder, 多布局的时候必须重写
     * {@link RecyclerView.Adapter#createViewHolder(ViewGroup, int)}
     *
     * @param viewGroup
     * @param layoutId  传入的类型值，再经{@link #getItemViewType(int)}换算后创建对应的ViewHolder
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int layoutId) {
        LogUtil.e("tag", "他人空间-----------------》》》" + layoutId);
        RecyclerView.ViewHolder viewHolder = null;
        switch (getItemViewType(layoutId)) {
            case -1:
                break;
            case M_HEAD_LAYOUT:
                View view = mInflater.inflate(R.layout.adapter_not_vip_space_head, viewGroup, false);
                viewHolder = new ViewHolder0(view);
                break;
            case M_BOTTOM_LAYOUT:
                view = mInflater.inflate(R.layout.adapter_not_vip_item_null, viewGroup, false);
                viewHolder = new ViewHolder2(view);
                break;
            case M_BODY_LAYOUT:
                view = mInflater.inflate(R.layout.adapter_expert_space, viewGroup, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }


    public interface IMyViewHolderClicks {
        void onClick1(int position);

        void onClick2(int position);

        void onClick3(int position);

        void onClick4(int position);

        void onClickBg();
    }


    /**
     * 数据绑定 ViewHolder, 多布局的时候必须重写
     * {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}
     *
     * @param viewholder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
        // The bean is fetched before the type switch; each case then checks its bean class before
        // casting the holder, so a mismatched bean leaves the row unbound.
        BaseAdapterBean baseAdapterBean = getmBaseAdapterBeens().get(position);
        // 利用recyclerview的内置方法，返回item的区分标识，0表示第一种布局
        switch (getItemViewType(position)) {
            case M_HEAD_LAYOUT:
                if (baseAdapterBean instanceof HeadBean) {
                    final HeadBean bean = (HeadBean) baseAdapterBean;
                    final ViewHolder0 viewHolder0 = (ViewHolder0) viewholder;
                    // The mine_bg image serves as both placeholder and error image, so a missing
                    // or failing backgroundUrl still shows a background.
                    Glide.with(mContext).load(bean.backgroundUrl).placeholder(R.mipmap.mine_bg).error(R.mipmap.mine_bg).into(viewHolder0.mbgImageView);
                    viewHolder0.commentTv.setText(bean.comment);
                    viewHolder0.userNameTv.setText(bean.name);
                    // Stored here so the bottom row can compare it with mUserId; this works only
                    // when the header row is bound before the empty-state row.
                    mOtherUserId = bean.celebrityId;

                    // Loads the avatar as a Bitmap so setResource can wrap it in a
                    // RoundedBitmapDrawable set to circular, which draws it as a circle instead of
                    // the square centre-crop.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(bean.headimg)
                            .centerCrop()
                            .placeholder(R.mipmap.mine_not_login_head)
                            .error(R.mipmap.mine_not_login_head)
                            .into(new BitmapImageViewTarget(viewHolder0.headImgIv) {

                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    viewHolder0.headImgIv.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    // Only the owner gets the avatar and background taps; in a visitor's space
                    // these views keep no listeners from this method.
                    if (isMine) {
                        viewHolder0.headImgIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (App.getInstance().isLogin()) {
                                    // Editing the profile needs a signed-in user; otherwise login
                                    // opens with request code 101.
                                    mContext.startActivityForResult(new Intent(getContext(), ChgPersonDataActivity.class), 102);
                                } else {
                                    //未登录
                                    mContext.startActivityForResult(new Intent(getContext(), LoginActivity.class), 101);
                                }
                            }
                        });
                        viewHolder0.mbgImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onClickBg();
                                }
                            }
                        });
                    }
                }
                break;
            case M_BOTTOM_LAYOUT:
                // In the owner's space the empty-state image always leads to posting, going
                // through login first when signed out.
                if (baseAdapterBean instanceof NUllBean) {
                    final ViewHolder2 holder = (ViewHolder2) viewholder;
                    if (isMine) {//我的空间
                        holder.loginIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (App.getInstance().isLogin()) {
                                    mContext.startActivityForResult(new Intent(getContext(), SubmitActivity.class), 102);
                                } else {
                                    //未登录
                                    mContext.startActivityForResult(new Intent(getContext(), LoginActivity.class), 101);
                                }
                            }
                        });
                    } else {//其他空间
                        // A visitor whose stored id equals the header's celebrityId is looking at
                        // their own space from the visitor screen and may still post, here with
                        // plain startActivity and no request code. If either id is still null, the
                        // else branch runs.
                        if (mUserId != null && mUserId.equals(mOtherUserId)) {
                            holder.loginIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (App.getInstance().isLogin()) {
                                        Intent intent = new Intent(mContext, SubmitActivity.class);
                                        mContext.startActivity(intent);
                                    } else {
                                        //未登录
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            //去发布按钮隐藏
                            holder.postTv.setVisibility(View.GONE);
                            //显示TA暂无发布
                            Glide.with(mContext).load(R.mipmap.other_no_post).into(holder.loginIv);
                        }
                    }
                }
                break;
            case M_BODY_LAYOUT:
                if (baseAdapterBean instanceof SpaceChild) {
                    final SpaceChild spaceChild = (SpaceChild) baseAdapterBean;
                    final ViewHolder holder = (ViewHolder) viewholder;
                    setBodyData(position, holder, spaceChild);
                }
                break;
        }
    }

    /**
     * Fills one post row: counts, media area, expand/collapse text, selection states, tap handlers
     * and date fields. Because holders are reused, each branch sets visibility on the views it
     * uses so that state left by an earlier post does not show through.
     */
    private void setBodyData(final int position, final ViewHolder viewHolder, final SpaceChild spaceChild) {
        if (spaceChild != null) {
            viewHolder.replyNumTv.setText(spaceChild.getReplyCount() + "");
            viewHolder.praiseNumTv.setText(spaceChild.getFavorCount() + "");
            viewHolder.collectNumTv.setText(spaceChild.getCollectionCount() + "");
            // Type 2 is a video post, and only its first data item is used. One or more items show
            // the large cover with the play flag and hide the Ll6 grid.
            if (spaceChild.getImgOrVideo() == 2) {
                // A video post with no data items hides the cover, every grid slot and the play
                // flag.
                if (spaceChild.getData().size() == 0) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.GONE);
                    viewHolder.imageView2.setVisibility(View.GONE);
                    viewHolder.imageView3.setVisibility(View.GONE);
                    viewHolder.imageView4.setVisibility(View.GONE);
                    viewHolder.imageView5.setVisibility(View.GONE);
                    viewHolder.imageView6.setVisibility(View.GONE);

                    viewHolder.video_flag_iv.setVisibility(View.GONE);
                } else if (spaceChild.getData().size() >= 1) {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.video_flag_iv.setVisibility(View.VISIBLE);
                    viewHolder.Ll6.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(spaceChild.getData().get(0).getTnUrl())
                            .placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default)
                            .transform(new CenterCrop(),new GlideRoundTransform(mContext,4))
                            .into(viewHolder.imageView);

                }
            } else {
                // Any imgOrVideo value other than 2 is handled as a picture post, and the play
                // flag is always hidden.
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
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new CenterCrop(),new GlideRoundTransform(mContext,4)).into(viewHolder.imageView);
                } else if (spaceChild.getData().size() == 2) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.GONE);
                    viewHolder.imageView4.setVisibility(View.GONE);
                    viewHolder.imageView5.setVisibility(View.GONE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView2);
                } else if (spaceChild.getData().size() == 3) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                    viewHolder.imageView4.setVisibility(View.GONE);
                    viewHolder.imageView5.setVisibility(View.GONE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView2);
                    Glide.with(mContext).load(spaceChild.getData().get(2).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView3);
                } else if (spaceChild.getData().size() == 4) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.GONE);
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                    viewHolder.imageView5.setVisibility(View.VISIBLE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView2);
                    Glide.with(mContext).load(spaceChild.getData().get(2).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView4);
                    Glide.with(mContext).load(spaceChild.getData().get(3).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView5);
                } else if (spaceChild.getData().size() == 5) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                    viewHolder.imageView5.setVisibility(View.VISIBLE);
                    viewHolder.imageView6.setVisibility(View.GONE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView2);
                    Glide.with(mContext).load(spaceChild.getData().get(2).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView3);
                    Glide.with(mContext).load(spaceChild.getData().get(3).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView4);
                    Glide.with(mContext).load(spaceChild.getData().get(4).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView5);
                } else if (spaceChild.getData().size() >= 6) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                    viewHolder.imageView5.setVisibility(View.VISIBLE);
                    viewHolder.imageView6.setVisibility(View.VISIBLE);
                    viewHolder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(spaceChild.getData().get(0).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView1);
                    Glide.with(mContext).load(spaceChild.getData().get(1).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView2);
                    Glide.with(mContext).load(spaceChild.getData().get(2).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView3);
                    Glide.with(mContext).load(spaceChild.getData().get(3).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView4);
                    Glide.with(mContext).load(spaceChild.getData().get(4).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView5);
                    Glide.with(mContext).load(spaceChild.getData().get(5).getTnUrl()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView6);
                }
            }
        }

        // Each bind resets the text to its collapsed state, since a reused holder may still show
        // the expanded text of another post.
        viewHolder.commentMore.setText("【阅读全文】");
        viewHolder.contentTv.setVisibility(View.VISIBLE);
        viewHolder.contentTv1.setVisibility(View.GONE);
        // The toggle appears only for text longer than 250 characters; a null or shorter text
        // hides it. A 251-character text shows it, a 250-character text does not.
        if (spaceChild.getTopicComments() != null && spaceChild.getTopicComments().length() > 250) {
            viewHolder.commentMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentMore.setVisibility(View.GONE);
        }
        viewHolder.replyNumIv.setSelected(false);
        // Collected and praised states are on only when the server field is exactly the string
        // "1"; null or any other value leaves the icon unselected.
        viewHolder.collectNumIv.setSelected("1".equals(spaceChild.getIsCollection()));
        viewHolder.praiseNumIv.setSelected("1".equals(spaceChild.getIsFavor()));
        // The row position is stored as a tag on the reply, praise and collect containers for code
        // that reads it back from the view.
        viewHolder.replyLl.setTag(position);
        viewHolder.praiseLl.setTag(position);
        viewHolder.collectLl.setTag(position);

        // For a video post the large image opens the player with the first item's topicUrl as the
        // video and its tnUrl as the cover; for a single picture it opens the image viewer at
        // index 0.
        if (spaceChild.getImgOrVideo() == 2) {
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toVideoDetail(spaceChild.getTitle(),spaceChild.getData().get(0).getTopicUrl(),spaceChild.getData().get(0).getTnUrl());
                }
            });
        } else {
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startBigImage(0, position);
                }
            });
        }
        // Grid slots pass fixed indices 0 to 5 matching their slot number minus one; hidden slots
        // cannot be tapped, so an index never exceeds the shown pictures.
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
        // The delete button is made visible only in the owner's space and reports the bound
        // position through onClick4.
        if (isMine) {
            viewHolder.deletIv.setVisibility(View.VISIBLE);
            viewHolder.deletIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onClick4(position);
                }
            });
        }

        // Positions in these callbacks are captured when the row is bound, so they stay correct
        // only until the list changes and the row is bound again.
        viewHolder.replyNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick1(position);
                }
            }
        });
        viewHolder.praiseNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick2(position);
                }
            }
        });
        viewHolder.collectNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick3(position);
                }
            }
        });
        // The month, day and full-time labels all come from createTime; see the three format
        // methods below for how short or null values pass through.
        viewHolder.monthTv.setText(formatMonth(spaceChild.getCreateTime()));
        viewHolder.dayTv.setText(formatMonth2(spaceChild.getCreateTime()));
        viewHolder.timeTv.setText(formatTime(spaceChild.getCreateTime()));
        viewHolder.titleTv.setText(spaceChild.getTitle());
        // Both text views hold the same full text; the two are assumed to differ only in layout
        // settings, and the toggle just switches which one is visible.
        viewHolder.contentTv.setText(spaceChild.getTopicComments());
        viewHolder.contentTv1.setText(spaceChild.getTopicComments());
        viewHolder.replyNumTv.setText(spaceChild.getReplyCount() + "");
        viewHolder.praiseNumTv.setText(spaceChild.getFavorCount() + "");
        viewHolder.collectNumTv.setText(spaceChild.getCollectionCount() + "");
        // The current label text decides the direction, so the label strings here and at the reset
        // above must stay identical.
        viewHolder.commentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.commentMore.getText().toString().equals("【阅读全文】")) {
                    viewHolder.commentMore.setText("【收起】");
                    viewHolder.contentTv.setVisibility(View.GONE);
                    viewHolder.contentTv1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.commentMore.setText("【阅读全文】");
                    viewHolder.contentTv.setVisibility(View.VISIBLE);
                    viewHolder.contentTv1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Passes the title, video URL and cover URL under the extra keys "videoTitle", "videoUrl" and
     * "videoCoverUrl", which the player must read with the same names.
     */
    private void toVideoDetail(String title,String videoUrl,String coverUrl) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoTitle",title);
        intent.putExtra("videoUrl",videoUrl);
        intent.putExtra("videoCoverUrl",coverUrl);
        mContext.startActivity(intent);
        // Passing 0 for both animations starts the player without the usual transition animation.
        mContext.overridePendingTransition(0, 0);
    }

    /**
     * Opens the full-screen viewer over every picture of the post at itemposition, starting at the
     * tapped picture. It casts the row bean to SpaceChild, so it is called only from body-row
     * handlers.
     */
    private void startBigImage(int position, int itemposition) {
        Intent intent = new Intent(mContext, BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        SpaceChild bean = (SpaceChild) getmBaseAdapterBeens().get(itemposition);
        // A four-picture post shows pictures 2 and 3 in slots 4 and 5.
        if (bean.getData().size() == 4 && position >= 3) {
            position--;
        }
        List<BigImagDeatilBean> list = new ArrayList<>();
        // The viewer gets each item's topicUrl, the full image, rather than the tnUrl thumbnail
        // used in the grid.
        for (int i = 0; i < bean.getData().size(); i++) {
            BigImagDeatilBean b = new BigImagDeatilBean();
            b.setImageUrl(bean.getData().get(i).getTopicUrl());
            list.add(b);
        }
        // The keys "readfileList" and "postion" must match the names the viewer reads, spelling
        // included; the ArrayList is cast to Serializable to fit putSerializable.
        bundle.putSerializable("readfileList", (Serializable) list);
        bundle.putInt("postion", position);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Holds the empty-state row: loginIv is the tappable image and postTv the post button hidden
     * for visitors.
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

    /**
     * Holds every view of a post row, including the large imageView used for one picture or a
     * video cover and the six grid slots inside Ll6.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView monthTv, dayTv, titleTv, timeTv, contentTv, replyNumTv, praiseNumTv, collectNumTv,commentMore,contentTv1;
        ImageView imageView,imageView1, imageView2, imageView3, imageView4, imageView5, imageView6,video_flag_iv;
        LinearLayout Ll6,replyLl ,praiseLl,collectLl;
        View container;
        ImageView replyNumIv, praiseNumIv, collectNumIv, deletIv;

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
     * Header row holder; unlike the other holders it wires the owner's buttons in its constructor,
     * so this setup runs once per created holder, not on every bind.
     */
    class ViewHolder0 extends RecyclerView.ViewHolder {
        ImageView mbgImageView, backIv, headImgIv;
        LinearLayout moreMenuIv;
        TextView userNameTv, commentTv, submitTv, applyforTv;

        public ViewHolder0(View view) {
            super(view);
            mbgImageView = view.findViewById(R.id.mbgImageView);
            moreMenuIv = view.findViewById(R.id.moreMenuIv);
            backIv = view.findViewById(R.id.backIv);
            headImgIv = view.findViewById(R.id.headImgIv);
            userNameTv = view.findViewById(R.id.userNameTv);
            commentTv = view.findViewById(R.id.commentTv);
            submitTv = view.findViewById(R.id.submitTv);
            applyforTv = view.findViewById(R.id.applyforTv);
            // The owner gets the menu popup and the posting and application screens; visitors have
            // those three controls hidden.
            if (isMine) {
                moreMenuIv.setVisibility(View.VISIBLE);
                moreMenuIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMoreMenuPop(view);
                    }
                });
                submitTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, TouGaoActivity.class));
                    }
                });
                applyforTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, ShenQingActivity.class));
                    }
                });
            } else {//他人空间
                moreMenuIv.setVisibility(View.GONE);
                submitTv.setVisibility(View.GONE);
                applyforTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a 19-character string is reformatted; any other length, or null, is returned unchanged.
     * The substrings assume the layout yyyy-MM-dd HH:mm:ss.
     */
    public String formatTime(String time) {
        try {
            if (time != null && time.length() == 19) {
                // For yyyy-MM-dd HH:mm:ss this gives yyyy/MM/dd followed by six spaces and HH:mm,
                // dropping the seconds.
                time = time.substring(0, 10).replaceAll("-", "/") + "      " + time.substring(11, 16);
            }
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Returns characters 5 to 6, the MM part of a yyyy-MM-dd string; null or a string shorter than
     * 7 characters is returned as it is.
     */
    private String formatMonth(String createTime) {
        if (createTime == null || createTime.length() < 7) {
            return createTime;
        }
        return createTime.substring(5, 7);
    }

    /**
     * Returns characters 8 to 9, the dd part of a yyyy-MM-dd string; null or a string shorter than
     * 10 characters is returned as it is.
     */
    private String formatMonth2(String createTime) {
        if (createTime == null || createTime.length() < 10) {
            return createTime;
        }
        return createTime.substring(8, 10);
    }
}
