/*
 * Shows the signed-in user's cart in a three-column grid with a total price, and mirrors the cart
 * in Realm. On start it requests the cart from the server, sums the item prices, and replaces both
 * the Realm cache and the shared cartItems list the adapter displays; if the request fails, the
 * cached items are shown instead. Deleting an item asks the server first, and only on success
 * removes the item from Realm and from the list.
 */
package com.prirovel.zjsj.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.SubmitRecyclerViewAdapter2;
import com.prirovel.zjsj.bean.ShopCartBean;
import com.prirovel.zjsj.bean.ShopcartListBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCartActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * This list is shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<ShopcartListBean> cartItems = new ArrayList<>();
    private SubmitRecyclerViewAdapter2 mAdapter;
    private TextView priceTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopcart;
    }

    @Override
    public void initOnLoadMore(boolean isDouble) {

    }

    @Override
    public void initOnRefresh(boolean isFirst) {

    }

    @Override
    public void initView() {
        setToolbarTitle("");
        priceTv = findViewById(R.id.priceTv);
        mRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager2);
        mAdapter = new SubmitRecyclerViewAdapter2(this, cartItems);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmItemClick(new SubmitRecyclerViewAdapter2.ItemClick() {
            @Override
            public void onItemClick(int positon) {

            }

            @Override
            public void onItemClick2(int positon) {
                // The item is captured before the request so that the removal targets that object
                // even if positions shift before the reply arrives.
                final ShopcartListBean item = cartItems.get(positon);
                RequestManager.delCartApp(App.getInstance().getTokenId(), item.getId(), new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        deleteRealmObject(item);
                    }
                });
            }
        });

        RequestManager.getCartListApp(App.getInstance().getTokenId(), new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String s = response.body();
                if (s == null || s.isEmpty()) return;
                ShopCartBean shopCartBean = new Gson().fromJson(s, ShopCartBean.class);
                // Status 200 with a list replaces the cart; any other status, or a null list,
                // shows a network error toast and leaves the grid as it is.
                if (shopCartBean.getStatus() == 200 && shopCartBean.getList() != null) {
                    // Prices are summed as BigDecimal and cut, not rounded, to two places: 1.999
                    // plus 2.000 shows 3.99.
                    BigDecimal price = new BigDecimal("0.00");
                    for (int i = 0; i < shopCartBean.getList().size(); i++) {
                        price = price.add(new BigDecimal(shopCartBean.getList().get(i).getPrice()));
                    }
                    priceTv.setText(price.setScale(2, BigDecimal.ROUND_DOWN).toString());

                    // An empty list shows "0.00" and clears the cache and the grid.
                    deleteSaveRealmObject(shopCartBean.getList());
                } else {
                    Toast.makeText(ShopCartActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // fall back to the locally cached cart
                Realm defaultInstance = Realm.getDefaultInstance();
                RealmResults<ShopcartListBean> realmResults = defaultInstance.where(ShopcartListBean.class).findAll();
                cartItems.clear();
                cartItems.addAll(realmResults);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Replaces the whole cache and the displayed list in one transaction. A null list
     * changes nothing.
     */
    public void deleteSaveRealmObject(List<ShopcartListBean> list) {
        if (list == null) return;
        Realm defaultInstance = Realm.getDefaultInstance();
        RealmResults<ShopcartListBean> realmResults = defaultInstance.where(ShopcartListBean.class).findAll();
        // The adapter is notified before the commit; the list holds the unmanaged beans from the
        // reply, not the copies written to Realm.
        defaultInstance.beginTransaction();

        realmResults.deleteAllFromRealm();
        defaultInstance.copyToRealm(list);

        cartItems.clear();
        cartItems.addAll(list);
        mAdapter.notifyDataSetChanged();

        defaultInstance.commitTransaction();
        defaultInstance.close();
    }

    public void deleteRealmObject(ShopcartListBean shopcartListBean) {
        if (shopcartListBean == null) return;
        Realm defaultInstance = Realm.getDefaultInstance();
        // Matches by id; deleteFirstFromRealm removes only the first match, and the list removal
        // uses the same bean that was taken from cartItems.
        final RealmResults<ShopcartListBean> realmResults = defaultInstance.where(ShopcartListBean.class).equalTo("id", shopcartListBean.getId()).findAll();
        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmResults.deleteFirstFromRealm();
                cartItems.remove(shopcartListBean);
                mAdapter.notifyDataSetChanged();
            }
        });
        defaultInstance.close();
    }

    @Override
    public void onClick(View v) {

    }

}
