/*
 * Adapts a list of product strings to RecyclerView rows inflated from adapter_hot_search. The row
 * count follows the list size, but every row shows the same fixed text instead of a list element.
 */
package com.prirovel.zjsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovel.zjsj.R;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.DiscoveryView> {
    /**
     * Kept as the caller's list instance; only its size is read, so changes to it show up once the
     * adapter is notified.
     */
    private List<String> products;

    public HotSearchAdapter(List<String> products) {
		this.products = products;
    }

	@Override
	/**返回RecyclerView的view*/
	public DiscoveryView onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.adapter_hot_search, parent, false);
		return new DiscoveryView(view);
	}

	@Override
	public void onBindViewHolder(DiscoveryView discoveryView, int position) {
		discoveryView.textView.setText("测试");
	}

	@Override
	public int getItemCount() {
		return products.size(); // 返回显示的总条目数。
	}

	public  static class DiscoveryView extends RecyclerView.ViewHolder {

		TextView textView;

		public DiscoveryView(View itemView) {
			super(itemView);
			// Looks up the row's TextView once per holder, so binding does not search the view
			// tree again.
			textView = (TextView) itemView.findViewById(R.id.textView);
		}
	}

}
