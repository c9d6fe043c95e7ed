package com.rallera.chj.myexam2019.pub;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.d.a.j;
import com.a.a.d.h;
import com.a.a.d.i;
import com.a.a.d.m;
import com.a.a.h.e;
import com.a.a.i_2;

/* 应用自定义的请求选项，各配置方法均返回本类类型 */
public final class AppRequestOptions extends e implements Cloneable {


    /**
     * The casts rely on the base class returning the same runtime class (this or a copy of it); a
     * base result of another type would throw ClassCastException.
     */
    public final AppRequestOptions cloneOptions() {
        return (AppRequestOptions) super.a();
    }

    public final AppRequestOptions lockOptions() {
        return (AppRequestOptions) super.d();
    }

    public final AppRequestOptions autoCloneOptions() {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions cloneOnlyOptions() {
        return (AppRequestOptions) super.f();
    }

    public final AppRequestOptions cloneAndLockOptions() {
        return (AppRequestOptions) super.g();
    }

    public final AppRequestOptions cloneAndAutoOptions() {
        return (AppRequestOptions) super.h();
    }

    public final AppRequestOptions cloneAndOverrideOptions() {
        return (AppRequestOptions) super.i();
    }

    @Override
    public e a() {
        return this.cloneOptions();
    }

    @Override
    public e a(float sizeMultiplier) {
        return this.setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public e a(int width, int height) {
        return this.setOverrideSize(width, height);
    }

    @Override
    public e a(Drawable placeholder) {
        return this.setPlaceholder(placeholder);
    }

    @Override
    public e a(j downsample) {
        return this.setDownsample(downsample);
    }

    @Override
    public e a(i key, Object value) {
        return this.setOption(key, value);
    }

    @Override
    public e a(m transformation) {
        return this.setTransformation(transformation);
    }

    @Override
    public e a(e requestOptions) {
        return this.applyOptions(requestOptions);
    }

    @Override
    public e a(i_2 transition) {
        return this.setTransition(transition);
    }

    @Override
    public e c(int errorId) {
        return this.setErrorLevel(errorId);
    }

    @Override
    public e b(com.a.a.d.b.i strategy) {
        return this.setDiskCacheStrategy(strategy);
    }

    @Override
    public e b(h format) {
        return this.setDecodeFormat(format);
    }

    @Override
    public e b(Class resourceClass) {
        return this.setResourceClass(resourceClass);
    }

    /**
     * Base a(boolean) is exposed as setUseAnimationPool, even though the parameter is named
     * useUnlimitedSourceGeneratorPool.
     */
    @Override
    public e a(boolean useUnlimitedSourceGeneratorPool) {
        return this.setUseAnimationPool(useUnlimitedSourceGeneratorPool);
    }

    /**
     * clone is routed to the base copy method, so it never throws CloneNotSupportedException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.cloneOptions();
    }

    @Override
    public e d() {
        return this.lockOptions();
    }

    @Override
    public e a(int value) {
        return this.setTimeout(value);
    }

    @Override
    public e b(boolean flag) {
        return this.setOnlyRetrieveFromCache(flag);
    }

    @Override
    public e e() {
        return this.autoCloneOptions();
    }

    @Override
    public e b(int priority) {
        return this.setPriorityLevel(priority);
    }

    @Override
    public e f() {
        return this.cloneOnlyOptions();
    }

    @Override
    public e g() {
        return this.cloneAndLockOptions();
    }

    @Override
    public e h() {
        return this.cloneAndAutoOptions();
    }

    @Override
    public e i() {
        return this.cloneAndOverrideOptions();
    }

    public final AppRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    public final AppRequestOptions setOverrideSize(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    public final AppRequestOptions setPlaceholder(Drawable placeholder) {
        return (AppRequestOptions) super.a(placeholder);
    }

    public final AppRequestOptions setDownsample(j downsample) {
        return (AppRequestOptions) super.a(downsample);
    }

    public final <T> AppRequestOptions setOption(i<T> key, T value) {
        return (AppRequestOptions) super.a(key, value);
    }

    public final AppRequestOptions setTransformation(m<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    /**
     * Merges another options object into this one and returns this type for further chaining.
     */
    public final AppRequestOptions applyOptions(e requestOptions) {
        return (AppRequestOptions) super.a(requestOptions);
    }

    public final AppRequestOptions setTransition(i_2 transition) {
        return (AppRequestOptions) super.a(transition);
    }

    public final AppRequestOptions setDiskCacheStrategy(com.a.a.d.b.i strategy) {
        return (AppRequestOptions) super.b(strategy);
    }

    public final AppRequestOptions setDecodeFormat(h format) {
        return (AppRequestOptions) super.b(format);
    }

    public final AppRequestOptions setResourceClass(Class<?> resourceClass) {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public final AppRequestOptions setUseAnimationPool(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    public final AppRequestOptions setTimeout(int value) {
        return (AppRequestOptions) super.a(value);
    }

    public final AppRequestOptions setOnlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    public final AppRequestOptions setPriorityLevel(int priority) {
        return (AppRequestOptions) super.b(priority);
    }

    public final AppRequestOptions setErrorLevel(int errorId) {
        return (AppRequestOptions) super.c(errorId);
    }

}
