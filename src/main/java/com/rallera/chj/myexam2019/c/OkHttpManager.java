package com.rallera.chj.myexam2019.c;

import com.e.a.a.a.d;
import com.xuexiang.xupdate.c.c_2;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

/**
 * Adapts the update library's HTTP interface to the HTTP client wrapper.
 */
public class OkHttpManager implements c_2 {

    public OkHttpManager() {
        // Applies a 20000 ms timeout to the shared client, so it affects every request made
        // through it.
        com.e.a.a.a_2.a().a(20000L);
    }

    /**
     * 将object类型的map转换为String类型的
     */
    private Map<String, String> toStringMap(Map<String, Object> params) {
        // TreeMap sorts parameters by key; a null value throws a NullPointerException in toString.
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
    public void a(String url, Map<String, Object> params, final a_2 callBack) {

        com.e.a.a.a.a_2 getBuilder = (com.e.a.a.a.a_2) com.e.a.a.a_2.b().a(url);
        // Success passes the raw response body to the callback; any failure passes only the
        // exception.
        getBuilder.a(toStringMap(params)).a().b(new com.e.a.a.b.c_2() {
            @Override
            public void a(String response, int id) {
                callBack.a(response);
            }

            @Override
            public void a(Call call, Response response, Exception e, int id) {
                callBack.a(e);
            }
        });
    }

    /**
     * post请求
     */
    @Override
    public void b(String url, Map<String, Object> params, final a_2 callBack) {
        d postBuilder = (d) com.e.a.a.a_2.c().a(url);
        postBuilder.a(toStringMap(params)).a().b(new com.e.a.a.b.c_2() {
            @Override
            public void a(String response, int id) {
                callBack.a(response);
            }

            @Override
            public void a(Call call, Response response, Exception e, int id) {
                callBack.a(e);
            }
        });
    }

    /**
     * 文件下载
     */
    @Override
    public void a(String url, String destFileDir, String destFileName, final b_2 callback) {
        // The download goes through a GET request and is written to destFileDir/destFileName.
        com.e.a.a.a_2.b().a(url).a().b(new com.e.a.a.b.b_2(destFileDir, destFileName) {

            @Override
            public void a(float progress, long total, int id) {
                callback.a(progress, total);
            }

            @Override
            public void a(File file, int id) {
                callback.a(file);
            }

            @Override
            public void a(Call call, Response response, Exception e, int id) {
                callback.a(e);
            }

            @Override
            public void a(Request request, int id) {
                // The base behavior runs first, then the caller is told the download has started.
                super.a(request, id);
                callback.a();
            }
        });
    }
}
