/*
 * A card view that inflates its layout into itself and shows a name, a shortened description, a
 * background image and a circular avatar. Every constructor inflates the same layout and caches
 * the child views in initView, so the setters can be called any time after construction; images
 * load asynchronously through Glide.
 */
package com.prirovel.zjsj.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.R;

public class FamousCardView extends RelativeLayout {

    private View mView;
    private ImageView mfamousBackIamge;
    private TextView mNameTextView;
    private TextView mDecTextview;
    private ImageView mRoundedImageView;
    private LinearLayout mfamousBackGroundll;
    private Context mContext;
    private LinearLayout jianjieLl;

    public FamousCardView(Context context) {
        super(context);
        mContext = context;
        // Attaching to this makes the inflated layout a child of the card, and the returned view
        // is the card itself, whose subtree initView searches.
        mView = LayoutInflater.from(context).inflate(R.layout.famous_card_view, this, true);
        initView(mView);
    }

    public FamousCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.famous_card_view, this, true);
        initView(mView);
    }

    public FamousCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.famous_card_view, this, true);
        initView(mView);
    }

    private void initView(View mView) {
        mfamousBackGroundll = mView.findViewById(R.id.famousadapter);
        mfamousBackIamge = mView.findViewById(R.id.backgroundIv);
        mNameTextView = mView.findViewById(R.id.userNameTv);
        mDecTextview = mView.findViewById(R.id.describtTv);
        jianjieLl = mView.findViewById(R.id.jianjieLl);
        mRoundedImageView = mView.findViewById(R.id.headImgIv);
    }

    public void setName(String name) {
        mNameTextView.setText(name);
    }

    public void setDec(String dec) {
        // Null or empty text hides the description row with INVISIBLE, so the card keeps its
        // height.
        if (TextUtils.isEmpty(dec)) {
            jianjieLl.setVisibility(INVISIBLE);
        } else {
            jianjieLl.setVisibility(VISIBLE);
            String text;
            // Text longer than 11 characters becomes its first 4 and last 4 characters around an
            // ellipsis; for example, the 12-character "abcdefghijkl" shows as "abcd...ijkl". Text
            // of 11 characters or fewer is shown whole.
            if (dec != null && dec.length() > 11) {
                text = dec.substring(0, 4) + "..." + dec.substring(dec.length() - 4);
            } else {
                text = dec;
            }
            mDecTextview.setText(text);
        }
    }

    public void setBacIamge(String url) {
        // Shows the placeholder until the load finishes, and first displays a copy at 40% of the
        // target size.
        Glide.with(mContext)
                .load(url)
                .thumbnail(0.4f)
                .placeholder(R.mipmap.app_default)
                .into(mfamousBackIamge);
    }

    /**
     * Crops the avatar to a circle and first shows a copy at half the target size; no placeholder
     * is set here.
     */
    public void setRoundIamge(String url) {
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions
                        .bitmapTransform(new CircleCrop()))
                .thumbnail(0.5f)
                .into(mRoundedImageView);
    }


}
