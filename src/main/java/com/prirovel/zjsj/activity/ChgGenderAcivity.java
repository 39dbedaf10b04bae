/*
 * Lets the user pick one of two gender values, 1 or 2, and saves the choice to the server at once.
 * The choice is then copied into the local Realm store from the user object the server returns.
 * initView preselects a row from the first stored User. Each row tap sets the gender field, swaps
 * the two image selection states and calls updateUser; there is no separate save step. The Realm
 * opened in initView is shared with the async callback and closed in onDestroy, so the callback
 * checks that it is still open.
 */
package com.prirovel.zjsj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChgGenderAcivity extends BaseActivity {

    private Realm realm;
    private LinearLayout type1;
    private LinearLayout type2;
    private ImageView imageView;
    private ImageView imageView2;
    private User user;
    /**
     * Value sent under the "sex" column; it is only sent after a tap overwrites it, so the initial
     * 1 never reaches the server by itself.
     */
    private int gender = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chg_gender;
    }

    @Override
    public void initView() {
        setToolbarTitle("选择性别");
        type1 = (LinearLayout) findViewById(R.id.type1);
        type2 = (LinearLayout) findViewById(R.id.type2);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        // Held open until onDestroy because updateUser's callback reuses this instance.
        realm = Realm.getDefaultInstance();
        // Only the first stored User is read; with no rows, user stays null and the else branch
        // below runs.
        RealmResults<User> list = realm.where(User.class).findAll();
        if (list != null && list.size() != 0) {
            user = list.get(0);
        }
        // A stored sex of 2 marks imageView (the type1 row); any other value, or no stored user,
        // marks imageView2.
        if (user != null && user.getSex() == 2) {
            imageView.setSelected(true);
        } else {
            imageView2.setSelected(true);
        }
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends its own request, so tapping the already-selected row still
                // triggers an update.
                gender = 2;
                imageView.setSelected(true);
                imageView2.setSelected(false);
                updateUser();
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = 1;
                imageView.setSelected(false);
                imageView2.setSelected(true);
                updateUser();
            }
        });

    }

    @Override
    public void initOnRefresh(boolean isFirst) {

    }

    @Override
    public void initOnLoadMore(boolean moreEnable) {

    }

    public void updateUser() {
        LoadingDialog.showDialogForLoading(ChgGenderAcivity.this);
        // The int is sent as text, e.g. gender 2 becomes "2"; the loading dialog is cancelled
        // first on every callback path.
        RequestManager.updateUser("sex",gender+"", new StringCallback() {


            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("exc",e.toString());
                Toast.makeText(ChgGenderAcivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                // The response can arrive after onDestroy has closed realm, so nothing is written
                // then.
                if (realm.isClosed()) return;
                if (TextUtils.isEmpty(response.body())) return;
                try {
                    JSONObject jObj = new JSONObject(response.body());
                    if ("200".equals(jObj.getString("code"))) {
                        // The server's user object replaces the local record. The stored password
                        // is copied onto it so the overwrite keeps it.
                        User user = GsonUtil.GsonToBean(jObj.getJSONObject("user").toString(), User.class);
                        RealmResults<User> list = realm.where(User.class).findAll();
                        if (list != null && list.size() != 0) {
                            user.setPassword(list.get(0).getPassword());
                        }
                        realm.beginTransaction();
                        // Replaces the record with the same primary key, or inserts one; this must
                        // run inside the transaction opened above.
                        realm.copyToRealmOrUpdate(user);
                        realm.commitTransaction();
                        setResult(200);
                        finish();
                        Toast.makeText(ChgGenderAcivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // On a non-"200" code the server's "status" text is shown; if that key is
                        // missing, getString throws and the catch below shows the failure toast.
                        Toast.makeText(ChgGenderAcivity.this, jObj.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChgGenderAcivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }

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


}
