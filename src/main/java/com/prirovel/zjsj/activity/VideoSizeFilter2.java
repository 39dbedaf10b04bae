package com.prirovel.zjsj.activity;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * The picker's minimum width and height are not checked: the picked item carries no size in
 * pixels. Refuses picked videos larger than the given number of bytes.
 */
class VideoSizeFilter2 extends Filter {

    private final long maxSize;

    VideoSizeFilter2(int minWidth, int minHeight, long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofVideo();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (item.size > maxSize) {
            return new IncapableCause("视频大小不能超过" + maxSize / (1024 * 1024) + "M");
        }
        return null;
    }
}
