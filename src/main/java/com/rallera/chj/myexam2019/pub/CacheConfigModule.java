package com.rallera.chj.myexam2019.pub;

import android.content.Context;

import com.a.a.d.b.b.f;
import com.a.a.d.b.b.g;
import com.a.a.f_2;

public class CacheConfigModule extends com.a.a.f.a_2 {

    /**
     * Memory cache is 20 × 1024 × 1024 = 20971520 bytes; disk cache is 100 × 1024 × 1024 =
     * 104857600 bytes.
     */
    @Override
    public void a(Context context, f_2 builder) {
        //设置内存缓存大小为20M
        builder.a(new g(1024 * 1024 * 20));
        //设置磁盘缓存大小为100M
        builder.a(new f(context, 1024 * 1024 * 100));
    }

    /**
     * Returning false turns off parsing of manifest modules, so this module supplies the
     * configuration.
     */
    @Override
    public boolean c() {
        return false;
    }

}
