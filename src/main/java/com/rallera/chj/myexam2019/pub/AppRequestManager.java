package com.rallera.chj.myexam2019.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.e.h;
import com.a.a.e.m;
import com.a.a.e_2;
import com.a.a.h.e;
import com.a.a.k;
import com.a.a.l;

/**
 * Request manager that produces AppRequestBuilder instances and keeps stored options as
 * AppRequestOptions.
 */
public class AppRequestManager extends l {

    public AppRequestManager(e_2 glide, h lifecycle, m treeNode,Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /** 重写：非 AppRequestOptions 的选项先转换为 AppRequestOptions */
    @Override
    protected void a(e requestOptions) {
        // Plain options are wrapped into a new AppRequestOptions so that later casts to
        // AppRequestOptions do not fail.
        if (!(requestOptions instanceof AppRequestOptions)) {
            requestOptions = new AppRequestOptions().applyOptions(requestOptions);
        }
        super.a(requestOptions);
    }

    @Override
    public AppRequestBuilder<Bitmap> f() {
        return (AppRequestBuilder<Bitmap>) super.f();
    }


    @Override
    public AppRequestBuilder<Drawable> g() {
        return (AppRequestBuilder<Drawable>) super.g();
    }

    /**
     * Every typed builder passes through asType, so the casts in f, g and the a overloads depend
     * on it returning AppRequestBuilder.
     */
    @Override
    public k a(Class resourceClass) {
        return asType(resourceClass);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // a and b are base-class fields passed straight on to the builder constructor.
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public AppRequestBuilder<Drawable> a(String string) {
        return (AppRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    public AppRequestBuilder<Drawable> a(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.a(resourceId);
    }
}
