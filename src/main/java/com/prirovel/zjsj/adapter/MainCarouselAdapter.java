/*
 * Builds ViewPager carousel pages from a list of Carousle records. Each page is inflated from the
 * carousel layout, its image is loaded by Glide from the record's URL, and a video marker is shown
 * for content type 4. The inflated view is both added to the container and returned as the page
 * key. isViewFromObject and destroyItem rely on that by comparing and removing the same view.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Carousle;

import java.util.List;

public class MainCarouselAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Carousle> mDatas;

    public MainCarouselAdapter(Context context, List<Carousle> datas) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
        // notifyDataSetChanged, so edits to the list always reach the screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Carousle data = mDatas.get(position);

        View view = mLayoutInflater.inflate(R.layout.carousel, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView videoFlagIv = view.findViewById(R.id.videoFlagIv);
        view.findViewById(R.id.video_cover_iv);
        view.findViewById(R.id.video_tip_tv);
        view.findViewById(R.id.container);
        // The video marker is only switched on here; other content types keep the visibility set
        // in the layout.
        if (data.getContentType() == 4) {
            videoFlagIv.setVisibility(View.VISIBLE);
        }

        Glide.with(mContext)
                .load(data.getUrl())
                .into(imageView);

        container.addView(view);
        // The page view itself is the key object, which is why isViewFromObject can use plain
        // equality.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casting is valid because instantiateItem always returns the inflated View as the key.
        container.removeView((View) object);
    }

    public class ViewHolder {

        private ImageView imageView1;
        private ImageView imageView12;
        private ImageView imageView21;
        private ImageView imageView22;
        private ImageView imageView41;
        private ImageView imageView42;

        private TextView typeTv1;
        private TextView typeTv2;

        private LinearLayout creativeLl;
        private LinearLayout creativeLl2;
        private LinearLayout creativeLl3;
        private LinearLayout creativeLl4;
    }
}
