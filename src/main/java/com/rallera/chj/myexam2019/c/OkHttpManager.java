/*
 * Plugs the OkHttpUtils client into XUpdate's HTTP interface, so update checks and package
 * downloads run through it. Each method builds a request, runs it asynchronously and forwards
 * OkHttpUtils' success, error and progress callbacks to the callback XUpdate supplied. Parameters
 * arrive as objects and are turned into strings before they are attached as GET query values or
 * POST form fields.
 */
package com.rallera.chj.myexam2019.c;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

public class OkHttpManager implements IUpdateHttpService {

    public OkHttpManager() {
        // The 20-second timeout is set on the shared OkHttpUtils instance, so it applies to every
        // request made through that instance, not only those from this class.
        OkHttpUtils.getInstance().setTimeout(20000L);
    }

    /**
     * 将object类型的map转换为String类型的
     */
    private Map<String, String> toStringMap(Map<String, Object> params) {
        // TreeMap keeps the keys sorted. Each value becomes its toString(), so the Integer 5
        // becomes "5".
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

    /**
     * get请求
     */
    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {

        // The cast gives the builder its GetBuilder type so the string parameters can be attached.
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get().url(url);
        getBuilder.params(toStringMap(params)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(e);
            }
        });
    }

    /**
     * post请求
     */
    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        PostFormBuilder postBuilder = (PostFormBuilder) OkHttpUtils.post().url(url);
        postBuilder.params(toStringMap(params)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(e);
            }
        });
    }

    /**
     * 文件下载
     */
    @Override
    public void download(String url, String destFileDir, String destFileName, final DownloadCallback callback) {
        // FileCallBack saves the response body to destFileDir/destFileName. onBefore runs before
        // the request is sent, so callback.onStart fires ahead of any progress report.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(destFileDir, destFileName) {

            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onResponse(File file, int id) {
                callback.onSuccess(file);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                callback.onStart();
            }
        });
    }
}
