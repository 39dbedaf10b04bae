/*
 * Lets the user edit the real name of the first User stored in the default Realm. onCreate opens
 * the Realm, keeps that User in oldUser and fills the editor with the name. The toolbar save icon
 * calls updateUser, which sends the new name with the stored intro and sex. The local record is
 * updated, result 200 is set and the screen closes only when the server's "code" is "200". A
 * failure shows a toast and leaves the screen open so the user can try again.
 */
package com.prirovel.zjsj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChgNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEt;
    /**
     * Opened in onCreate and closed in onDestroy; the response callback may run after the close.
     */
    private Realm realm;
    private User oldUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chg_name);
        setToolbarTitle("更改姓名", R.mipmap.save_icon, this);
        nameEt = (EditText) findViewById(R.id.nameEt);

        realm = Realm.getDefaultInstance();
        RealmResults<User> results = realm.where(User.class).findAll();
        if (results == null || results.size() == 0) {
            return;
        }
        // Kept for updateUser; if there is no User this stays null and saving does nothing.
        oldUser = results.get(0);
        nameEt.setText(oldUser.getRealname());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed whenever it is non-null, with no isClosed check.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {

    }

    @Override
    public void initOnLoadMore(boolean isSilence) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_iv:
                updateUser();
                break;
        }
    }


    /**
     * Uses the oldUser loaded in onCreate without re-querying; does nothing if no stored User was
     * found.
     */
    public void updateUser() {
        if (oldUser == null) {
            return;
        }
        LoadingDialog.showDialogForLoading(this);

        // The name comes from the field, while the intro and sex (as text) are resent unchanged
        // from the stored record.
        RequestManager.updateUser(nameEt.getText().toString(), oldUser.getComment(),
                oldUser.getSex() + "", App.getInstance().getTokenId(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LoadingDialog.cancelDialogForLoading();
                        LogUtil.e("exc", e.toString());
                        // The edited text is kept, so tapping save again retries the same value.
                        Toast.makeText(ChgNameActivity.this, "服务器异常，稍后修改!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response, Call call, Response res) {
                        LoadingDialog.cancelDialogForLoading();
                        LogUtil.e("tag ", "个人资料修改------------->>>" + response);
                        // A response that arrives after onDestroy closed the Realm is dropped
                        // before parsing, so nothing is written to a closed instance.
                        if (TextUtils.isEmpty(response) || realm.isClosed()) {
                            return;
                        }
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            if ("200".equals(responseJson.getString("code"))) {
                                // Writing the managed oldUser requires an open transaction;
                                // copyToRealmOrUpdate then stores it by its key.
                                realm.beginTransaction();
                                oldUser.setRealname(nameEt.getText().toString());
                                realm.copyToRealmOrUpdate(oldUser);
                                realm.commitTransaction();
                                // Result code 200 tells the caller that the name changed.
                                setResult(200);
                                finish();
                                Toast.makeText(ChgNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // A missing "status" key throws JSONException, which is caught
                                // below.
                                Toast.makeText(ChgNameActivity.this, responseJson.getString("status"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, with no toast.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
