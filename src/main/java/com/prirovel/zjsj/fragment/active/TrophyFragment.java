/*
 * Shows the activity's publicity text above a list of winning works grouped by prize. The text
 * comes in from outside through setPublicityContent, which may run before or after the view
 * exists, so it is kept in a field and applied again in onCreateView. onRefresh fetches the
 * winners, groups them by prize name, and gives the adapter one list per prize. Requests carry the
 * fragment as their tag and are cancelled with its view.
 */
package com.prirovel.zjsj.fragment.active;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.WinTrophyAdapter;
import com.prirovel.zjsj.bean.activity.WinTopicDesc;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "获奖公示" page of an activity's detail screen: the publicity text and the winning works,
 * grouped under their prize.
 */
public class TrophyFragment extends ActiveBaseFragment {

    /**
     * Kept so that text set before the view exists is still shown when onCreateView runs.
     */
    private String publicityContent;
    private TextView contentTv;
    private WinTrophyAdapter adapter;

    /**
     * The publicity text; the detail screen sets it before the page is shown.
     */
    public void setPublicityContent(String publicityContent) {
        this.publicityContent = publicityContent;
        // Before onCreateView the text view is null, so only the field is updated.
        if (contentTv != null) {
            contentTv.setText(publicityContent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_trophy, container, false);
        contentTv = view.findViewById(R.id.contentTv);
        contentTv.setText(publicityContent);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new WinTrophyAdapter();
        recyclerView.setAdapter(adapter);
        onRefresh();
        return view;
    }

    /**
     * Loads the winners; the reply is {code:200, data:[WinTopicDesc]}, one entry per winning
     * work, grouped here by prize name in the order the prizes first appear.
     */
    @Override
    public void onRefresh() {
        // Skipped until the view is built and the activity is known.
        if (adapter == null || mActiveDesInfo == null) {
            return;
        }
        RequestManager.activityWinTopicDes(mActiveDesInfo.getId(), this, new JsonCallback<LzyResponse<List<WinTopicDesc>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<WinTopicDesc>>> response) {
                LzyResponse<List<WinTopicDesc>> body = response.body();
                // If the request fails the list keeps whatever it showed before.
                if (body == null || body.code != 200 || body.data == null) {
                    return;
                }
                // A LinkedHashMap keeps prizes in the order they first appear. Example: works with
                // prizes A, B, A become two groups, A holding the first and third and B the
                // second; a null prize name forms a group of its own.
                Map<String, List<WinTopicDesc>> byPrize = new LinkedHashMap<>();
                for (WinTopicDesc desc : body.data) {
                    List<WinTopicDesc> group = byPrize.get(desc.getPrizeName());
                    if (group == null) {
                        group = new ArrayList<>();
                        byPrize.put(desc.getPrizeName(), group);
                    }
                    group.add(desc);
                }
                // The adapter receives a list of groups, one item per prize.
                adapter.setList(new ArrayList<>(byPrize.values()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment once its view is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }
}
