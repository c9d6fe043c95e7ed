/*
 * Narrows the return types of Glide's request builder so chained calls such as load, apply and
 * listener keep the AppRequestBuilder type. Each override calls the matching base method and casts
 * the result. The casts rely on the base methods returning this builder or a clone of it, and
 * clone here comes from the base clone as well.
 */
package com.rallera.chj.myexam2019.pub;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/* 应用自定义的请求构建器，各方法均返回本类类型 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


    /**
     * Package-private, so in the shown code only AppRequestManager.asType creates builders, and it
     * passes the manager itself as requestManager.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodedClass,Context context) {

        super(glide, requestManager, transcodedClass, context);


    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }
    @Override
    public AppRequestBuilder<TranscodeType> load(Integer o) {
        return (AppRequestBuilder<TranscodeType>) super.load(o);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object o) {
        // The Object overload covers any model without its own overload here. The Integer and
        // String overloads keep their narrower parameters, so calls with those argument types
        // still resolve to a method that returns this class.
        return (AppRequestBuilder<TranscodeType>) super.load(o);
    }


    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }




}
