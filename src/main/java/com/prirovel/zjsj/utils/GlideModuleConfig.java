/*
 * Configures Glide as it starts up: while the instance is being built, applyOptions gives every
 * request a default decode format, and once it exists registerComponents sets its memory use.
 */
package com.prirovel.zjsj.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideModuleConfig implements GlideModule
{

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.DEFAULT));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // HIGH lets Glide's memory caches grow past their normal size.
        glide.setMemoryCategory(MemoryCategory.HIGH);
    }
}
