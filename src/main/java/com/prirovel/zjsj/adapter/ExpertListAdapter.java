/*
 * Feeds a RecyclerView of expert entries, each showing an avatar, a name, a follow toggle and up
 * to six topic images, with the layout picked by how many images the entry has. getItemViewType
 * turns the image count into a view type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills the holder and wires its clicks. Avatar clicks open the
 * expert's space for a result, image clicks open a full-screen gallery through startBigImage, and
 * follow clicks go through setFollowClick. setFollowClick calls the server, then changes the
 * shared list and rebinds every row. A background Realm read started in the constructor stores the
 * signed-in user's id, which setFollowClick uses to refuse self-follows.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.BigImagDeatilActivty;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.OtherSpaceActivity;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.ExpertList;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single adapter serves seven view types, 0 to 6, and each type has its own holder class. Types
 * 5 and 6 share ViewHolder6 and one layout, so its sixth image slot is hidden for type 5.
 */
public class ExpertListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as an Activity, not a plain Context, because avatar clicks call startActivityForResult.
     * Glide requests are also tied to this activity's lifecycle.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller and changed in place by the follow callbacks, which set isFollow on
     * matching entries. getItemCount calls size() on it without a null check, so it must not be
     * null.
     */
    private List<ExpertList> mDatas;
    /**
     * Id of the first stored User, filled in asynchronously. It stays null until the background
     * read finishes, or for good if Realm holds no User. While it is null, setFollowClick skips
     * the self-follow check.
     */
    private String mUserId;

    /**
     * The inflater comes from the activity, so inflated rows use its theme. The user-id lookup
     * starts last and returns at once; the adapter is usable before mUserId is set.
     */
    public ExpertListAdapter(Activity context, List<ExpertList> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
        getUserId();
    }

    /**
     * Reads the local user id on a new thread so the Realm query stays off the UI thread. The
     * result reaches mUserId with no synchronization, so readers on the main thread see it only
     * once the write becomes visible.
     */
    private void getUserId() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Realm instances are confined to the thread that opened them, so this thread
                // opens its own instance and closes it before it ends.
                Realm realm = Realm.getDefaultInstance();
                RealmResults<User> results = realm.where(User.class).findAll();
                // Only the first User in the results is used; with an empty table mUserId stays
                // null.
                if (results != null && results.size() != 0) {
                    User user = results.get(0);
                    // The id must be read before realm.close() below, because a managed
                    // RealmObject can no longer be accessed once its Realm is closed.
                    mUserId = user.getId();
                }
                realm.close();
            }
        }.start();
    }

    @Override
    public int getItemCount() {
        // One row per entry; the row count does not depend on how many images an entry has.
        return mDatas.size();
    }

    // The view type is the number of images of the item, capped at 6
    @Override
    public int getItemViewType(int position) {
        // A null or empty list, or an entry whose image list is null or empty, all give type 0,
        // the layout with no images.
        if (mDatas != null && mDatas.size() > 0) {
            if (mDatas.get(position).getData() != null && mDatas.get(position).getData().size() > 0) {
                // Worked cases: an entry with 3 images returns 3 and gets ViewHolder3; one with 9
                // images returns 6 and gets ViewHolder6, which shows only the first six.
                if (mDatas.get(position).getData().size() <= 6) {
                    return mDatas.get(position).getData().size();
                } else {
                    return 6;
                }
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The viewType here is the value from getItemViewType, so each case's layout must contain
        // every view id its holder looks up in its constructor.
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.adapter_list_item0, parent, false);
                return new ViewHolder0(view);
            case 1:
                view = mInflater.inflate(R.layout.adapter_list_item1, parent, false);
                return new ViewHolder1(view);
            case 2:
                view = mInflater.inflate(R.layout.adapter_list_item2, parent, false);
                return new ViewHolder2(view);
            case 3:
                view = mInflater.inflate(R.layout.adapter_list_item3, parent, false);
                return new ViewHolder3(view);
            case 4:
                view = mInflater.inflate(R.layout.adapter_list_item4, parent, false);
                return new ViewHolder4(view);
            case 5:
                // Five images reuse the six-image layout; onBindViewHolder hides the sixth slot
                // for this type.
                view = mInflater.inflate(R.layout.adapter_list_item6, parent, false);
                return new ViewHolder6(view);
            case 6:
                view = mInflater.inflate(R.layout.adapter_list_item6, parent, false);
                return new ViewHolder6(view);
        }
        // getItemViewType only returns 0 through 6, so every view type is handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the data rather than read from the holder. The casts
        // below rely on the data not changing between create and bind; otherwise the holder class
        // would not match.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ViewHolder0 viewHolder0 = (ViewHolder0) holder;
                // The selected state is set in both branches because holders are recycled; setting
                // it only for followed entries would leave a stale selected icon on reused rows.
                if ("1".equals(mDatas.get(position).getIsFollow())) {
                    viewHolder0.followiv.setSelected(true);
                } else {
                    viewHolder0.followiv.setSelected(false);
                }
                viewHolder0.nameTv.setText(mDatas.get(position).getUsername());
                // Avatar loads use a circle crop, with a placeholder shown while loading and when
                // the request fails.
                Glide.with(mContext).load(mDatas.get(position).getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.famous_head_icon)
                        .into(viewHolder0.headImgIv);
                ((ViewHolder0) holder).headImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the expert's space with request code 121. Both the expert id and
                        // this row's position are passed, so the returned result can be matched
                        // back to a row.
                        mContext.startActivityForResult(new Intent(mContext, OtherSpaceActivity.class).putExtra("id", mDatas.get(position).getId()).putExtra("position", position), 121);
                    }
                });
                // Listeners are replaced on every bind, so each one acts on the position from the
                // latest bind of this holder.
                viewHolder0.followiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFollowClick(position);

                    }
                });
                break;
            case 1:
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                if ("1".equals(mDatas.get(position).getIsFollow())) {
                    viewHolder1.followiv.setSelected(true);
                } else {
                    viewHolder1.followiv.setSelected(false);
                }
                viewHolder1.nameTv.setText(mDatas.get(position).getUsername());
                Glide.with(mContext).load(mDatas.get(position).getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.famous_head_icon)
                        .into(viewHolder1.headImgIv);
                // Index 0 exists here because type 1 is chosen only when the image list has
                // exactly one entry.
                Glide.with(mContext).load(mDatas.get(position).getData().get(0).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder1.imageView);
                ((ViewHolder1) holder).headImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivityForResult(new Intent(mContext, OtherSpaceActivity.class).putExtra("id", mDatas.get(position).getId()).putExtra("position", position), 121);
                    }
                });
                ((ViewHolder1) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first argument is the index of the tapped image; the gallery
                        // receives every image of the entry and opens at that index.
                        startBigImage(0, position);
                    }
                });
                viewHolder1.followiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFollowClick(position);

                    }
                });
                break;
            case 2:
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                if ("1".equals(mDatas.get(position).getIsFollow())) {
                    viewHolder2.followiv.setSelected(true);
                } else {
                    viewHolder2.followiv.setSelected(false);
                }
                viewHolder2.nameTv.setText(mDatas.get(position).getUsername());
                Glide.with(mContext).load(mDatas.get(position).getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.famous_head_icon)
                        .into(viewHolder2.headImgIv);
                // Type 2 guarantees exactly two images, so indexes 0 and 1 are both valid.
                Glide.with(mContext).load(mDatas.get(position).getData().get(0).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder2.imageView1);
                // Topic images use center crop followed by GlideRoundTransform with argument 4, in
                // that order, so the rounding works on the already cropped bitmap.
                Glide.with(mContext).load(mDatas.get(position).getData().get(1).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder2.imageView2);
                ((ViewHolder2) holder).headImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivityForResult(new Intent(mContext, OtherSpaceActivity.class).putExtra("id", mDatas.get(position).getId()).putExtra("position", position), 121);
                    }
                });
                ((ViewHolder2) holder).imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(0, position);
                    }
                });
                ((ViewHolder2) holder).imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second image opens the gallery at index 1; each slot passes its own
                        // index.
                        startBigImage(1, position);
                    }
                });
                viewHolder2.followiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFollowClick(position);

                    }
                });
                break;
            case 3:
                ViewHolder3 viewHolder3 = (ViewHolder3) holder;
                if ("1".equals(mDatas.get(position).getIsFollow())) {
                    viewHolder3.followiv.setSelected(true);
                } else {
                    viewHolder3.followiv.setSelected(false);
                }
                viewHolder3.nameTv.setText(mDatas.get(position).getUsername());
                Glide.with(mContext).load(mDatas.get(position).getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.famous_head_icon)
                        .into(viewHolder3.headImgIv);
                // Type 3 guarantees exactly three images, and each of the three slots loads the
                // image with its own index.
                Glide.with(mContext).load(mDatas.get(position).getData().get(0).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder3.imageView1);
                Glide.with(mContext).load(mDatas.get(position).getData().get(1).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder3.imageView2);
                Glide.with(mContext).load(mDatas.get(position).getData().get(2).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder3.imageView3);
                ((ViewHolder3) holder).headImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivityForResult(new Intent(mContext, OtherSpaceActivity.class).putExtra("id", mDatas.get(position).getId()).putExtra("position", position), 121);
                    }
                });
                ((ViewHolder3) holder).imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(0, position);
                    }
                });
                ((ViewHolder3) holder).imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(1, position);
                    }
                });
                ((ViewHolder3) holder).imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(2, position);
                    }
                });
                viewHolder3.followiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFollowClick(position);

                    }
                });
                break;
            // Type 4 follows the same pattern as types 1 to 3, with four image slots and four
            // gallery entry points.
            case 4:
                ViewHolder4 viewHolder4 = (ViewHolder4) holder;
                if ("1".equals(mDatas.get(position).getIsFollow())) {
                    viewHolder4.followiv.setSelected(true);
                } else {
                    viewHolder4.followiv.setSelected(false);
                }
                viewHolder4.nameTv.setText(mDatas.get(position).getUsername());
                Glide.with(mContext).load(mDatas.get(position).getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.famous_head_icon)
                        .into(viewHolder4.headImgIv);
                Glide.with(mContext).load(mDatas.get(position).getData().get(0).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder4.imageView1);
                Glide.with(mContext).load(mDatas.get(position).getData().get(1).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder4.imageView2);
                Glide.with(mContext).load(mDatas.get(position).getData().get(2).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder4.imageView3);
                Glide.with(mContext).load(mDatas.get(position).getData().get(3).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder4.imageView4);
                ((ViewHolder4) holder).headImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivityForResult(new Intent(mContext, OtherSpaceActivity.class).putExtra("id", mDatas.get(position).getId()).putExtra("position", position), 121);
                    }
                });
                ((ViewHolder4) holder).imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(0, position);
                    }
                });
                ((ViewHolder4) holder).imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(1, position);
                    }
                });
                ((ViewHolder4) holder).imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(2, position);
                    }
                });
                ((ViewHolder4) holder).imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(3, position);
                    }
                });
                viewHolder4.followiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFollowClick(position);

                    }
                });
                break;
            // Type 5 casts to ViewHolder6 because onCreateViewHolder inflated the six-slot layout
            // for it.
            case 5:
                ViewHolder6 viewHolder5 = (ViewHolder6) holder;
                if ("1".equals(mDatas.get(position).getIsFollow())) {
                    viewHolder5.followiv.setSelected(true);
                } else {
                    viewHolder5.followiv.setSelected(false);
                }
                viewHolder5.nameTv.setText(mDatas.get(position).getUsername());
                Glide.with(mContext).load(mDatas.get(position).getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.famous_head_icon)
                        .into(viewHolder5.headImgIv);
                Glide.with(mContext).load(mDatas.get(position).getData().get(0).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder5.imageView1);
                Glide.with(mContext).load(mDatas.get(position).getData().get(1).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder5.imageView2);
                Glide.with(mContext).load(mDatas.get(position).getData().get(2).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder5.imageView3);
                Glide.with(mContext).load(mDatas.get(position).getData().get(3).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder5.imageView4);
                // This is the last image for type 5. Right after it, the sixth slot is made
                // INVISIBLE, not GONE, so it keeps its space and the grid keeps the same shape as
                // a full six-image row.
                Glide.with(mContext).load(mDatas.get(position).getData().get(4).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder5.imageView5);
                ((ViewHolder6) holder).imageView6.setVisibility(View.INVISIBLE);
                ((ViewHolder6) holder).headImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivityForResult(new Intent(mContext, OtherSpaceActivity.class).putExtra("id", mDatas.get(position).getId()).putExtra("position", position), 121);
                    }
                });
                ((ViewHolder6) holder).imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(0, position);
                    }
                });
                ((ViewHolder6) holder).imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(1, position);
                    }
                });
                ((ViewHolder6) holder).imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(2, position);
                    }
                });
                ((ViewHolder6) holder).imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(3, position);
                    }
                });
                ((ViewHolder6) holder).imageView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(4, position);
                    }
                });
                // No click listener is set on the hidden sixth slot for this type, so tapping its
                // empty space does nothing.
                viewHolder5.followiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFollowClick(position);

                    }
                });
                break;
            // Type 6 covers six or more images. Only indexes 0 to 5 are shown, but a tap still
            // hands startBigImage the full list, so an entry with 9 images opens a 9-image
            // gallery.
            case 6:
                ViewHolder6 viewHolder6 = (ViewHolder6) holder;
                if ("1".equals(mDatas.get(position).getIsFollow())) {
                    viewHolder6.followiv.setSelected(true);
                } else {
                    viewHolder6.followiv.setSelected(false);
                }
                viewHolder6.nameTv.setText(mDatas.get(position).getUsername());
                Glide.with(mContext).load(mDatas.get(position).getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.famous_head_icon)
                        .into(viewHolder6.headImgIv);
                Glide.with(mContext).load(mDatas.get(position).getData().get(0).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder6.imageView1);
                Glide.with(mContext).load(mDatas.get(position).getData().get(1).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder6.imageView2);
                Glide.with(mContext).load(mDatas.get(position).getData().get(2).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder6.imageView3);
                Glide.with(mContext).load(mDatas.get(position).getData().get(3).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder6.imageView4);
                Glide.with(mContext).load(mDatas.get(position).getData().get(4).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder6.imageView5);
                ((ViewHolder6) holder).imageView6.setVisibility(View.VISIBLE);
                // The sixth slot is set VISIBLE just before this load, so this type does not
                // depend on the layout's default visibility.
                Glide.with(mContext).load(mDatas.get(position).getData().get(5).getTopicUrl())
                        .placeholder(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                        .into(viewHolder6.imageView6);
                ((ViewHolder6) holder).headImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivityForResult(new Intent(mContext, OtherSpaceActivity.class).putExtra("id", mDatas.get(position).getId()).putExtra("position", position), 121);
                    }
                });
                ((ViewHolder6) holder).imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(0, position);
                    }
                });
                ((ViewHolder6) holder).imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(1, position);
                    }
                });
                ((ViewHolder6) holder).imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(2, position);
                    }
                });
                ((ViewHolder6) holder).imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(3, position);
                    }
                });
                ((ViewHolder6) holder).imageView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(4, position);
                    }
                });
                ((ViewHolder6) holder).imageView6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImage(5, position);
                    }
                });
                viewHolder6.followiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFollowClick(position);

                    }
                });
                break;
        }
    }

    /**
     * Holder for both type 5 and type 6 rows; every field is looked up once here and then reused
     * on each bind.
     */
    public class ViewHolder6 extends RecyclerView.ViewHolder {
        ImageView headImgIv;
        TextView nameTv;
        ImageView followiv;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;
        ImageView imageView6;

        public ViewHolder6(View view) {
            super(view);
            // The same three ids for avatar, name and follow icon are looked up in every holder,
            // so all seven item layouts must define them.
            headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            followiv = (ImageView) view.findViewById(R.id.followiv);
            imageView1 = (ImageView) view.findViewById(R.id.imageView1);
            imageView2 = (ImageView) view.findViewById(R.id.imageView2);
            imageView3 = (ImageView) view.findViewById(R.id.imageView3);
            imageView4 = (ImageView) view.findViewById(R.id.imageView4);
            imageView5 = (ImageView) view.findViewById(R.id.imageView5);
            imageView6 = (ImageView) view.findViewById(R.id.imageView6);
        }
    }

    /**
     * Holder for rows with exactly four images, one field per image slot.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        ImageView headImgIv;
        TextView nameTv;
        ImageView followiv;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;

        public ViewHolder4(View view) {
            super(view);
            headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            followiv = (ImageView) view.findViewById(R.id.followiv);
            imageView1 = (ImageView) view.findViewById(R.id.imageView1);
            imageView2 = (ImageView) view.findViewById(R.id.imageView2);
            imageView3 = (ImageView) view.findViewById(R.id.imageView3);
            imageView4 = (ImageView) view.findViewById(R.id.imageView4);
        }
    }

    /**
     * Holder for rows with exactly three images.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        ImageView headImgIv;
        TextView nameTv;
        ImageView followiv;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;

        public ViewHolder3(View view) {
            super(view);
            headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            followiv = (ImageView) view.findViewById(R.id.followiv);
            imageView1 = (ImageView) view.findViewById(R.id.imageView1);
            imageView2 = (ImageView) view.findViewById(R.id.imageView2);
            imageView3 = (ImageView) view.findViewById(R.id.imageView3);
        }
    }

    /**
     * Holder for rows with exactly two images.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        ImageView headImgIv;
        TextView nameTv;
        ImageView followiv;
        ImageView imageView1;
        ImageView imageView2;

        public ViewHolder2(View view) {
            super(view);
            headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            followiv = (ImageView) view.findViewById(R.id.followiv);
            imageView1 = (ImageView) view.findViewById(R.id.imageView1);
            imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        }
    }

    /**
     * Holder for single-image rows. Its one image view uses the id imageView, not imageView1 as in
     * the other layouts.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        ImageView headImgIv;
        TextView nameTv;
        ImageView followiv;
        ImageView imageView;

        public ViewHolder1(View view) {
            super(view);
            headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            followiv = (ImageView) view.findViewById(R.id.followiv);
            // This lookup relies on adapter_list_item1 defining that id; a missing id would leave
            // the field null and fail when bound.
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    /**
     * Holder for rows without images: only avatar, name and follow icon.
     */
    public class ViewHolder0 extends RecyclerView.ViewHolder {
        ImageView headImgIv;
        TextView nameTv;
        ImageView followiv;

        public ViewHolder0(View view) {
            super(view);
            headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            followiv = (ImageView) view.findViewById(R.id.followiv);
        }
    }

    /**
     * Builds the gallery input from the whole image list of the entry at position, not just the
     * shown slots, and starts the gallery with i as the index to open at. Example: tapping the
     * third image of a 4-image row gives a list of 4 URLs and index 2.
     */
    private void startBigImage(int i, int position) {
        Intent intent = new Intent(mContext, BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        List<BigImagDeatilBean> bean = new ArrayList<>();
        // The loop runs over the current list when tapped, so its size can exceed six and includes
        // any images that have no slot in the row.
        for (int j = 0; j < mDatas.get(position).getData().size(); j++) {
            BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
            bigImagDeatilBean.setImageUrl(mDatas.get(position).getData().get(j).getTopicUrl());
            bean.add(bigImagDeatilBean);
        }
        // The list is put under the key readfileList. The cast works because ArrayList implements
        // Serializable; the bean class must also be serializable for the bundle to be written.
        bundle.putSerializable("readfileList", (Serializable) bean);
        // The start index goes under the key postion, spelled as it is; the gallery must read the
        // same key.
        bundle.putInt("postion", i);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Toggles the follow state of the expert in the given row. Unsigned-in users are sent to the
     * login screen and nothing else happens. The current isFollow value decides between the
     * unfollow and follow calls, and only a success response changes local state.
     */
    public void setFollowClick(final int position) {
        if (App.getInstance().isLogin()) {
            // Refuses to follow yourself by comparing against the stored user id. If the
            // background Realm read has not finished, this check cannot fire and the request goes
            // out.
            if (mUserId != null && mUserId.equals(mDatas.get(position).getId())) {
                Toast.makeText(mContext, R.string.cant_follow_myself, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the exact string "1" counts as followed, so null or any other value takes the
            // follow branch.
            if ("1".equals(mDatas.get(position).getIsFollow())) {
                // Sends the expert id together with the session token; the reply is handled below
                // on success or error.
                RequestManager.deleteFollow(mDatas.get(position).getId(), App.getInstance().getTokenId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty or null body is dropped silently, with no toast and no state
                        // change.
                        if (TextUtils.isEmpty(response.body()))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The code is compared as the string "200"; getString also accepts a
                            // numeric JSON value and returns its text, so both forms match.
                            if ("200".equals(jsonObject.getString("code"))) {
                                Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
                                // The same expert can appear in several rows, so every entry with
                                // the same id is set to unfollowed, not just the tapped one.
                                // Example: if rows 2 and 7 share an id and row 2 is tapped, both
                                // become "0".
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (mDatas.get(position).getId().equals(mDatas.get(i).getId())) {
                                        mDatas.get(i).setIsFollow("0");
                                    }
                                }
                                mDatas.get(position).setIsFollow("0");
                                // A full rebind is needed because more than one row may have
                                // changed; each bind resets the follow icon from isFollow.
                                notifyDataSetChanged();
                            } else {
                                // Any other code shows the server's status text and leaves local
                                // state as it was.
                                Toast.makeText(mContext, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, or that lacks code or status, lands
                            // here and is only logged, leaving the list unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On network or HTTP failure a fixed toast is shown and the follow state
                        // is left as it was.
                        Toast.makeText(mContext, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Follow branch, the mirror of the unfollow request above; success sets isFollow
                // to "1".
                RequestManager.insertFollow(mDatas.get(position).getId(), App.getInstance().getTokenId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (TextUtils.isEmpty(response.body()))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Same success test as the unfollow path: only the string form "200"
                            // of code counts.
                            if ("200".equals(jsonObject.getString("code"))) {
                                Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                                // Marks every row for this expert as followed, so duplicate rows
                                // show the same state after the rebind below.
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (mDatas.get(position).getId().equals(mDatas.get(i).getId())) {
                                        mDatas.get(i).setIsFollow("1");
                                    }
                                }
                                mDatas.get(position).setIsFollow("1");
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged; the row keeps its old follow state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Same failure handling as the unfollow path: a toast and no change to the
                        // data.
                        Toast.makeText(mContext, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // A plain startActivity with no result, so the follow is not retried after login; the
            // user has to tap again.
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }
}
