/*
 * Replaces Glide's request manager so that the builders it hands out are AppRequestBuilder and its
 * options are AppRequestOptions. Typed requests go through as, which asType answers with a new
 * AppRequestBuilder bound to this manager, so the other overrides only cast. Options set on the
 * manager are converted first, so anything reading them back can rely on the subclass.
 */
package com.rallera.chj.myexam2019.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /** 重写：非 AppRequestOptions 的选项先转换为 AppRequestOptions */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (!(requestOptions instanceof AppRequestOptions)) {
            // The given options are copied onto a fresh AppRequestOptions through applyOptions.
            // The object passed in is left as it was, and the converted copy is what the base
            // class stores.
            requestOptions = new AppRequestOptions().applyOptions(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }


    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Every typed builder passes through asType, so the casts in asBitmap, asDrawable and the load overloads depend
     * on it returning AppRequestBuilder.
     */
    @Override
    public RequestBuilder as(Class resourceClass) {
        // The raw Class parameter matches the base signature. The builder's real type comes from
        // asType.
        return asType(resourceClass);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // glide and context are base-class fields passed straight on to the builder constructor.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }
}
