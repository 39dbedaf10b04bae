/*
 * Lists users with a round avatar, name, fan count and follow count, plus a follow button whose
 * icon shows the follow state. The button is hidden on the row whose user id matches curUserId.
 * curUserId starts from the app's current user at construction and can be replaced by
 * updateUserId. That call also registers the avatar and the button as child click views, so taps
 * on them reach child click listeners only after it has run.
 */
package com.prirovel.zjsj.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.circle.FansInfo;
import com.prirovel.zjsj.utils.LogUtil;

/**
 * 用户关注与取消的adapter
 */
public class CircleUserFansAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    /**
     * Starts empty and keeps that value when the app has no current user at construction.
     */
    private String curUserId="";
    public CircleUserFansAdapter(){
        super(R.layout.item_user_fans);
        if (App.getInstance().getCurUserInfo()!=null){
            curUserId=App.getInstance().getCurUserInfo().getId();
        }
    }
    private CircleUserFansAdapter(int layout) {
        super(layout);

    }

    /**
     * 设置当前userid
     * @param curUserId
     */
    public void updateUserId(String curUserId) {
        // Rows are not rebound here, so rows already on screen keep their old button visibility
        // until they are bound again.
        this.curUserId=curUserId;
        addChildClickViewIds(R.id.user_iv_head,R.id.user_iv_gz);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {

        Glide.with(getContext()).asBitmap()
                .load(item.getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.user_iv_head)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        helper.setImageDrawable(R.id.user_iv_head, circularBitmapDrawable);
                    }
                });
        helper.setText(R.id.user_tv_name, item.getRealname());
        helper.setText(R.id.user_tv_fs, String.valueOf(item.getFansCount()));
        helper.setText(R.id.user_tv_gz, String.valueOf(item.getFollowCount()));

        Integer isFlow = item.getIsFlow();
        String userId = item.getUserId();
        LogUtil.d("当前用户ID:" + curUserId + "|当前数据ID:" + userId);
        // TextUtils.equals also treats two nulls as equal, so a row with no user id is hidden only
        // when curUserId is null too.
        if (TextUtils.equals(curUserId, userId)) {
            LogUtil.d("当前此条数据是一致的");
            helper.setVisible(R.id.user_iv_gz, false);
        } else {
            helper.setVisible(R.id.user_iv_gz, true);
        }
        // 0 shows the not-followed icon; any other value shows the followed one.
        if (isFlow == 0) {
            helper.setImageResource(R.id.user_iv_gz, R.mipmap.icon_gz_normal);
        } else {
            helper.setImageResource(R.id.user_iv_gz, R.mipmap.icon_gz_select);
        }
    }


}
