/*
 * A bottom popup that describes a circle with its logo, name, creation date and description, plus
 * an optional admin avatar and name. The constructor inflates dialog_circle_desc, looks up every
 * view, sets bottom gravity, fills the views through setNewData and makes the close button dismiss
 * the popup. setNewData can be called again later to refill the same instance. Images load through
 * Glide. The creation time arrives as a server string, which is parsed and shown as yyyy.MM.dd.
 * Show and dismiss slide vertically over 200 ms.
 */
package com.prirovel.zjsj.view.circle;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.CirCleDesc;
import com.prirovel.zjsj.bean.circle.Member;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import razerdp.basepopup.BasePopupWindow;

public class CircleDescDialog extends BasePopupWindow {
    private ImageView mIvBtnClose, mIvUserHead, mIvCircleLogo;
    private TextView mTvUserName, mTvCircleDescContent, mTvCircleAdminFlag, mTvCircleAdminTitle, mTvCircleName, mTvCircleCreateTime;
    /**
     * May be null, which hides the whole admin section.
     */
    private Member mCircleAdmin;
    private CirCleDesc mCirCleDesc;

    public CircleDescDialog(Context context, CirCleDesc circleDesc, Member circleAdmin) {
        super(context);
        this.mCircleAdmin = circleAdmin;
        this.mCirCleDesc = circleDesc;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_circle_desc, null);
        mIvCircleLogo = (ImageView) view.findViewById(R.id.desc_iv_logo);
        mTvCircleName = (TextView) view.findViewById(R.id.desc_tv_name);
        mTvCircleCreateTime = (TextView) view.findViewById(R.id.desc_tv_time);
        mIvBtnClose = (ImageView) view.findViewById(R.id.desc_btn_close);
        mIvUserHead = (ImageView) view.findViewById(R.id.desc_iv_user_head);
        mTvUserName = (TextView) view.findViewById(R.id.desc_tv_user_name);

        mTvCircleDescContent = (TextView) view.findViewById(R.id.desc_tv_circle_desc_content);
        mTvCircleAdminFlag = (TextView) view.findViewById(R.id.desc_admin_flag);
        mTvCircleAdminTitle = (TextView) view.findViewById(R.id.desc_tv_circle_title);

        // All view lookups come before setNewData because it writes into every one of them.
        setContentView(view);
        setPopupGravity(Gravity.BOTTOM);
        setNewData(circleDesc, this.mCircleAdmin);
        mIvBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDescDialog.this.dismiss();
            }
        });
    }

    public void setNewData(CirCleDesc circleDesc, Member circleAdmin) {

        this.mCircleAdmin = circleAdmin;
        this.mCirCleDesc = circleDesc;
        // A 5 dp radius converted to pixels, shared by the options and the explicit transform
        // below.
        int px = ConvertUtils.dp2px(5);
        RoundedCorners roundedCorners = new RoundedCorners(px);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        // The logo is center-cropped to the view, then its corners are rounded, in the order given
        // to MultiTransformation.
        Glide.with(getContext()).load(mCirCleDesc.getLogo()).apply(options)
                .transform(new MultiTransformation(
                        new CenterCrop(), roundedCorners
                )).into(mIvCircleLogo);
        mTvCircleName.setText(mCirCleDesc.getName());
        // A string that fails to parse becomes 0 millis, so the epoch day is shown instead of an
        // error.
        String millis2String = TimeUtils.millis2String(formatServerDate(mCirCleDesc.getCreateTime()), "yyyy.MM.dd");
        mTvCircleCreateTime.setText(millis2String);
        // The admin badge, title, avatar and name are shown or hidden together, so the section
        // never appears half filled.
        if (circleAdmin != null) {
            mTvCircleAdminFlag.setVisibility(View.VISIBLE);
            mTvUserName.setVisibility(View.VISIBLE);
            mIvUserHead.setVisibility(View.VISIBLE);
            mTvCircleAdminTitle.setVisibility(View.VISIBLE);
            // The avatar is cropped to a circle and shows the not-logged-in head image until it
            // loads.
            Glide.with(getContext()).load(mCircleAdmin.getHeadimg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.mine_not_login_head)
                    .into(mIvUserHead);
            mTvUserName.setText(mCircleAdmin.getRealname());
        } else {
            mTvCircleAdminFlag.setVisibility(View.GONE);
            mTvUserName.setVisibility(View.GONE);
            mIvUserHead.setVisibility(View.GONE);
            mTvCircleAdminTitle.setVisibility(View.GONE);
        }
        mTvCircleDescContent.setText(mCirCleDesc.getDescription());

    }

    /**
     * A new SimpleDateFormat is created on each call, so no formatter instance is shared. The
     * pattern expects a T-separated date and time with milliseconds and a numeric zone offset.
     */
    private long formatServerDate(String serverDate){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // Stays 0 when parsing throws ParseException, which is caught and logged.
        long millseconds = 0;
        try{
            millseconds = sdf.parse(serverDate).getTime();
        }catch(ParseException e){
            e.printStackTrace();
        }
        return millseconds;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        // Slides down by the popup's own height as it closes.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(200);
        return animation;
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Slides up from one height below as it opens.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(200);
        return animation;
    }
}
