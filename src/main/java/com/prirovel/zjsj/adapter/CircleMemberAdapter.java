/*
 * Lists circle Members, each with a circular avatar, a name and a follow button. The button is
 * hidden on the row whose user id equals curUserId. That id starts as the app's current user id,
 * or empty when no user is logged in, and updateUserId can replace it. On every other row the
 * button's icon follows the member's follow flag.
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
import com.prirovel.zjsj.bean.circle.Member;
import com.prirovel.zjsj.utils.LogUtil;

public class CircleMemberAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

    /**
     * Empty rather than null, so a member with a null id does not match when no user is logged in.
     */
    private String curUserId = "";

    public CircleMemberAdapter() {
        super(R.layout.item_circle_member);
        // The follow button id is registered so its taps reach the item-child-click listener.
        addChildClickViewIds(R.id.user_iv_gz);
        if (App.getInstance().getCurUserInfo() != null) {
            curUserId = App.getInstance().getCurUserInfo().getId();
        }
    }

    private CircleMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only stores the id; rows already bound keep their button state until they are bound again.
     */
    public void updateUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Member member) {
        Glide.with(getContext())
                .asBitmap()
                .load(member.getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget(((ImageView) baseViewHolder.getView(R.id.user_iv_head))) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        baseViewHolder.setImageDrawable(R.id.user_iv_head, circularBitmapDrawable);
                    }
                });
        baseViewHolder.setText(R.id.user_tv_name, member.getRealname());

        Integer isFlow = member.getIsFlow();
        String userId = member.getUserId();
        LogUtil.d("当前用户ID:" + curUserId + "|当前数据ID:" + userId);
        // TextUtils.equals compares by content and treats two nulls as equal, so the viewer's own
        // row hides the follow button.
        if (TextUtils.equals(curUserId, userId)) {
            LogUtil.d("当前此条数据是一致的");
            baseViewHolder.setVisible(R.id.user_iv_gz, false);
        } else {
            baseViewHolder.setVisible(R.id.user_iv_gz, true);
            // A flag of 0 shows the normal follow icon; any other value shows the selected one.
            if (isFlow == 0) {
                baseViewHolder.setImageResource(R.id.user_iv_gz, R.mipmap.icon_gz_normal);
            } else {
                baseViewHolder.setImageResource(R.id.user_iv_gz, R.mipmap.icon_gz_select);
            }
        }
    }
}
