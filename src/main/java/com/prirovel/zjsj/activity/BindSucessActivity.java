/*
 * Shows a confirmation screen after an account has been bound, using two intent extras.
 * "platformStr" picks the icon and title: "1" QQ, "2" WeChat, "3" Weibo, anything else the phone.
 * "screen_name" is the name or number shown.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovel.zjsj.R;

public class BindSucessActivity extends BaseActivity{
    private ImageView headImgIv;
    private TextView platformTv,userNameTv,tipTv;
    private Intent intent;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bing_sucess;
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    @Override
    public void initView() {
        headImgIv=findViewById(R.id.headImgIv);
        platformTv=findViewById(R.id.platformTv);
        userNameTv=findViewById(R.id.userNameTv);
        tipTv=findViewById(R.id.tipTv);
        intent=getIntent();
        String screen_name=intent.getStringExtra("screen_name");
        String platformStr=intent.getStringExtra("platformStr");
        String platform=null;
        // Values are compared as strings with the literal first, so a missing extra (null) falls
        // to the phone branch and does not throw.
        if ("1".equals(platformStr)) {
            headImgIv.setImageResource(R.mipmap.login_qq);
            platform = "QQ";
        } else if ("2".equals(platformStr)) {
            headImgIv.setImageResource(R.mipmap.login_weixin);
            platform = "微信";
        } else if ("3".equals(platformStr)) {
            headImgIv.setImageResource(R.mipmap.login_sina);
            platform = "微博";
        }else {
            headImgIv.setImageResource(R.mipmap.bind_phone);
            platform="手机";
        }
        setToolbarTitle(platform);
        // Only "4" gets the phone-number text and a hidden platform label. Any other value that
        // reaches the phone branch, such as null, still shows "手机" as the platform text.
        if("4".equals(platformStr)){
            tipTv.setText("手机号码与密码");
            platformTv.setVisibility(View.GONE);
            userNameTv.setText("手机号码: "+screen_name);
        }else {
            platformTv.setText(platform);
            userNameTv.setText(screen_name);
            tipTv.setText(platform);
        }
        
    }
}
