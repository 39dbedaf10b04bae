/*
 * A single-field profile editor driven by the launching Intent. The Intent supplies title,
 * subtitle, current value and the server column name. The toolbar's save icon routes to onClick,
 * which validates and calls updateUser. A "200" reply has its user object written into Realm with
 * the stored password kept; the result is set to 200 and the screen finishes. Realm is opened in
 * initView and closed in onDestroy, and the callback checks that it is still open.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.RegexUtils;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONException;
import org.json.JSONObject;

public class ChgPersonCommonDataActivity extends BaseActivity implements View.OnClickListener{
 private Realm realm;
 /**
  * Kept so updateUser can read the "columnName" extra when saving.
  */
 private Intent  intent;
 private EditText etContent;
 private TextView tvSubtitle;
 private String title;
    @Override
    public int getLayoutId() {
        return R.layout.activity_chg_name;
    }

    @Override
    public void initView() {
        intent=getIntent();
        title=intent.getStringExtra("title");
        // Passing this as the listener sends the right icon's clicks to onClick.
        setToolbarTitle(title,R.mipmap.save_icon,this);
        etContent = (EditText)findViewById( R.id.etContent);
        tvSubtitle = (TextView)findViewById(R.id.tvSubtitle );
        tvSubtitle.setText(intent.getStringExtra("subtitle"));
        etContent.setText(intent.getStringExtra("columnValue"));
        etContent.setSelection(etContent.getText().toString().length());   //将光标移到最后一位
        etContent.requestFocus();

        realm = Realm.getDefaultInstance();
        RealmResults<User> list = realm.where(User.class).findAll();
        // finish() only schedules closing; the Realm opened above stays open until onDestroy
        // closes it.
        if(list == null || list.size() == 0){ //本地没数据
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void initOnRefresh(boolean isFirst){

    }

    @Override
    public void initOnLoadMore(boolean moreEnable){

    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.toolbar_right_iv){
            // The email format check applies only when the title contains the email keyword; other
            // fields skip it.
            if (title!=null&&title.contains("邮箱")&&!RegexUtils.checkEmail(etContent.getText().toString())){
                Toast.makeText(ChgPersonCommonDataActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            updateUser();
        }

    }
    public void  updateUser(){
        // Only a zero-length value is rejected; text made only of spaces still passes and is sent.
        if(TextUtils.isEmpty(etContent.getText().toString())){
            Toast.makeText(ChgPersonCommonDataActivity.this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.showDialogForLoading(ChgPersonCommonDataActivity.this);
        RequestManager.updateUser(intent.getStringExtra("columnName"), etContent.getText().toString(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                if(TextUtils.isEmpty(response.body())) return;
                // Same guard as the other profile editors: a response arriving after onDestroy
                // must not touch the closed Realm.
                if(realm.isClosed()) return;
                try {
                    JSONObject jObj = new JSONObject(response.body());
                    if("200".equals(jObj.getString("code"))){
                        User user = GsonUtil.GsonToBean(jObj.getJSONObject("user").toString(),User.class);
                        RealmResults<User> list = realm.where(User.class).findAll();
                        if(list != null && list.size() != 0){
                            // The stored password is carried onto the server's user so
                            // copyToRealmOrUpdate does not lose it.
                            user.setPassword(list.get(0).getPassword());
                        }
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(user);
                        realm.commitTransaction();
                        setResult(200);
                        finish();
                        Toast.makeText(ChgPersonCommonDataActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    }else{
                        // Non-"200" replies show the server's "msg" field.
                        Toast.makeText(ChgPersonCommonDataActivity.this, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog is already cancelled and no toast
                    // appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                Toast.makeText(ChgPersonCommonDataActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
