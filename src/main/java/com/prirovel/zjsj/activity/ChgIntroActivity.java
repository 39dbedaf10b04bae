/*
 * Lets the user edit the intro ("comment") field of the first User stored in the default Realm.
 * onCreate opens the Realm and fills the editor from that record. The toolbar save icon calls
 * updateUser, which sends the new intro to the server along with the stored name and sex. Only a
 * response whose "code" is "200" writes the intro into Realm, returns result 200 and closes the
 * screen. onDestroy closes the Realm, so the callback checks that it is still open before writing.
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

public class ChgIntroActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEt;
    /**
     * Opened in onCreate and closed in onDestroy; the network callback may run after that, hence
     * the isClosed checks.
     */
    private Realm realm;
    private User oldUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chg_intro);
        setToolbarTitle("个人简介", R.mipmap.save_icon, this);
        nameEt = (EditText) findViewById(R.id.nameEt);

        realm = Realm.getDefaultInstance();
        RealmResults<User> results = realm.where(User.class).findAll();
        // With no stored User, oldUser stays null and the field stays empty; updateUser queries
        // again, so saving never dereferences null.
        if (results == null || results.size() == 0) {
            return;
        }
        oldUser = results.get(0);

        nameEt.setText(oldUser.getComment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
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

    public void updateUser() {
        // Queries again instead of trusting the onCreate value; if there is no User it returns
        // before the dialog is shown, so no request is sent.
        RealmResults<User> results = realm.where(User.class).findAll();
        if (results == null || results.size() == 0) {
            return;
        }
        oldUser = results.get(0);
        LoadingDialog.showDialogForLoading(this);
        // Only the intro comes from the field; name and sex are resent from the stored record,
        // with sex turned into text (a stored 1 is sent as "1").
        RequestManager.updateUser(oldUser.getRealname(), nameEt.getText().toString(), oldUser.getSex() + "", App.getInstance().getTokenId(), new StringCallback() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The dialog is dismissed and the text is kept, but the user sees no message.
                LogUtil.e("exc", e.toString());
                LoadingDialog.cancelDialogForLoading();
            }

            @Override
            public void onSuccess(String response, Call call, Response res) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("updateUser ", response);
                // An empty body leaves the record unchanged and the screen open.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject responseJson = new JSONObject(response);
                    if ("200".equals(responseJson.getString("code"))) {
                        if (realm.isClosed()) {
                            return;
                        }
                        // oldUser is a managed Realm object, so its setter must run inside a write
                        // transaction or Realm throws.
                        realm.beginTransaction();
                        oldUser.setComment(nameEt.getText().toString());
                        realm.copyToRealmOrUpdate(oldUser);
                        realm.commitTransaction();
                        // Result code 200 tells the caller that the intro changed.
                        setResult(200);
                        finish();
                        Toast.makeText(ChgIntroActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Shows the server's "status" text; if that key is missing, getString
                        // throws and the catch below handles it.
                        Toast.makeText(ChgIntroActivity.this, responseJson.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the user gets no feedback.
                    e.printStackTrace();
                }
            }
        });
    }
}
