/*
 * Connects Glide to the app's own configuration and request manager. Glide calls applyOptions and
 * isManifestParsingEnabled while it builds itself, and both are passed straight to one
 * CacheConfigModule held by this object. No module classes are excluded. The factory makes every
 * RequestManager an AppRequestManager, so the managers that Glide.with(...) hands out are of that
 * subclass.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.rallera.chj.myexam2019.pub.AppRequestManager;
import com.rallera.chj.myexam2019.pub.CacheConfigModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for an app's module (the compiler is not on this
 * build): Glide finds the app's CacheConfigModule through this class, and hands out
 * AppRequestManager from Glide.with(...).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object, and the two delegating overrides both use this same instance.
     */
    private final CacheConfigModule appGlideModule = new CacheConfigModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide asks this factory for a manager for each lifecycle it tracks; building the
        // subclass here is what makes every manager it returns an AppRequestManager.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new AppRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
