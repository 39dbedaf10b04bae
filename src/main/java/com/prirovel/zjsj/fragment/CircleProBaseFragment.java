/*
 * Helpers for subclasses such as CircleListForUserFragment. toBigImage turns a CirclePro's topic
 * items into BigImagDeatilBean entries and opens the big-image screen at a given position.
 * toVideoDetail opens the video screen with title, url and cover passed as extras.
 * SpaceItemDecoration adds a fixed gap under every row, and the decoration's space is the only
 * state kept here.
 */
package com.prirovel.zjsj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.activity.BigImagDeatilActivty;
import com.prirovel.zjsj.activity.VideoDetailActivity;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.CirclePro;
import com.prirovel.zjsj.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 作品项设置基类
 */
public class CircleProBaseFragment extends CircleBaseFragment {
    /***
     * 显示图片大图
     */
    protected void toBigImage(Activity context, CirclePro item, int postion) {
        Intent intent = new Intent(context, BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        List<CirclePro.TopicTnListDTO> topicTnList = item.getTopicTnList();
        // Each topic item becomes one entry holding only its topicUrl, in the same order. Three
        // items give three entries, and postion 1 then points at the second.
        int size = topicTnList.size();
        List<BigImagDeatilBean> readfileVoList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CirclePro.TopicTnListDTO topicTnListDTO = topicTnList.get(i);
            LogUtil.d("作品信息:" + topicTnListDTO.toString());

            String url = topicTnListDTO.getTopicUrl();
            LogUtil.d("图片信息:" + url);
            BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
            bigImagDeatilBean.setImageUrl(url);
            readfileVoList.add(bigImagDeatilBean);
        }
        // The cast relies on the runtime list being a Serializable ArrayList, and its entries must
        // be serializable for the Bundle to be written. The keys readfileList and postion must
        // match what the target screen reads.
        bundle.putSerializable("readfileList", (Serializable) readfileVoList);
        bundle.putInt("postion", postion);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 视频详情页
     */
    protected void toVideoDetail(Activity context, String title, String video, String coverImag) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", video);
        intent.putExtra("videoCoverUrl", coverImag);
        context.startActivity(intent);
        // Passing 0 for both animations turns off the window transition for this launch.
        context.overridePendingTransition(0, 0);
    }

    /**
     * 列表item底部间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, because getItemOffsets works in pixels.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }



        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge is set, so every row gets space below it, the last row
            // included, and none on the top or sides.
            outRect.bottom = space;
        }
    }
}
