/*
 * Changes the password and then logs the user out. Local checks on the old, new and confirm fields
 * run first. Only when all pass does chgpasw call resetPass with the App's token. On a "200" reply
 * it clears the App's login flag and token and deletes every stored User. It then sets result 300,
 * starts LoginActivity and finishes. The activity holds no Realm field; the callback opens and
 * closes its own instance.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

public class ChgPswActivity extends BaseActivity{
    private EditText oldEt;
    private EditText newEt;
    private EditText new2Et;
    private TextView confirmTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chgpsw;
    }

    @Override
    public void initView() {
        setToolbarTitle("修改密码");
        oldEt = (EditText) findViewById(R.id.oldEt);
        newEt = (EditText) findViewById(R.id.newEt);
        new2Et = (EditText) findViewById(R.id.new2Et);
        confirmTv = (TextView) findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and the first failure shows a toast and stops. For example,
                // an old password "abc" (length 3) fails the length check, while new "abcdef" with
                // confirm "abcdeg" fails only the match check.
                if(TextUtils.isEmpty(oldEt.getText().toString())){
                    Toast.makeText(ChgPswActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Lengths 6 through 16 inclusive pass; the confirm field gets no length check
                // because it must equal the new one.
                if(oldEt.getText().toString().length()<6||oldEt.getText().toString().length()>16){
                    Toast.makeText(ChgPswActivity.this, "原密码长度必须为6-16位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(newEt.getText().toString())){
                    Toast.makeText(ChgPswActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(newEt.getText().toString().length()<6||newEt.getText().toString().length()>16){
                    Toast.makeText(ChgPswActivity.this, "密码长度必须为6-16位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(new2Et.getText().toString())){
                    Toast.makeText(ChgPswActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!newEt.getText().toString().equals(new2Et.getText().toString())){
                    Toast.makeText(ChgPswActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
               chgpasw();
            }
        });
    }

    @Override
    public void initOnRefresh(boolean isFirst) {

    }

    @Override
    public void initOnLoadMore(boolean moreEnable) {

    }

    /**
     * 修改密码
     */
    private void chgpasw() {
        LoadingDialog.showDialogForLoading(ChgPswActivity.this);
        // The token is read from App when the request is built.
        RequestManager.resetPass(oldEt.getText().toString(),newEt.getText().toString(),App.getInstance().getTokenId(),new StringCallback(){
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("ex ",e.toString());
                Toast.makeText(ChgPswActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                Log.e("response ",s);
                // An empty body is ignored silently; the dialog is already gone.
                if(TextUtils.isEmpty(s)) return;
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    if("200".equals(jsonObject.getString("code"))){
                        Toast.makeText(ChgPswActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        App.getInstance().setIsLogin(false);
                        App.getInstance().setTokenId(null);
                        // A short-lived instance, opened and closed inside this callback because
                        // the activity keeps none.
                        Realm realm = Realm.getDefaultInstance();
                        RealmResults<User> list = realm.where(User.class).findAll();
                        realm.beginTransaction();
                        // Removes all User rows, not just the first, so no stored profile or
                        // password survives.
                        list.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.close();
                        // Result 300 differs from the 200 the profile editors return. It reaches
                        // the caller while the login screen is started.
                        setResult(300);
                        startActivity(new Intent(ChgPswActivity.this,LoginActivity.class));
                        finish();
                    }else {
                        // The server's own message is not shown; every non-"200" code gets the
                        // same retry text.
                        Toast.makeText(ChgPswActivity.this, "密码修改失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, with no toast.
                    e.printStackTrace();
                }

            }
        });

    }
}
