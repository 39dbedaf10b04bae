/*
 * Shows a three-column grid of ManuType entries loaded from the server and lets the user pick some
 * of them. The "type" extra chooses the query: 0 or absent sends a null type, any other value
 * sends "4". Entries whose id matches one in the incoming "list" extra start out selected, and the
 * toolbar click returns every selected entry under the same "list" key with RESULT_OK.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ManuTypeAdapter;
import com.prirovel.zjsj.bean.ManuType;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ManuTypeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ArrayList<ManuType> mManuTypes = new ArrayList<>();
    private ManuTypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manutype;
    }

    @Override
    public void initView() {
        // Collects every entry whose isSelected is true, in grid order, and returns them as the
        // result; an empty list is returned when none are selected.
        setToolbarTitle("类别", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ManuType> manuTypes = new ArrayList<>();
                Intent intent = new Intent();
                for (ManuType mManuType : mManuTypes) {
                    if (mManuType.isSelected()) {
                        manuTypes.add(mManuType);
                    }
                }
                intent.putExtra("list", manuTypes);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
        recyclerView = findViewById(R.id.recyclerView);
        //分三列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        initData();

    }

    private void initData() {
        int type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            getType(null);
        } else {
            getType("4");

        }


    }

    private void getType(String type) {
        RequestManager.getManuType(type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // If the body cannot be turned into a list, the method returns and no adapter is
                // set.
                List<ManuType> manuTypes = GsonUtil.jsonToList(response.body(), ManuType.class);
                if (manuTypes == null) return;
                // Marks an entry as selected when the caller's list holds an entry with the same
                // id; the inner loop stops at the first match, so duplicate ids in that list
                // change nothing.
                ArrayList<ManuType> list = (ArrayList<ManuType>) getIntent().getSerializableExtra("list");
                if (list != null) {
                    for (ManuType manuType : manuTypes) {
                        for (int i = 0; i < list.size(); i++) {
                            ManuType manuType1 = list.get(i);
                            if (TextUtils.equals(manuType.getId(), manuType1.getId())) {
                                manuType.setSelected(true);
                                break;
                            }
                        }
                    }
                }


                // The adapter gets the same list the toolbar click reads, so a selection changed
                // on these objects is what gets returned.
                mManuTypes.addAll(manuTypes);
                adapter = new ManuTypeAdapter(mManuTypes);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

}
