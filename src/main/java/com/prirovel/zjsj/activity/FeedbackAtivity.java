/*
 * Collects a feedback message in one of two categories and posts it with device and app details.
 * On startup the screen fetches the list of feedback types into feedbackTypes. The radio group
 * only rewrites textView's label, and a click on the toolbar's right icon later maps that label
 * back to the first or second fetched type. Sending then reads the first stored User id from
 * Realm, posts the report, and closes the screen when the server answers with status 200. A
 * loading dialog covers each request and is dismissed in both the success and error callbacks.
 */
package com.prirovel.zjsj.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.FeedbackType;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAtivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rediogroup;
    private EditText contentEt;
    /**
     * Filled only by the type request in initView. It stays null if that request fails, returns an
     * empty body, or reports a status other than "200", and sending then stops with a toast.
     */
    private List<FeedbackType> feedbackTypes;
    /**
     * Recomputed on every send click from textView's label, not from the radio group's checked id.
     */
    private String typeId;
    /**
     * Holds the chosen category label. onClick compares its text, so the label set for the first
     * button must match the string checked there.
     */
    private TextView textView;

    @Override
    public void initOnRefresh(boolean isRefresh) {
    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
    }

    @Override
    public void initView() {
        // Registers this activity as the listener for the toolbar's right icon, which onClick
        // handles under toolbar_right_iv as the send action.
        setToolbarTitle("意见反馈", R.mipmap.send_normal, this);
        textView= (TextView) findViewById(R.id.textView);
        contentEt = (EditText) findViewById(R.id.contentEt);
        rediogroup = (RadioGroup) findViewById(R.id.rediogroup);
        rediogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave the label unchanged.
                switch (checkedId) {
                    case R.id.radioButton1:
                       textView.setText("账号问题");
                        break;
                    case R.id.radioButton2:
                      textView.setText("功能反馈及其他");
                        break;
                }
            }
        });
        // Both callbacks dismiss the dialog. An empty body returns right after dismissal, leaving
        // feedbackTypes null.
        LoadingDialog.showDialogForLoading(this);
        RequestManager.getAllOpinionType(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.d("获取到的类型:" + response.code());
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                LogUtil.d("全部的bug类型:" + response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    // Android's getString turns a numeric status into its text, so both 200 and
                    // "200" pass.
                    if ("200".equals(obj.getString("status"))) {
                        Gson gson = new Gson();
                        // resultList is turned back into a JSON string and parsed by Gson into
                        // FeedbackType objects. A missing key or malformed JSON is caught below
                        // and leaves feedbackTypes unchanged.
                        feedbackTypes = gson.fromJson(obj.getJSONArray("resultList")
                                .toString(), new TypeToken<List<FeedbackType>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                Log.e("zjsj", "onError: ", e);
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback2;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_right_iv:

                // Blocks sending until the type list has loaded.
                if (null == feedbackTypes || feedbackTypes.size() == 0) {
                    Toast.makeText(FeedbackAtivity.this, "获取反馈类型失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any label other than the first option's text picks the second fetched type, so
                // the order of resultList decides which id each option sends.
                if("账号问题". equals(textView.getText().toString())){
                    typeId=feedbackTypes.get(0).getId();
                }else {
                    typeId=feedbackTypes.get(1).getId();
                }
                // Stops when the picked type's id is empty.
                if (TextUtils.isEmpty(typeId)) {
                    Toast.makeText(FeedbackAtivity.this, "请选择反馈类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtil.d("选择的类型ID:" + typeId);
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    Toast.makeText(FeedbackAtivity.this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The submitter id comes from the first stored User. With no stored user, an empty
                // uuid is sent. The id string is read before the Realm instance is closed.
                Realm realm = Realm.getDefaultInstance();
                RealmResults<User> realmResults = realm.where(User.class).findAll();
                String uuid = "";
                if (realmResults != null && realmResults.size() > 0) {
                    uuid = realmResults.get(0).getId();
                }
                realm.close();
                LogUtil.d("问题类型:" + typeId);
                LoadingDialog.showDialogForLoading(FeedbackAtivity.this);
                // The arguments are the version name, the feedback text, manufacturer and model
                // joined with no separator, the SDK level as a decimal string, the type id and the
                // user id.
                RequestManager.insertOpinion(getVersionCode(), contentEt.getText().toString(),
                        Build.MANUFACTURER
                                + Build.MODEL, Build.VERSION.SDK_INT + "", typeId, uuid,
                        new StringCallback() {

                            @Override
                            public void onSuccess(String response, Call call, okhttp3.Response response2) {
                                LoadingDialog.cancelDialogForLoading();
                                LogUtil.e("insertOpinion ", response);
                                if (TextUtils.isEmpty(response)) {
                                    return;
                                }
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(response);
                                    // On status 200 the screen finishes and a toast confirms. Any
                                    // other value is shown as the toast text.
                                    if ("200".equals(obj.getString("status"))) {
                                        FeedbackAtivity.this.finish();
                                        Toast.makeText(FeedbackAtivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(FeedbackAtivity.this, obj.getString("status"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Call call, okhttp3.Response response, Exception e) {
                                // Dismisses the dialog and shows a failure toast. The form keeps
                                // its text, so the user can send again.
                                LoadingDialog.cancelDialogForLoading();
                                Log.e("zjsj", "onError: ", e);
                                Toast.makeText(FeedbackAtivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
        }
    }

    //获取版本信息
    private String getVersionCode() {
        // Returns versionName rather than the numeric version code. If the package lookup throws,
        // "1" is sent instead.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
    }


}
