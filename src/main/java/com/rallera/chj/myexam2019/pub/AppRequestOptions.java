/*
 * Subclass of Glide's request options whose configuration methods return AppRequestOptions instead
 * of the base type. Each setting comes as a pair: a final setX method that calls the matching base
 * method through super and casts the result, and an override of the base name that forwards to
 * setX. Because setX reaches the base only through super, a pair never recurses. If a setX called
 * the override instead, every call would loop until the stack overflows. Calls made through a
 * plain RequestOptions reference therefore still end in the base logic but return this class at
 * runtime.
 */
package com.rallera.chj.myexam2019.pub;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/* 应用自定义的请求选项，各配置方法均返回本类类型 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {


    /**
     * The cast relies on the base clone keeping the runtime class, so a copy of this object is
     * still an AppRequestOptions.
     */
    public final AppRequestOptions cloneOptions() {
        return (AppRequestOptions) super.clone();
    }

    /**
     * Locking marks these options as fixed. The cast relies on the base returning this same
     * instance.
     */
    public final AppRequestOptions lockOptions() {
        return (AppRequestOptions) super.lock();
    }

    /**
     * After autoClone, later changes go through clone, which is overridden below to return this
     * class. That keeps the setX casts valid on the copied instance.
     */
    public final AppRequestOptions autoCloneOptions() {
        return (AppRequestOptions) super.autoClone();
    }

    public final AppRequestOptions setCenterCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    public final AppRequestOptions setFitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    public final AppRequestOptions setCenterInside() {
        return (AppRequestOptions) super.centerInside();
    }

    public final AppRequestOptions setCircleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    public RequestOptions clone() {
        // The return type stays RequestOptions to match the base signature. Callers who need the
        // subclass type call cloneOptions directly.
        return this.cloneOptions();
    }

    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return this.setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return this.setOverrideSize(width, height);
    }

    @Override
    public RequestOptions placeholder(Drawable placeholder) {
        return this.setPlaceholder(placeholder);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy downsample) {
        return this.setDownsample(downsample);
    }

    @Override
    public RequestOptions set(Option key, Object value) {
        // The raw Option and Object parameters mirror the base signature, so this path skips the
        // key-to-value type check that setOption declares.
        return this.setOption(key, value);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        // The raw Transformation parameter accepts any transformation here, while
        // setTransformation declares Transformation of Bitmap.
        return this.setTransformation(transformation);
    }

    @Override
    public RequestOptions apply(RequestOptions requestOptions) {
        // Copies the settings of the given options onto these ones.
        // AppRequestManager.setRequestOptions uses the same applyOptions step to convert plain
        // options.
        return this.applyOptions(requestOptions);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return this.setPriority(priority);
    }

    @Override
    public RequestOptions override(int size) {
        // The single-value form passes one size to the base override, which uses it as both width
        // and height. For example, override(200) asks for 200 by 200.
        return this.setOverrideSize(size);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this.setDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions format(DecodeFormat format) {
        return this.setDecodeFormat(format);
    }

    @Override
    public RequestOptions decode(Class resourceClass) {
        // Records the resource class the request should decode to. The raw Class parameter matches
        // the base signature.
        return this.setResourceClass(resourceClass);
    }

    @Override
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorPool) {
        return this.setUseUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorPool);
    }

    @Override
    public RequestOptions lock() {
        return this.lockOptions();
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        return this.setPlaceholder(resourceId);
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return this.setOnlyRetrieveFromCache(flag);
    }

    @Override
    public RequestOptions autoClone() {
        return this.autoCloneOptions();
    }

    @Override
    public RequestOptions error(int resourceId) {
        return this.setError(resourceId);
    }

    @Override
    public RequestOptions centerCrop() {
        return this.setCenterCrop();
    }

    @Override
    public RequestOptions fitCenter() {
        return this.setFitCenter();
    }

    @Override
    public RequestOptions centerInside() {
        return this.setCenterInside();
    }

    @Override
    public RequestOptions circleCrop() {
        return this.setCircleCrop();
    }

    public final AppRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final AppRequestOptions setOverrideSize(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public final AppRequestOptions setPlaceholder(Drawable placeholder) {
        return (AppRequestOptions) super.placeholder(placeholder);
    }

    public final AppRequestOptions setDownsample(DownsampleStrategy downsample) {
        return (AppRequestOptions) super.downsample(downsample);
    }

    public final <T> AppRequestOptions setOption(Option<T> key, T value) {
        return (AppRequestOptions) super.set(key, value);
    }

    public final AppRequestOptions setTransformation(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    /**
     * AppRequestManager uses this to wrap options of another class. The cast relies on the base
     * apply returning this instance or its clone.
     */
    public final AppRequestOptions applyOptions(RequestOptions requestOptions) {
        return (AppRequestOptions) super.apply(requestOptions);
    }

    public final AppRequestOptions setPriority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    public final AppRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final AppRequestOptions setDecodeFormat(DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }

    public final AppRequestOptions setResourceClass(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    public final AppRequestOptions setUseUnlimitedSourceGeneratorsPool(boolean flag) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public final AppRequestOptions setPlaceholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    public final AppRequestOptions setOnlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    public final AppRequestOptions setError(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    public final AppRequestOptions setOverrideSize(int size) {
        return (AppRequestOptions) super.override(size);
    }

}
