/*
 * Shows the detail of one activity entry. launch passes a TopicInfo in the intent and onCreate
 * reads it back. initData then asks the server for the entry's TopicDescInfo while a loading
 * dialog is up. On a 200 reply, initViewData fills the author header, the vote button and a
 * ViewPager whose Adapter loads a resized variant of each picture. Each selected page goes through
 * updateImageDescData, which redraws the blurred background, title, description and camera
 * settings for that picture. mTopicDescInfo stays null until the request succeeds, so clicks and
 * vote updates do nothing before then.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.activity.PicInfo;
import com.prirovel.zjsj.bean.activity.TopicDescInfo;
import com.prirovel.zjsj.bean.activity.TopicInfo;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.active.DescDialog;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 活动作品详情
 */
public class HdProDescActivity extends AppCompatActivity implements View.OnClickListener  {

    /**
     * Holds one page per entry of the description's picture list; the Adapter is set once the
     * details arrive.
     */
    private ViewPager mViewPager;
    /**
     * Shows "current/total", for example "2/5" while the second of five pictures is shown.
     */
    private TextView mTvIndex;//图片下标
    private TextView mTvDescMin;
    /**
     * Number of pictures, set in initViewData and used as the total in the index label.
     */
    private int mCount;
    /**
     * One-based number of the shown picture. updateImageDescData sets it to position + 1, and the
     * description click reads picture mCurIndex - 1. It starts at 1, so the label set before the
     * first page is selected reads "1/n".
     */
    private int mCurIndex=1;
    private ImageView mIvBackground;
    private ImageView mIvUserHead;
    private TextView mTvUserName;
    private TextView mTvAddress;
    private TextView mTvCreateTime;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private TextView mTvCamera;
    private TextView mTvConfig;
    private View mFg;
    private ImageView mIvCamera;
    private ImageView mIvConfig;
    private TextView mTvZan;
    private TextView mBtnZan;
    private ImageView mIvBtnOpen;
    private LinearLayout mLlDevInfo;
    /**
     * Extra key shared by launch, which stores the TopicInfo, and onCreate, which reads it back.
     */
    private static final String KEY_PARAMS_TOPIC="topicInfo";
    /**
     * Server reply for this entry. It stays null until initData gets a 200 code, and updateBtnZan,
     * initViewData and onClick all return early while it is null.
     */
    private TopicDescInfo mTopicDescInfo;
    private TopicInfo mTopicInfo;
    private ScrollView mScrollView;
    private TextView mTvFg;
    /**
     * Kept as a field so initViewData can call onPageSelected(0) itself and fill in the first
     * picture's data without waiting for a swipe.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Created on the first description tap and then reused, with its text replaced through
     * setNewData.
     */
    DescDialog mDescDialog;

    /**
     * Reads the TopicInfo stored by launch. If it is absent, a toast is shown and the screen
     * closes before any view is looked up, so initView and initData only run with mTopicInfo set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_pro_desc);
        BarUtils.setStatusBarLightMode(this, true);
        setToolbarTitle("图片详情");
        Serializable serializable = getIntent().getSerializableExtra(KEY_PARAMS_TOPIC);
        if(serializable==null){
            Toast.makeText(this, "作品信息异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mTopicInfo = (TopicInfo) serializable;
        initView();
        initData();
    }

    /**
     * Looks up every view and wires the clicks. The collapse text, open icon, description and vote
     * button all go to this activity's onClick.
     */
    private void initView() {
        mTvIndex =findViewById(R.id.desc_tv_pic_index);
        mViewPager = findViewById(R.id.desc_view_pager);
        mScrollView=findViewById(R.id.desc_scroll_view);
        mOnPageChangeListener=new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("触发 onPageSelected:"+position);
                updateImageDescData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // Each swipe then calls updateImageDescData with the zero-based position of the newly
        // selected page.
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mTvDescMin =findViewById(R.id.desc_tv_min);
        mTvDescMin.setOnClickListener(this::onClick);
        mIvBackground=findViewById(R.id.desc_iv_background);
        mIvUserHead=findViewById(R.id.desc_user_head);
        mTvUserName=findViewById(R.id.desc_user_name);
        mTvAddress=findViewById(R.id.desc_create_address);
        mTvCreateTime=findViewById(R.id.desc_create_time);
        mTvTitle=findViewById(R.id.desc_title);
        mTvDesc=findViewById(R.id.desc_desc);
        mTvCamera=findViewById(R.id.desc_tv_camera);
        mTvConfig=findViewById(R.id.desc_tv_config);
        mFg=findViewById(R.id.desc_fg);
        mIvCamera=findViewById(R.id.desc_iv_camera);
        mIvConfig=findViewById(R.id.desc_iv_config);
        mTvZan=findViewById(R.id.desc_zan);
        mTvDesc.setOnClickListener(this::onClick);
        mBtnZan=findViewById(R.id.desc_btn_zan);
        mBtnZan.setOnClickListener(this::onClick);
        mIvBtnOpen=findViewById(R.id.desc_iv_open);
        mIvBtnOpen.setOnClickListener(this::onClick);
        mLlDevInfo=findViewById(R.id.desc_layout_dev_info);
        mTvFg=findViewById(R.id.desc_fg);
    }

    /**
     * The vote button is visible only when web voting is on (isWebVote 1) and voting has not ended
     * (isEndVote not 1). For example, 1 and 0 show the button and the bare count "12", while 1 and
     * 1 hide it and show "投票数 12". Separately, isVote 1 gives the red "已投票" style, and any other
     * value gives the white "投票" style.
     */
    public void updateBtnZan() {
        if(mTopicDescInfo==null){
            return;
        }
        Integer isWebVote = mTopicDescInfo.getIsWebVote();
        Integer isEndVote = mTopicDescInfo.getIsEndVote();
        if(isWebVote==1&&isEndVote!=1){
            mBtnZan.setVisibility(View.VISIBLE);
            mTvZan.setText(String.valueOf(mTopicDescInfo.getWorkVoke()));
        }else {
            mBtnZan.setVisibility(View.INVISIBLE);
            mTvZan.setText("投票数 "+mTopicDescInfo.getWorkVoke());
        }
        LogUtil.d("当前作品是否投票了:"+mTopicDescInfo.getIsVote());
        if(mTopicDescInfo.getIsVote()==1){
            mBtnZan.setBackgroundResource(R.drawable.shape_rectangle_red_activie_topic_zan_selected);
            mBtnZan.setText("已投票");
        }else {
            mBtnZan.setText("投票");
            mBtnZan.setBackgroundResource(R.drawable.shape_rectangle_white_activie_topic_zan_normal);
        }
    }

    /**
     * Refreshes everything that depends on the selected picture. It needs mTopicDescInfo loaded
     * and a position inside its picture list. It first makes the divider and both icons visible,
     * then hides the rows whose data is missing.
     */
    private void updateImageDescData(int position) {
        mFg.setVisibility(View.VISIBLE);
        mIvCamera.setVisibility(View.VISIBLE);
        mIvConfig.setVisibility(View.VISIBLE);
        // Position 0 of five pictures gives mCurIndex 1 and the label "1/5".
        mCurIndex =position+1;
        mTvIndex.setText(mCurIndex +"/"+mCount);
        PicInfo picInfo = mTopicDescInfo.getPicList().get(position);
        // The same picture, centre-cropped and blurred with radius 60 and sampling 3, fills the
        // background behind the pager.
        Glide.with(this)
                .asBitmap()
                .load(picInfo.getHeadimg())
                .apply(RequestOptions.bitmapTransform(
                        new MultiTransformation<>(new CenterCrop(),
                                new BlurTransformation(60, 3))
                ))
                .into(mIvBackground);
        mTvTitle.setText(picInfo.getName());
        mTvDesc.setText(picInfo.getIntroduce());
        PicInfo.ImageDataDTO imageData = picInfo.getImageData();
        Integer maxAperture = imageData.getMaxAperture();
        String exposureTime = imageData.getExposureTime();
        String isoSpeed = imageData.getIsoSpeed();
        // The settings line shows only when exposure, aperture and ISO are all present. Focal
        // length is not checked. For example, focal 50, aperture 2, exposure "1/125" and ISO "100"
        // give "50 2 1/125 ISO 100". A null maxAperture hides the line as well.
        if(TextUtils.isEmpty(exposureTime)||maxAperture==null||maxAperture==0||TextUtils.isEmpty(isoSpeed)){
            mTvConfig.setVisibility(View.INVISIBLE);
            mIvConfig.setVisibility(View.INVISIBLE);
        }else {
            mTvConfig.setVisibility(View.VISIBLE);
            mIvConfig.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer=new StringBuffer();
            String s = stringBuffer.append(imageData.getFocalLength()).append(" ").append(maxAperture).append(" ").append(exposureTime).append(" ").append("ISO ").append(isoSpeed).toString();
            mTvConfig.setText(s);
        }
        // The camera row appears only when the model string is non-empty, and is hidden otherwise.
        String model = imageData.getModel();
        if(TextUtils.isEmpty(model)){
            mTvCamera.setVisibility(View.INVISIBLE);
            mIvCamera.setVisibility(View.INVISIBLE);
        }else {
            mIvCamera.setVisibility(View.VISIBLE);
            mTvCamera.setVisibility(View.VISIBLE);
            mTvCamera.setText(imageData.getModel());
        }
    }

    /**
     * Parses a server time in "yyyy-MM-dd HH:mm:ss" form, in the device's default time zone, into
     * epoch milliseconds. An empty string or a ParseException returns 0, which initViewData shows
     * as an unknown time. A value without the time part fails to parse and also gives 0.
     */
    private long formatServerDate(String date) {
        if(TextUtils.isEmpty(date)){
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long time = sdf.parse(date).getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Opens the loading dialog unless one is already showing, then requests the description for
     * mTopicInfo. onFinish closes the dialog after either success or error.
     */
    private void initData() {
        if(!LoadingDialog.isShowing()){
            LoadingDialog.showDialogForLoading(this);
        }
        RequestManager.activityTopicDes(mTopicInfo,this,new JsonCallback<LzyResponse<TopicDescInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<TopicDescInfo>> response) {
                LogUtil.d("请求活动作品详情结束码:"+response.body().code);
                LogUtil.d("请求活动详情数据:"+response.body().data);
                LogUtil.d("请求活动详情中图片总数:"+ (response.body().data==null?0:response.body().data.getPicList().size()));
                // Only code 200 stores the data and builds the views. Any other code shows a toast
                // and leaves mTopicDescInfo as it was, so the clicks stay inert.
                if(response.body().code==200){
                    mTopicDescInfo = response.body().data;
                    initViewData();
                }else {
                    Toast.makeText(HdProDescActivity.this, "获取作品详情失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<LzyResponse<TopicDescInfo>> response) {
                super.onError(response);
                LogUtil.d("请求活动作品详情失败:"+response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.cancelDialogForLoading();
                }
            }
        });
    }

    /**
     * The order matters. The vote button is drawn first, and mCount is set before the index label.
     * The adapter is set before page 0 is selected, because updateImageDescData reads the picture
     * list the pager now shows.
     */
    private void initViewData() {
        if(mTopicDescInfo==null){
            return;
        }
        updateBtnZan();
        List<PicInfo> picInfos = mTopicDescInfo.getPicList();
        mCount = picInfos.size();
        mTvIndex.setText(mCurIndex+"/"+mCount);
        mViewPager.setAdapter(new Adapter(picInfos));
        mViewPager.setCurrentItem(0);
        // Fills in the first picture's title, description, settings and background right away,
        // using the same path as a swipe.
        mOnPageChangeListener.onPageSelected(0);
        //作品详情用户头像
        Glide.with(this)
                .asBitmap()
                .load(mTopicDescInfo.getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget(mIvUserHead) {
                    // Wraps the loaded bitmap in a circular drawable so the author avatar appears
                    // round. The placeholder and error icons are set without this rounding.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        roundedBitmapDrawable.setCircular(true);
                        mIvUserHead.setImageDrawable(roundedBitmapDrawable);
                    }
                });
        mTvUserName.setText(mTopicDescInfo.getFullname());
        String shootPlace = mTopicDescInfo.getShootPlace();
        // An empty shooting place is shown as "未知".
        mTvAddress.setText("拍摄地点  "+(TextUtils.isEmpty(shootPlace)?"未知":mTopicDescInfo.getShootPlace()));
        String shootTime = mTopicDescInfo.getShootTime();
        // A result of 0 means the time was empty or unparseable and is shown as unknown. Otherwise
        // only the year-month-day part is displayed.
        long serverDate = formatServerDate(shootTime);
        if(serverDate==0){
            mTvCreateTime.setText("拍摄时间  未知");
        }else {
            mTvCreateTime.setText("拍摄时间  "+ TimeUtils.millis2String(serverDate,"yyyy-MM-dd"));
        }
        // Brings the expand and collapse controls in line with the description's current max-line
        // setting.
        updateOpenStateView();
    }

    /**
     * Sets the title text and makes the left toolbar icon close the activity.
     */
    public void setToolbarTitle(String title) {
        findViewById(R.id.toolbar_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText(title);
    }

    /**
     * Supplies one page per PicInfo. Each page is inflated fresh in instantiateItem and removed in
     * destroyItem. isViewFromObject can compare by identity because instantiateItem returns the
     * page view itself as the key.
     */
    class Adapter extends PagerAdapter {
        private List<PicInfo> mData;

        public Adapter(List<PicInfo> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            // Inflated without attaching, so the explicit addView below is the only time the page
            // joins the container.
            View itemView=LayoutInflater.from(context).inflate(R.layout.item_active_topic_desc,container,false);
            ImageView ivImage=itemView.findViewById(R.id.desc_iv_image);
            PicInfo picInfo = mData.get(position);
            RequestBuilder<Bitmap> asBitmap = Glide.with(context).asBitmap();
            String url = picInfo.getHeadimg();
            // Inserts "_activity_s" before the last dot, so "a/b/pic.jpg" becomes
            // "a/b/pic_activity_s.jpg". A URL with no dot is loaded unchanged.
            if(url.contains(".")){
                try {
                    int i = url.lastIndexOf(".");
                    LogUtil.d("最后的.位置:"+i);
                    String subStr=url.substring(i,url.length());
                    LogUtil.d("后缀名:"+subStr);
                    String substring = url.substring(0, i);
                    LogUtil.d("基础url:"+substring);
                    url=substring+"_activity_s"+subStr;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            LogUtil.d("图片地址:"+url);
            // CenterInside keeps the whole picture visible inside the page, and the default app
            // image covers loading and failure.
            asBitmap.load(url)
                    .transform(new MultiTransformation<Bitmap>(new CenterInside()))
                    .placeholder(R.mipmap.app_default)
                    .error(R.mipmap.app_default)
                    .into(ivImage);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 打开作品详情
     */
    public static void launch(Context context,TopicInfo model) {
        Intent intent=new Intent(context,HdProDescActivity.class);
        Bundle bundle=new Bundle();
        // Stored under the same key onCreate reads. A missing extra makes the new screen close at
        // once.
        bundle.putSerializable(KEY_PARAMS_TOPIC,model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing until the details have loaded. The cases collapse or expand the description,
     * open the full text of the shown picture, or toggle the vote.
     */
    @Override
    public void onClick(View v) {
        if(mTopicDescInfo==null){
            return;
        }
        switch (v.getId()){
            case R.id.desc_tv_min:
                //设置最大行 折叠数据
                mTvDesc.setMaxLines(3);
                // updateOpenStateView detects the collapsed state by a max-line count of exactly
                // 3, so this value and that check must stay equal.
                updateOpenStateView();
                break;
            case R.id.desc_iv_open:
                //设置最大行 展开全部
                mTvDesc.setMaxLines(Integer.MAX_VALUE);
                updateOpenStateView();
                break;
            // mCurIndex - 1 maps the one-based page number back to the list. Any failure while
            // reading the list leaves picInfo null, and the tap then does nothing.
            case R.id.desc_desc:
                PicInfo picInfo=null;
                try {
                    List<PicInfo> picList = mTopicDescInfo.getPicList();
                    picInfo = picList.get(mCurIndex - 1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(picInfo==null){
                    break;
                }
                // The dialog is built once; later taps only replace its title and introduction,
                // and it is shown only if it is not already visible.
                if(mDescDialog==null){
                    mDescDialog = new DescDialog(this, picInfo.getName(),picInfo.getIntroduce());
                }
                mDescDialog.setNewData(picInfo.getName(),picInfo.getIntroduce());
                if(!mDescDialog.isShowing()){
                    mDescDialog.showPopupWindow();
                }
                break;
            case R.id.desc_btn_zan:
                // Users who are not logged in are sent to the login screen, and no vote request is
                // made.
                if(!App.getInstance().isLogin()){
                    startActivity(new Intent(this,LoginActivity.class));
                    return;
                }
                RequestManager.activityTopicZan(mTopicDescInfo.getActivityId(),mTopicDescInfo.getType(),mTopicDescInfo.getWorkId(),this,new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        LogUtil.d("请求投票结束码:"+response.code());
                        LogUtil.d("请求投票结果:"+response.body());
                        if(response.body().code==200){
                            // The reply text decides the direction. "投票成功" sets isVote to 1 and
                            // adds one, while any other 200 reply sets isVote to 0 and subtracts
                            // one. A count of 12 becomes 13 or 11, and updateBtnZan then redraws
                            // the button.
                            if("投票成功".equals(response.body().data)){
                                mTopicDescInfo.setIsVote(1);
                                mTopicDescInfo.setWorkVoke(mTopicDescInfo.getWorkVoke()+1);
                            }else {
                                mTopicDescInfo.setIsVote(0);
                                mTopicDescInfo.setWorkVoke(mTopicDescInfo.getWorkVoke()-1);
                            }
                            updateBtnZan();
                        }else {
                            Toast.makeText(HdProDescActivity.this, "投票失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * A max-line count of exactly 3 counts as collapsed: it shows the open icon and hides the
     * collapse text, device info and divider. Any other count is treated as expanded and reverses
     * these visibilities.
     */
    public void updateOpenStateView() {
        if(mTvDesc.getMaxLines()==3){
            mIvBtnOpen.setVisibility(View.VISIBLE);
            mTvDescMin.setVisibility(View.INVISIBLE);
            mLlDevInfo.setVisibility(View.INVISIBLE);
            mTvFg.setVisibility(View.INVISIBLE);
        }else {
            mTvDescMin.setVisibility(View.VISIBLE);
            mIvBtnOpen.setVisibility(View.INVISIBLE);
            mTvFg.setVisibility(View.VISIBLE);
            mLlDevInfo.setVisibility(View.VISIBLE);
            // Posted so the scroll runs after layout has measured the newly visible rows;
            // scrolling at once would use the old content height and stop short of the bottom.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

}
