/*
 * Shows a real-name verification form that combines a typed name and ID number with profile fields
 * read from the first cached User in Realm, and submits them all through RequestManager.toSmrz.
 * The Realm instance is opened in initView, reread into the views on every onResume and closed in
 * onDestroy, so edits made in other screens show up on return. Tapping a profile row opens an
 * editor screen or, for the location, a province/city dialog; the location choice is sent to the
 * server and the reply is written back to Realm. The ID photo URLs arrive through onActivityResult
 * from IDCardActivity under request code 12 and must be present before anything is submitted.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.City;
import com.prirovel.zjsj.bean.Province;
import com.prirovel.zjsj.bean.ResStateBean;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.DialogLocation;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiMingActivity extends BaseActivity implements View.OnClickListener {
    private Realm realm;
    /**
     * Cached profile row loaded by initData and read by the row click handlers and by submission,
     * so it must be set before any row is tapped.
     */
    private User user;
    private ImageView agree_iv, subIv;
    private TextView hasPostIcImgTv, agree_msg, agree_msg2, name_et, idcard_et;
    private LinearLayout genderLl, llPhone, llEmail, llQQ, llWX, llCompony, llJob, llLocation, llAdressDetail,idcard_Ll;
    private TextView sexTv, tvPhone, tvEmail, tvQQ, tvWx, tvCompony, tvJob, tvLocation, tvAdressDetail;
    /**
     * Last province, city and detail address picked in the location dialog; they are passed back
     * into the dialog to preselect them, and addr is also sent by updateProvinceCity.
     */
    private Province mProvince;
    private City mCity;
    private String addr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shiming;
    }

    @Override
    public void initOnLoadMore(boolean isDouble) {

    }

    @Override
    public void initOnRefresh(boolean isFirst) {

    }

    @Override
    public void initView() {
        setToolbarTitle("实名认证");
        subIv = (ImageView) findViewById(R.id.subIv);
        subIv.setOnClickListener(this);
        agree_iv = (ImageView) findViewById(R.id.agree_iv);
        agree_iv.setOnClickListener(this);
        hasPostIcImgTv = (TextView) findViewById(R.id.hasPostIcImgTv);
        agree_msg = (TextView) findViewById(R.id.agree_msg);
        agree_msg2 = (TextView) findViewById(R.id.agree_msg2);
        agree_msg.setOnClickListener(this);
        agree_msg2.setOnClickListener(this);
        name_et = (TextView) findViewById(R.id.name_et);
        idcard_et = (TextView) findViewById(R.id.idcard_et);
        idcard_Ll = (LinearLayout) findViewById(R.id.idcard_Ll);
        idcard_Ll.setOnClickListener(this);
        genderLl = (LinearLayout) findViewById(R.id.genderLl);
        sexTv = (TextView) findViewById(R.id.sexTv);
        genderLl.setOnClickListener(this);
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        llPhone.setOnClickListener(this);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        llEmail.setOnClickListener(this);
        llQQ = (LinearLayout) findViewById(R.id.llQQ);
        tvQQ = (TextView) findViewById(R.id.tvQQ);
        llQQ.setOnClickListener(this);
        llWX = (LinearLayout) findViewById(R.id.llWX);
        tvWx = (TextView) findViewById(R.id.tvWx);
        llWX.setOnClickListener(this);
        llCompony = (LinearLayout) findViewById(R.id.llCompony);
        tvCompony = (TextView) findViewById(R.id.tvCompony);
        llCompony.setOnClickListener(this);
        llJob = (LinearLayout) findViewById(R.id.llJob);
        tvJob = (TextView) findViewById(R.id.tvJob);
        llJob.setOnClickListener(this);
        llLocation = (LinearLayout) findViewById(R.id.llLocation);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        llLocation.setOnClickListener(this);
        llAdressDetail = (LinearLayout) findViewById(R.id.llAdressDetail);
        tvAdressDetail = (TextView) findViewById(R.id.tvAdressDetail);
        llAdressDetail.setOnClickListener(this);
        // Opened here and closed in onDestroy; initData and the province update callback both use
        // this one instance.
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the instance is closed here, the update callback checks realm.isClosed() before
        // using it, since a reply may arrive after the screen is gone.
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up values changed in ChgGenderAcivity or
        // ChgPersonCommonDataActivity, which are started without expecting a result.
        initData();
    }

    private void initData() {
        // Only the first User row is used; with no row and no user loaded earlier, the screen
        // closes, because the row handlers and submission dereference user.
        RealmResults<User> user1 = realm.where(User.class).findAll();
        if (user1 != null && user1.size() != 0) {
            user = user1.get(0);
        }
        if (user == null) {
            finish();
            return;
        }
        // Sex code 2 shows 男; any other value shows 女.
        sexTv.setText(user.getSex()==2?"男":"女");
        tvPhone.setText(user.getPhone());
        tvEmail.setText(user.getEmail());
        tvQQ.setText(user.getQQ());
        tvWx.setText(user.getWeixin());
        tvCompony.setText(user.getCompany());
        tvJob.setText(user.getOccupation());
        // Province and city are joined with no separator, so province A and city B show as AB; a
        // null province shows nothing even if a city is set.
        if (user.getProvince() == null){
            tvLocation.setText("");
        }else if (user.getCity() == null){
            tvLocation.setText(user.getProvince());
        }else {
            tvLocation.setText(user.getProvince() + user.getCity());
        }
        tvAdressDetail.setText(user.getAddr());
    }

    @Override
    public void setToolbarTitle(String title) {
        // The left icon closes the screen; the right icon only gets its image.
        ImageView mLeftImageView = (ImageView) findViewById(R.id.toolbar_left_iv);
        ImageView mRecordImageView = (ImageView) findViewById(R.id.toolbar_right_iv);
        mRecordImageView.setImageResource(R.drawable.shenqing_right_iv);
        mLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecordImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView mTitleTextView = (TextView) findViewById(R.id.toolbar_title_tv);
        mTitleTextView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idcard_Ll:
                // Request code 12 is matched in onActivityResult to pick up the uploaded ID photo
                // URLs.
                startActivityForResult(new Intent(this,IDCardActivity.class),12);
                return;
            case R.id.yangping_Ll:
                selectImage();
                return;
            case R.id.agree_iv:
                // The selected state is the agreement flag that submission checks.
                agree_iv.setSelected(!agree_iv.isSelected());
                return;
            case R.id.agree_msg:
                startActivity(new Intent(this, AgreementActivity.class));
                return;
            case R.id.agree_msg2:
                Intent intent2 = new Intent(this, AgreementActivity.class);
                intent2.putExtra("url", "https://news.example/pages/perinfopolicy.html");
                intent2.putExtra("title", "个人信息保护政策");
                startActivity(intent2);
                return;
            case R.id.genderLl:
                startActivity(new Intent(this,ChgGenderAcivity.class));
                return;
            // Each profile row opens the shared editor with a display title, the server column
            // name to change and the current value from user; initData reads the edited value back
            // on resume.
            case R.id.llEmail: {
                Intent intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title","电子邮箱");
                intent.putExtra("columnName","email");
                intent.putExtra("columnValue",user.getEmail());
                startActivity(intent);
            }break;
            case R.id.llQQ: {
                Intent intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title","QQ");
                intent.putExtra("columnName","QQ");
                intent.putExtra("columnValue",user.getQQ());
                startActivity(intent);
            }break;
            case R.id.llWX: {
                Intent intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title","微信");
                intent.putExtra("columnName","weixin");
                intent.putExtra("columnValue",user.getWeixin());
                startActivity(intent);
            }break;
            case R.id.llCompony: {
                Intent intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title","修改所在单位");
                intent.putExtra("columnName","company");
                intent.putExtra("columnValue",user.getCompany());
                startActivity(intent);
            }break;
            case R.id.llJob: {
                Intent intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title","修改职业");
                intent.putExtra("columnName","occupation");
                intent.putExtra("columnValue",user.getOccupation());
                startActivity(intent);
            }break;
            // The location is chosen in a dialog after the province list is fetched, not in a
            // separate screen.
            case R.id.llLocation: {
                getProvince();
            }break;
            case R.id.llAdressDetail: {
                Intent intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title","修改详细地址");
                intent.putExtra("columnName","addr");
                intent.putExtra("columnValue",user.getAddr());
                startActivity(intent);
            }break;
            case R.id.subIv: {
                // The checks run in order and stop at the first failure with a toast: name, ID
                // number, then the email, WeChat, company, job, location and address rows, then
                // the agreement, then the ID photos. Phone and QQ are not required.
                if (TextUtils.isEmpty(name_et.getText().toString())) {
                    Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A one-character name is rejected; two or more characters pass.
                if (name_et.getText().toString().length() < 2) {
                    Toast.makeText(this, "请填写正确的真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idcard_et.getText().toString())) {
                    Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length must be 16 to 23 inclusive, so an 18-character ID passes and a
                // 15-character one is rejected; the characters themselves are not checked.
                if (idcard_et.getText().toString().length() < 16 || idcard_et.getText().toString().length() > 23) {
                    Toast.makeText(this, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvEmail.getText().toString())){
                    Toast.makeText(this, "请填写电子邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvWx.getText().toString())){
                    Toast.makeText(this, "请填写微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvCompony.getText().toString())){
                    Toast.makeText(this, "请填写所在单位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvJob.getText().toString())){
                    Toast.makeText(this, "请填写所在职业", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvLocation.getText().toString())){
                    Toast.makeText(this, "请选择省市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvAdressDetail.getText().toString())){
                    Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!agree_iv.isSelected()) {
                    Toast.makeText(this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // idcardurls is set only by the result from IDCardActivity; without a comma there
                // is no front/back pair.
                if (idcardurls==null ||!idcardurls.contains(",")){
                    Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // front and back photo urls, joined by a comma
                String[] urls = idcardurls.split(",");
                // Only an exact pair is sent: "a,b" gives urls[0]=a and urls[1]=b, while "a,b,c"
                // sends nothing and shows no toast.
                if (urls.length==2){
                    // Name and ID come from the input fields; every other value comes from the
                    // cached user rather than from the row text views, which initData fills from
                    // that same user.
                    RequestManager.toSmrz(
                            name_et.getText().toString(),
                            user.getSex()+"",user.getProvince(),user.getCity(),user.getAddr(),user.getCompany(),user.getOccupation(),user.getRealname(),user.getPhone(),user.getEmail(),user.getWeixin(),user.getQQ(),
                            user.getFullname(),
                            idcard_et.getText().toString(),
                            urls[0],urls[1],
                            new StringCallback() {
                                @Override
                                public void onSuccess(String t, Call call, Response response) {
                                    // The form closes only on status "200"; the server's msg is
                                    // shown as a toast in both cases.
                                    ResStateBean resStateBean = new Gson().fromJson(t,ResStateBean.class);
                                    if ("200".equals(resStateBean.getStatus())){
                                        finish();
                                    }
                                    Toast.makeText(ShiMingActivity.this,""+resStateBean.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
                }
            }break;
            default:
                break;
        }
    }

    /**
     * Fetches the province list each time the location row is tapped and shows DialogLocation with
     * the last choice preselected; on error the failure goes only to the base callback and no
     * dialog appears.
     */
    private void getProvince() {
        /**
         * 省份城市接口
         */
        RequestManager.getProvince(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                List<Province> list = GsonUtil.jsonToList(response.body(), Province.class);
                DialogLocation dialogLocation = new DialogLocation(ShiMingActivity.this);
                dialogLocation.initView(ShiMingActivity.this, list, mProvince, mCity,addr);
                dialogLocation.show();
                dialogLocation.setCallBack(new DialogLocation.CallBack() {
                    @Override
                    public void choiseProvinceCity(Province province, City city,String adress) {
                        mProvince = province;
                        mCity = city;
                        addr = adress;
                        // A choice with a missing province or city clears the location text and is
                        // not sent to the server, so submission then stops at the empty location
                        // check.
                        if (mProvince == null || mCity == null) {
                            tvLocation.setText("");
                        }else {
                            tvLocation.setText(province.getName() + city.getName());
                        }
                        // The dialog also returns a detail address, which replaces the address row
                        // text and is later sent by updateProvinceCity through addr.
                        tvAdressDetail.setText(addr);
                        //修改省市
                        if (mProvince != null && mCity != null) {
                            updateProvinceCity(province.getName(),city.getName());
                        }
                    }
                });

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Sends the chosen province and city with the addr field to the server, then replaces the
     * cached User with the one in the reply; an empty province or city returns before the loading
     * dialog opens.
     */
    public void updateProvinceCity(String province,String citys) {
        if (TextUtils.isEmpty(province)) {
            return;
        }
        if (TextUtils.isEmpty(citys)) {
            return;
        }
        LoadingDialog.showDialogForLoading(this);
        RequestManager.updateUserProvinceCity(province,citys,addr, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("exc",e.toString());
                Toast.makeText(ShiMingActivity.this,"网络异常!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                String info = response.body();
                // An empty reply, or a screen already destroyed, is dropped because realm can no
                // longer be used.
                if (TextUtils.isEmpty(info) || realm.isClosed()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(info);
                    // Success is read from "code" and the failure message from "status". A missing
                    // key throws JSONException, which is printed and shown as a failure toast. The
                    // loading dialog has already been closed by then.
                    String status = object.getString("code");
                    if ("200".equals(status)) {
                        // The cached password is copied onto the server's user so that
                        // copyToRealmOrUpdate does not overwrite it with whatever the reply holds.
                        User u1 = GsonUtil.GsonToBean(object.getJSONObject("user").toString(), User.class);
                        RealmResults<User> userRealmResults = realm.where(User.class).findAll();
                        if (userRealmResults != null && userRealmResults.size() != 0) {
                            User u0 = userRealmResults.get(0);
                            u1.setPassword(u0.getPassword());
                        }
                        // copyToRealmOrUpdate needs an open write transaction; the views are not
                        // refreshed here because the dialog callback has already set them.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(u1);
                        realm.commitTransaction();

                        Toast.makeText(ShiMingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

                    } else {
                        String msg = object.getString("status");
                        Toast.makeText(ShiMingActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ShiMingActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    // On a parse failure the views are refilled from the cache, which undoes the
                    // location text the dialog set.
                    initData();
                }

            }
        });
    }



    /**
     * Differs from 12 so that onActivityResult can tell the picker result apart from the ID card
     * screen result.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1991;

    protected void selectImage() {

        // Picks one image at a time, with camera capture through the authority built from the
        // package name followed directly by "fileprovider"; the result returns under
        // REQUEST_CODE_CHOOSE_PHOTO.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .theme(R.style.Matisse_yellow)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                //capture
                .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider")).forResult(REQUEST_CODE_CHOOSE_PHOTO);

    }

    /**
     * Comma-joined front and back photo URLs from IDCardActivity; null until that screen returns
     * RESULT_OK, and kept until a later result replaces it.
     */
    private String idcardurls;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the extra is absent, idcardurls becomes null while hasPostIcImgTv is still shown, and
        // submission then asks for the photos again.
        if (resultCode == RESULT_OK && requestCode==12 && data!=null){
            hasPostIcImgTv.setVisibility(View.VISIBLE);
            idcardurls = data.getStringExtra("idcardurls");
        }

        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = Matisse.obtainPathResult(data);
                for (int i = 0; i < pathList.size(); i++) {
                    String _url = pathList.get(i);
                }
            }
        }
    }
}
