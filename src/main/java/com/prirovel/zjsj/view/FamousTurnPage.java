/*
 * Shows up to four person cards from the famous_turn_view layout and opens a detail screen when a
 * card is tapped. Both constructors inflate the layout into this view and cache its four
 * FamousCardView children, so the setFamousView methods only work on an instance that has finished
 * construction. Each setter copies an item's cover, head image, name and comment onto one card,
 * makes that card visible and attaches a click listener. The listener picks the target activity
 * from the item's VIP flag.
 */
package com.prirovel.zjsj.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.YingZhanActivity;
import com.prirovel.zjsj.activity.YingZhanVipActivity;
import com.prirovel.zjsj.bean.Famous;

public class FamousTurnPage extends RelativeLayout {

    /**
     * Kept so the click listeners can start activities after construction.
     */
    private Context mContext;
    private View mView;
    private FamousCardView mFamousCardView1;
    private FamousCardView mFamousCardView2;
    private FamousCardView mFamousCardView3;
    private FamousCardView mFamousCardView4;

    public FamousTurnPage(Context context) {
        super(context);
        this.mContext=context;
        // With attachToRoot true the layout becomes a child of this view and inflate returns this
        // view, so mView lookups search the inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.famous_turn_view, this,true);
        initView(mView);
    }

    private void initView(View view) {
        mFamousCardView1=(FamousCardView) view.findViewById(R.id.FamousCardView1);
        mFamousCardView2=(FamousCardView) view.findViewById(R.id.FamousCardView2);
        mFamousCardView3=(FamousCardView) view.findViewById(R.id.FamousCardView3);
        mFamousCardView4=(FamousCardView) view.findViewById(R.id.FamousCardView4);
    }

    public FamousTurnPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        mView = LayoutInflater.from(context).inflate(R.layout.famous_turn_view, this,true);
        initView(mView);
    }

    /**
     * Calling a setter again for the same card overwrites its fields and replaces its click
     * listener, because a view holds one OnClickListener at a time.
     */
    public void setFamousView1(final Famous famous){
        mFamousCardView1.setBacIamge(famous.getCoverUrl());
        mFamousCardView1.setRoundIamge(famous.getHeadimg());
        mFamousCardView1.setName(famous.getCelebrityName());
        mFamousCardView1.setDec(famous.getComment());
        mFamousCardView1.setVisibility(VISIBLE);
        famousClicke(famous,mFamousCardView1);
    }

    public void setFamousView2(final Famous famous){
        mFamousCardView2.setBacIamge(famous.getCoverUrl());
        mFamousCardView2.setRoundIamge(famous.getHeadimg());
        mFamousCardView2.setName(famous.getCelebrityName());
        mFamousCardView2.setDec(famous.getComment());
        mFamousCardView2.setVisibility(VISIBLE);
        famousClicke(famous,mFamousCardView2);
    }

    public void setFamousView3(final Famous famous){
        mFamousCardView3.setBacIamge(famous.getCoverUrl());
        mFamousCardView3.setRoundIamge(famous.getHeadimg());
        mFamousCardView3.setName(famous.getCelebrityName());
        mFamousCardView3.setDec(famous.getComment());
        mFamousCardView3.setVisibility(VISIBLE);
        famousClicke(famous,mFamousCardView3);
    }

    public void setFamousView4(final Famous famous){
        mFamousCardView4.setBacIamge(famous.getCoverUrl());
        mFamousCardView4.setRoundIamge(famous.getHeadimg());
        mFamousCardView4.setName(famous.getCelebrityName());
        mFamousCardView4.setDec(famous.getComment());
        mFamousCardView4.setVisibility(VISIBLE);
        famousClicke(famous,mFamousCardView4);
    }

    /**
     * The listener captures f, so a tap opens the item passed in the latest set call for that
     * card.
     */
    private void famousClicke( final Famous f, FamousCardView view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startYingZhanActivtiy(f);
            }
        });
    }

    /**
     * An isVip value of exactly 0 opens YingZhanActivity with the item's id; any other value opens
     * YingZhanVipActivity with the user id instead. Both pass the value under the same "id" extra
     * key.
     */
    private void startYingZhanActivtiy(Famous f) {
        if (f.getIsVip()==0)mContext.startActivity(new Intent(mContext , YingZhanActivity.class).putExtra("id",f.getId()));
        else mContext.startActivity(new Intent(mContext , YingZhanVipActivity.class).putExtra("id",f.getUserId()));
    }
}
