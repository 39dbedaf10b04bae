package com.prirovel.zjsj.activity;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * The picker's minimum width and height are not checked: the picked item carries no size in
 * pixels. Refuses picked videos longer than the given duration (milliseconds).
 */
class VideoSizeFilter extends Filter {

    private final int maxDuration;

    VideoSizeFilter(int minWidth, int minHeight, int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofVideo();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (item.duration > maxDuration) {
            return new IncapableCause("视频时长不能超过" + maxDuration / 1000 + "秒");
        }
        return null;
    }
}
