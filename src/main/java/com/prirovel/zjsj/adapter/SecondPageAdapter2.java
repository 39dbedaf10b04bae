/*
 * Shows one pager page per content type, and always at least three pages. Each page gets a split
 * two-part label and a grid of images read from Realm. instantiateItem writes the new page's label
 * views and two image rows into shared fields. It then calls readRealmObject2 and sortImg, and
 * sortImg and createView draw into whichever page those fields last pointed at. The first record's
 * number picks a layout of one to four tiles, and each record's sort value places its tile. A
 * click opens a list screen for types above 100 and the news screen for all others.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.NewsActivity;
import com.prirovel.zjsj.activity.SecondListActivity;
import com.prirovel.zjsj.bean.Carousle2;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.prirovel.zjsj.utils.SecondCompare;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecondPageAdapter2 extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Integer> mContentTypes;

    private TextView typeTv1;
    private TextView typeTv2;

    /**
     * Tile sizes in dp, converted to pixels at use. Squares (159) sit two to a row, and full-width
     * tiles are 160 high, or 320 when they stand alone.
     */
    private int square = 159;
    private int rectangle = 160;

    private LinearLayout creativeLl1;
    private LinearLayout creativeLl2;

    /**
     * Holds the content type of the page most recently instantiated, not of any particular page.
     */
    private int type;

    public SecondPageAdapter2(Context context, List<Integer> datas) {
        this.mContext = context;
        this.mContentTypes = datas;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Pads short lists. For example, one content type gives 3 pages, and pages 1 and 2 become
        // placeholders with no data and no click target.
        return mContentTypes.size() < 3 ? 3 : mContentTypes.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mLayoutInflater.inflate(R.layout.main_second_item2, container, false);

        // These shared fields must be reassigned before sortImg runs, because sortImg and
        // createView add their tiles to the rows held here.
        typeTv1 = view.findViewById(R.id.typeTv1);
        typeTv2 = view.findViewById(R.id.typeTv2);
        creativeLl1 = view.findViewById(R.id.creativeLl1);
        creativeLl2 = view.findViewById(R.id.creativeLl2);

        // Text and images are filled only for pages that have a content type; placeholder pages
        // keep the bare layout.
        if (position < mContentTypes.size()) {
            type = mContentTypes.get(position);
            String typeStr = setType(type);
            // The first character goes to one view and the rest to the other. For example, "二次元"
            // becomes "二" and "次元", and "VR" becomes "V" and "R". setType never returns an empty
            // string, so substring(0, 1) cannot fail.
            typeTv1.setText(typeStr.substring(0, 1));
            typeTv2.setText(typeStr.substring(1, typeStr.length()));
            sortImg(readRealmObject2(type));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // placeholder pages beyond the content types have nothing to open
                if (position >= mContentTypes.size()) {
                    return;
                }
                Intent intent;
                // Types above 100 carry their content type to the list screen. Lower types all
                // share one news screen and pass no extra.
                if (mContentTypes.get(position) > 100) {
                    intent = new Intent(mContext, SecondListActivity.class).putExtra("contentType", mContentTypes.get(position));
                } else {
                    intent = new Intent(mContext, NewsActivity.class);
                }
                mContext.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Maps 101 to 105 to their own labels. Every other value, including the news types 1 to 6,
     * falls back to the default label.
     */
    private String setType(int type) {
        String typeStr = "";
        switch (type) {
            case 101:
                typeStr = "图片";
                break;
            case 102:
                typeStr = "图解";
                break;
            case 103:
                typeStr = "VR";
                break;
            case 104:
                typeStr = "二次元";
                break;
            case 105:
                typeStr = "融媒体";
                break;
            default:
                typeStr = "资讯";
                break;
        }
        return typeStr;
    }
//数据加载
    public RealmResults<Carousle2> readRealmObject2(int type) {
        RealmResults<Carousle2> realmResults;
        if (type > 100) {
            realmResults = Realm.getDefaultInstance().where(Carousle2.class).equalTo("contentType", type).findAll();
        } else {
            realmResults = Realm.getDefaultInstance().where(Carousle2.class).equalTo("contentType", 1).or().equalTo("contentType", 2).or()
                    .equalTo("contentType", 3).or().equalTo("contentType", 4).or().equalTo("contentType", 5).or().equalTo("contentType", 6).findAll();
        }
        return realmResults;
    }
//排版加载
    private void sortImg(List<Carousle2> carousles) {
        // With no records the page keeps its rows as inflated, with no tiles added.
        if (carousles == null||carousles.size()==0) {
            return;
        }
        // Rows are cleared first, so the tiles added below are the only content of each row.
        creativeLl1.removeAllViews();
        creativeLl2.removeAllViews();

        // The layout is chosen by the first record's number field. Any value outside 1 to 4 leaves
        // both rows empty.
        int type = carousles.get(0).getNumber();
        switch (type) {
            case 1:
                createView(carousles.get(0), -1, DensityUtil.dip2px(mContext, rectangle*2), 0, 0, creativeLl1);
                break;
            case 2:
                // Reads index 1, so this layout needs at least two records. The record with the
                // smaller sort value goes to the top row.
                if (carousles.get(0).getSort() < carousles.get(1).getSort()) {
                    createView(carousles.get(0), -1, DensityUtil.dip2px(mContext, rectangle), 0, 0, creativeLl1);
                    createView(carousles.get(1), -1, DensityUtil.dip2px(mContext, rectangle), 0, 0, creativeLl2);
                } else {
                    createView(carousles.get(0), -1, DensityUtil.dip2px(mContext, rectangle), 0, 0, creativeLl2);
                    createView(carousles.get(1), -1, DensityUtil.dip2px(mContext, rectangle), 0, 0, creativeLl1);
                }
                break;
            case 3:
                // Sorting works on a copied ArrayList, because Collections.sort writes back
                // through the list it is given and the query results are not reordered.
                List<Carousle2> datas1 = new ArrayList<>();
                for (int j = 0; j < carousles.size(); j++) {
                    datas1.add(carousles.get(j));
                }

                SecondCompare comparator1 = new SecondCompare();
                // Row placement depends on each record's sort value, not its index. The comparator
                // only decides the order in which tiles that share a row are added.
                Collections.sort(datas1, comparator1);
                for (int i = 0; i < datas1.size(); i++) {
                    if (datas1.get(i).getSort() == 1) {
                        createView(datas1.get(i), -1, DensityUtil.dip2px(mContext, rectangle), 0, 0, creativeLl1);
                    } else if (datas1.get(i).getSort() == 2) {
                        // Sort 2 gets a 6 dp right margin and sort 3 a 6 dp left margin, leaving a
                        // 12 dp gap between the two squares in the bottom row. Records with other
                        // sort values are skipped.
                        createView(datas1.get(i), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, square), 0, DensityUtil.dip2px(mContext, 6), creativeLl2);
                    } else if (datas1.get(i).getSort() == 3) {
                        createView(datas1.get(i), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, 6), 0, creativeLl2);
                    }
                }
                break;
            case 4:
                List<Carousle2> datas = new ArrayList<>();
                for (int j = 0; j < carousles.size(); j++) {
                    datas.add(carousles.get(j));
                }

                SecondCompare comparator = new SecondCompare();
                Collections.sort(datas, comparator);
                // A 2 by 2 grid: sorts 1 and 2 fill the top row and sorts 3 and 4 the bottom row,
                // with the same 6 dp inner margins.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getSort() == 1) {
                        createView(datas.get(i), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, square), 0, DensityUtil.dip2px(mContext, 6), creativeLl1);
                    } else if (datas.get(i).getSort() == 2) {
                        createView(datas.get(i), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, 6), 0, creativeLl1);
                    } else if (datas.get(i).getSort() == 3) {
                        createView(datas.get(i), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, square), 0, DensityUtil.dip2px(mContext, 6), creativeLl2);
                    } else if (datas.get(i).getSort() == 4) {
                        createView(datas.get(i), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, square), DensityUtil.dip2px(mContext, 6), 0, creativeLl2);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A width of -1 is LayoutParams.MATCH_PARENT, which gives a full-width tile. Every tile gets a
     * 12 dp bottom margin, and only the left and right margins vary by caller.
     */
    private void createView(Carousle2 carousle, int width, int height, int left, int right, LinearLayout layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(left, 0, right, DensityUtil.dip2px(mContext, 12));

        // Inflating with a null parent drops the layout's own root parameters, which is why the
        // parameters built above are set explicitly.
        View view = mLayoutInflater.inflate(R.layout.creative_imageview, null);
        view.setLayoutParams(params);

        ImageView imageView1 = view.findViewById(R.id.imageView);
        ImageView videoFlagIv = view.findViewById(R.id.videoFlagIv);

        if (carousle.getContentType() == 4) {
            videoFlagIv.setVisibility(View.VISIBLE);
        }

        // A corner radius of 4 is applied, and a half-resolution thumbnail shows while the full
        // image loads.
        Glide.with(mContext)
                .load(carousle.getUrl())
                .transform(new GlideRoundTransform(mContext, 4))
                .thumbnail(0.5f)
                .into(imageView1);

        layout.addView(view);
    }
}
