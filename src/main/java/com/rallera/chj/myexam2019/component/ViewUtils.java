package com.rallera.chj.myexam2019.component;

import android.view.View;

/**
 * <pre>
 *   desc   : View的工具类
 * </pre>
 */
public class ViewUtils {

    /**
     * 查找View
     *
     * @param view 父View
     * @param id   控件id
     * @param <T>  View
     * @return View的子类
     */
    public static <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

}
