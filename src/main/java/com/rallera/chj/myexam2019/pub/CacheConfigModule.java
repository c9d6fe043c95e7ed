/*
 * Configures Glide's caches at startup: a memory cache capped at 20971520 bytes and a disk cache
 * in the app's internal cache directory capped at 104857600 bytes. Manifest parsing is turned off,
 * so Glide modules declared in the manifest are not loaded.
 */
package com.rallera.chj.myexam2019.pub;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public class CacheConfigModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置内存缓存大小为20M
        builder.setMemoryCache(new LruResourceCache(1024 * 1024 * 20));
        //设置磁盘缓存大小为100M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024 * 100));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
