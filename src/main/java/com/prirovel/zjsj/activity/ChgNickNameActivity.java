/*
 * Edits one user field named by the launching intent, which supplies title, subtitle, columnName
 * and columnValue. Pressing the toolbar's right icon sends the new value through
 * RequestManager.updateUser. On code "200", the returned user is upserted into Realm with the
 * stored password carried over, result 200 is set and the screen closes. The Realm instance opened
 * in initView stays open until onDestroy, and the request callback checks whether it is still
 * open.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 修改昵称
 */


public class ChgNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;
    private User user;
    /**
     * Kept so updateUser can read "columnName" after initView has run.
     */
    private Intent intent;
    private Realm realm;
    private TextView tvSubtitle;


    @Override
    public void initView() {
        intent = getIntent();
        setToolbarTitle(intent.getStringExtra("title"),R.mipmap.splash,this);
        etContent = (EditText) findViewById(R.id.etValideCode);
        tvSubtitle = (TextView) findViewById(R.id.tvSort);
        tvSubtitle.setText(intent.getStringExtra("subtitle"));
        etContent.setText(intent.getStringExtra("columnValue"));
        // Places the cursor after the prefilled value.
        etContent.setSelection(etContent.getText().toString().length());
        etContent.requestFocus();

        realm = Realm.getDefaultInstance();
        RealmResults<User> result = realm.where(User.class).findAll();
        // With no stored User there is no record to update, so the screen closes right away.
        if (result == null || result.size() == 0) {
            finish();
        }
    }

    @Override
    public void initOnRefresh(boolean isUp) {

    }

    @Override
    public void initOnLoadMore(boolean down) {

    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's save icon submits.
        if (v.getId() == R.id.toolbar_right_iv)
        updateUser();
    }

    public void updateUser() {
        // TextUtils.isEmpty checks only length, so an empty field is rejected before any request
        // but a whitespace-only value is sent.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.showDialogForLoading(this);
        RequestManager.updateUser(intent.getStringExtra("columnName"), etContent.getText().toString(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("dddddddddd",response.body());
                LoadingDialog.cancelDialogForLoading();
                if (TextUtils.isEmpty(response.body())) return;
                // The response can arrive after onDestroy has closed Realm; writing to a closed
                // instance would throw.
                if (realm.isClosed()) return;
                try {
                    JSONObject object = new JSONObject(response.body());
                    if ("200".equals(object.getString("code"))) {
                        // The password from the first stored User is copied into the parsed user
                        // so the upsert keeps it rather than replacing it with the parsed value.
                        User s=GsonUtil.GsonToBean(object.getJSONObject("user").toString(),User.class);
                        RealmResults<User> result = realm.where(User.class).findAll();
                        if (result != null && result.size() != 0) {
                            s.setPassword(result.get(0).getPassword());
                        }
                        realm.beginTransaction();
                        // Replaces the stored record that has the same primary key, or inserts it
                        // if none exists.
                        realm.copyToRealmOrUpdate(s);
                        realm.commitTransaction();
                        // Result code 200 tells the launching screen that the change was saved.
                        setResult(200);
                        finish();
                        Toast.makeText(ChgNickNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    } else{
                        // On any other code, the server's "status" text is shown as the message.
                        Toast.makeText(ChgNickNameActivity.this, object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks "code" or "user", is only printed; the
                    // loading dialog was already dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                Toast.makeText(ChgNickNameActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }
}
