/*
 * Checks the shopping bag against the server. After login, item "g2" is added through
 * RequestManager.addCartApp. The bag screen must then show two rows totalling 80.00, with two
 * ShopcartListBean rows in Realm. Deleting one row must leave one row in both the list and Realm,
 * and a freshly opened bag must show 50.00.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.bean.ShopcartListBean;
import com.prirovel.zjsj.net.RequestManager;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest extends JobTest {

    @Test
    public void bagListsTheItemsWithTheirTotalAndDeletesOne() {
        TestSupport.login();
        // A one-element array lets the anonymous callback set a flag that the wait lambda reads,
        // because captured locals must be effectively final.
        boolean[] added = {false};
        RequestManager.addCartApp(App.getInstance().getTokenId(), "g2", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                added[0] = true;
            }
        });
        // The bag opens only after onSuccess has run, so its first load already includes the added
        // item.
        TestSupport.waitUntil("an item added", () -> added[0]);

        ShopCartActivity bag = TestSupport.start(ShopCartActivity.class);
        RecyclerView list = bag.findViewById(R.id.recyclerView);
        TextView price = bag.findViewById(R.id.priceTv);
        // Row count and total are tested in one condition because the list and the price label may
        // fill at different moments.
        TestSupport.waitUntil("two items and their total", () -> list.getChildCount() == 2 && "80.00".equals(price.getText().toString()));
        assertEquals(2, Realm.getDefaultInstance().where(ShopcartListBean.class).findAll().size());

        // getChildAt(1) is the second laid-out row view, not adapter position 1.
        list.getChildAt(1).findViewById(R.id.deleteIv).performClick();
        TestSupport.waitUntil("one item left", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, Realm.getDefaultInstance().where(ShopcartListBean.class).findAll().size());

        // A new screen loads the bag afresh, so 50.00 shows the delete was kept: 80.00 less 50.00
        // means the removed row counted for 30.00.
        ShopCartActivity again = TestSupport.start(ShopCartActivity.class);
        TextView price2 = again.findViewById(R.id.priceTv);
        TestSupport.waitUntil("the bag as the server keeps it", () -> "50.00".equals(price2.getText().toString()));
    }
}
