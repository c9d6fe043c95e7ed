package com.rallera.chj.myexam2019.pub;

import android.content.Context;

import com.a.a.e_2;
import com.a.a.h.e;
import com.a.a.k;
import com.a.a.l;

/* 应用自定义的请求构建器，各方法均返回本类类型 */
public class AppRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {


    /**
     * Package-private, so instances are only created by AppRequestManager.asType.
     */
    AppRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodedClass,Context context) {

        super(glide, requestManager, transcodedClass, context);


    }

    @Override
    public AppRequestBuilder<TranscodeType> b() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * The raw base signature forwards to the typed addListener; a listener of the wrong transcode
     * type is not checked here.
     */
    @Override
    public k a(com.a.a.h.d requestListener) {
        return addListener(requestListener);
    }

    public AppRequestBuilder<TranscodeType> addListener(com.a.a.h.d<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(com.a.a.h.d<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(e requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }
    @Override
    public AppRequestBuilder<TranscodeType> a(Integer o) {
        return (AppRequestBuilder<TranscodeType>) super.a(o);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Object o) {
        return (AppRequestBuilder<TranscodeType>) super.a(o);
    }


    @Override
    public AppRequestBuilder<TranscodeType> a(String string) {
        return (AppRequestBuilder<TranscodeType>) super.a(string);
    }




    /**
     * clone delegates to the base copy b(), so it never throws.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return b();
    }

}
