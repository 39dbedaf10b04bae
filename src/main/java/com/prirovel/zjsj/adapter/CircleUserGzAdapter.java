/*
 * Binds user entries into the fans/follow list layout: it loads each avatar with Glide as a bitmap
 * and rounds it into a circle, fills in the name and the fan and follow counts, and shows the
 * follow icon only on rows that are not the current user. The current user id is read from App
 * when the adapter is built, and updateUserId can replace it. Each bind compares the row against
 * that id. Taps on the follow icon and on the avatar are registered as child clicks so the host
 * can handle them.
 */
package com.prirovel.zjsj.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.circle.UserInfo;
import com.prirovel.zjsj.utils.LogUtil;

public class CircleUserGzAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Stays empty if App has no current user when the adapter is built.
     */
    private String curUserId = "";

    private CircleUserGzAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CircleUserGzAdapter() {
        super(R.layout.item_user_fans);
        // Registering these ids lets the host's child-click listener receive taps on the follow
        // icon and the avatar.
        addChildClickViewIds(R.id.user_iv_gz, R.id.user_iv_head);
        if (App.getInstance().getCurUserInfo() != null) {
            curUserId = App.getInstance().getCurUserInfo().getId();
        }
    }

    /**
     * Only rows bound after this call use the new id; rows already on screen keep their state
     * until they are rebound.
     */
    public void updateUserId(String userId) {
        curUserId = userId;
    }


    @Override
    protected void convert(BaseViewHolder helper, UserInfo userInfo) {

        Glide.with(getContext())
                .asBitmap()
                .load(userInfo.getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget(helper.getView(R.id.user_iv_head)) {
                    // Overriding setResource puts the circular drawable in place of the square
                    // bitmap that the default target would set.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        helper.setImageDrawable(R.id.user_iv_head, circularBitmapDrawable);
                    }
                });

        helper.setText(R.id.user_tv_name, userInfo.getRealname());
        helper.setText(R.id.user_tv_fs, String.valueOf(userInfo.getFansCount()));
        helper.setText(R.id.user_tv_gz, String.valueOf(userInfo.getFollowCount()));
        Integer isFlow = userInfo.getIsFlow();
        String userId = userInfo.getUserId();
        LogUtil.d("当前用户ID:" + curUserId + "|当前数据ID:" + userId);
        // TextUtils.equals accepts null on either side, so a missing id on one side only counts as
        // a mismatch.
        if (TextUtils.equals(curUserId, userId)) {
            LogUtil.d("当前此条数据是一致的");
            helper.setVisible(R.id.user_iv_gz, false);
        } else {
            // Visibility is set on both branches because a recycled holder may still carry the
            // hidden state from an earlier row.
            helper.setVisible(R.id.user_iv_gz, true);

            // isFlow is unboxed here, so it must not be null; 0 shows the not-followed icon and
            // any other value shows the followed one.
            if (isFlow == 0) {
                helper.setImageResource(R.id.user_iv_gz, R.mipmap.icon_gz_normal);
            } else {
                helper.setImageResource(R.id.user_iv_gz, R.mipmap.icon_gz_select);
            }
        }
    }
}
