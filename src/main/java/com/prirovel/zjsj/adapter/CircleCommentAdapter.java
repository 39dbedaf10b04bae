/*
 * Shows each Comment as a row with the author's name, the reply text, a circular avatar and a
 * label for when it was posted. The server timestamp goes through formatServerDate into epoch
 * milliseconds, which then become a relative phrase. A result of 0 stands for a time that could
 * not be parsed.
 */
package com.prirovel.zjsj.adapter;

import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.circle.Comment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CircleCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CircleCommentAdapter() {
        super(R.layout.item_circle_comment);
    }

    /**
     * Private, so outside code can only build the adapter with the comment row layout.
     */
    private CircleCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Comment comment) {
        baseViewHolder.setText(R.id.comment_tv_user, comment.getRealname());
        baseViewHolder.setText(R.id.comment_tv_content, comment.getReplyContent());

        String time = comment.getCreateTime();
        // Decodes the avatar as a centre-cropped bitmap; the same head icon covers both loading
        // and failure.
        Glide.with(getContext())
                .asBitmap()
                .load(comment.getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget(((ImageView) baseViewHolder.getView(R.id.comment_iv_head))) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wrapping the bitmap in a circular RoundedBitmapDrawable clips it to a
                        // circle without a Glide transformation.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        baseViewHolder.setImageDrawable(R.id.comment_iv_head, circularBitmapDrawable);
                    }
                });
        long calTime = formatServerDate(time);
        // A zero result means parsing failed, so the row shows 未知 instead of a time.
        if (calTime == 0) {
            baseViewHolder.setText(R.id.comment_tv_time, "未知");
        } else {
            String time_Desc = TimeUtils.millis2String(calTime);
            // The span is measured from now, with minute resolution by default; text beginning
            // with 0, as a count of zero minutes does, is replaced with 刚刚.
            String time_rela = DateUtils.getRelativeTimeSpanString(calTime).toString();
            if (time_rela.startsWith("0")) {
                baseViewHolder.setText(R.id.comment_tv_time, "刚刚");
            } else {
                baseViewHolder.setText(R.id.comment_tv_time, time_rela);
            }
        }
    }

    private long formatServerDate(String time) {
        // Expects the date, a literal T, a time with milliseconds and a numeric zone offset such
        // as +0800; building one formatter per call means no SimpleDateFormat, which is not
        // thread-safe, is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException; 0 is the value convert checks for.
        return 0;
    }
}
