/*
 * Gives community fragments two ways to open other screens, plus shared list spacing. One helper
 * opens the video detail screen, passing the title, URL and cover as intent extras. The other
 * opens the full-screen image viewer at a chosen position. It also supplies a bottom-spacing item
 * decoration and empty refresh and load-more hooks.
 */
package com.prirovel.zjsj.fragment.community;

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
import com.prirovel.zjsj.fragment.BaseFragment;
import com.prirovel.zjsj.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseCommunityFragment extends BaseFragment {
    /**
     * Puts the three strings into the intent under fixed keys and starts the video screen. Calling
     * overridePendingTransition(0, 0) right after startActivity suppresses the switch animation
     * for this transition.
     */
    protected void toVideoDetail(Activity mActivity,String videoTitle,String videoUrl,String videoCoverUrl){

        Intent intent = new Intent(mActivity, VideoDetailActivity.class);
        intent.putExtra("videoTitle",videoTitle);
        intent.putExtra("videoUrl",videoUrl);
        intent.putExtra("videoCoverUrl",videoCoverUrl);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * Turns the item's topic list into one BigImagDeatilBean per entry, keeping only each URL and
     * the original order, so pos indexes into the same sequence. For example, three topics and pos
     * 1 open the viewer on the second image. An empty topic list yields an empty list.
     */
    protected void toBigImage(Activity mActivity, CirclePro item, int pos){

        Intent intent = new Intent(mActivity, BigImagDeatilActivty.class);
        Bundle bundle=new Bundle();

        List<CirclePro.TopicTnListDTO> topicTnListDTOS = item.getTopicTnList();
        int size1 = topicTnListDTOS.size();
        List<BigImagDeatilBean> readfileLists = new ArrayList<>();
        for (int i = 0; i < size1; i++) {
            CirclePro.TopicTnListDTO topicTnListDTO = topicTnListDTOS.get(i);
            LogUtil.d("作品信息:" + topicTnListDTO);
            String topicUrl = topicTnListDTO.getTopicUrl();
            LogUtil.d("图片信息:" + topicUrl);
            BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
            bigImagDeatilBean.setImageUrl(topicUrl);
            readfileLists.add(bigImagDeatilBean);
        }

        // The cast holds because readfileLists is an ArrayList, which implements Serializable.
        bundle.putSerializable("readfileList", (Serializable) readfileLists);
        bundle.putInt("postion", pos);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);

    }

    /**
     * Adds a fixed gap, in pixels, below every item and sets no other offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space = 0;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            rect.bottom = space;
        }
    }

    /**
     * Both hooks are empty, so refresh and load-more do nothing here unless a subclass overrides
     * them.
     */
    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isRefresh) {

    }
}
