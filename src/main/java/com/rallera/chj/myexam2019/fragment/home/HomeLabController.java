/*
 * Builds the page that shows the user's name and points from the application object and attaches
 * click handlers to rows found inside view1. The rows open an about fragment, start activities
 * (two resolved by class name), show the edition text, or run an update check. requestVersion
 * posts to a server; its callback compares the returned appversion with the app's version number
 * and, when newer, passes download details to showUpdateDialog, which fills a CheckVersionResult
 * for XUpdate. Failures are shown in dialogs.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.util.UnicodeUtil;
import com.rallera.chj.myexam2019.fragment.active.QDAboutFragment;
import com.rallera.chj.myexam2019.fragment.active.mybug2;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.CheckVersionResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeLabController extends HomeController {
    /**
     * Container view for the clickable rows; every row layout below is looked up inside it.
     */
    @BindView(R.id.info_qzone_mail)
    View view1;

    @BindView(R.id.usname)
    TextView editname;
    @BindView(R.id.jifen)
    TextView jifen;

    private LinearLayout versionLayout;

    private TextView versionText;
    private LinearLayout qzoneLayout;
    private LinearLayout mailLayout;
    private LinearLayout pointsLayout;
    private LinearLayout settingsLayout;
    private LinearLayout chatLayout;

    String updateUrl = "https://raw.githubusercontent.com/xuexiangjys/XUpdate/master/jsonapi/update_test.json";
    String note = "";
    String extraText = "";
    int counter = 0;
    double version = 1.1;
    /**
     * Reused and overwritten by each showUpdateDialog call.
     */
    CheckVersionResult versionResult = new CheckVersionResult();


    /**
     * Shared between requestVersion, which shows it, and the request callbacks, which dismiss it.
     */
    private ProgressDialog loadingDialog;
    private Context context;
    Myapp app;

    public HomeLabController(Context context1, int resId) {
        super(context1, resId);
        this.context = context1;
        app = (Myapp) this.context.getApplicationContext();
        // editname and jifen are dereferenced right after super returns, so they must be bound by
        // then. The name and points are copied once here, not refreshed.
        editname.setText(app.userName);
        jifen.setText(String.valueOf(app.points));

        // This row pushes the about fragment through the listener-backed startFragment.
        qzoneLayout = (LinearLayout) view1.findViewById(R.id.qzone);
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QDAboutFragment aboutFragment = new QDAboutFragment();
                startFragment(aboutFragment);
            }
        });

        mailLayout = (LinearLayout) view1.findViewById(R.id.mail);
        mailLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any failure starting the activity is caught, and its message is shown in a
                // dialog.
                try {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), mybug2.class);
                    getContext().startActivity(intent);
                } catch (Exception ex) {
                    DialogUtil.showMessageDialog(getContext(), ex.getMessage());
                }
            }
        });


        pointsLayout = (LinearLayout) view1.findViewById(R.id.jifenmingxi);
        pointsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                try {

                    // The activity class is resolved by name at click time, so a missing class
                    // surfaces as a ClassNotFoundException shown in the alert below. CLEAR_TOP
                    // removes activities above an existing instance of it.
                    intent.setClass(context, Class.forName("com.rallera.chj.myexam2019.myimpl.FyJiFenMingXi"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    new AlertDialog.Builder(context)
                            .setTitle("信息提示")
                            .setMessage(ex.getMessage())
                            .setPositiveButton("确定", null)
                            .show();
                }
            }
        });

        settingsLayout = (LinearLayout) view1.findViewById(R.id.setsystem);
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                try {

                    // Same pattern as the points row, for the settings activity.
                    intent.setClass(context, Class.forName("com.rallera.chj.myexam2019.myimpl.MySetParam"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    new AlertDialog.Builder(context)
                            .setTitle("信息提示")
                            .setMessage(ex.getMessage())
                            .setPositiveButton("确定", null)
                            .show();
                }
            }
        });

        versionLayout = (LinearLayout) view1.findViewById(R.id.sysver);
        versionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows the app's edition text as-is in a message dialog.
                String remark = app.edition;
                DialogUtil.showMessageDialog(getContext(), remark);

            }
        });

        versionText = (TextView) view1.findViewById(R.id.showver);
        // Set once at construction from the app's version number.
        versionText.setText("当前版本:" + app.versionNumber);

        chatLayout=(LinearLayout)view1.findViewById(R.id.chat);
        chatLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestVersion();
            }
        });


    }


    /**
     * Posts fixed credentials as form parameters and shows a cancelable progress dialog until a
     * callback dismisses it. The response leads either to showUpdateDialog or to a message.
     */
    private void requestVersion() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", "test1");
        params.put("password", "YOUR_PASSWORD");
        params.put("appid", "YOUR_APP_ID");
        String url = "dt/sjver.asp";
        loadingDialog = ProgressDialog.show(getContext(), "登陆中..", "连接中..请稍后....", true, true);
        PostRequest tmpreq = XHttp.post(url)
                .baseUrl("http://www.update-server.example/")
                .accessToken(false)
                .keepJson(true)
                .timeStamp(true);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            tmpreq.params(entry.getKey(), entry.getValue().toString());
        }

        // 5000 ms, five seconds.
        tmpreq.timeOut(5000L);

        tmpreq.execute(new SimpleCallBack<String>() {
            // Dismisses the progress dialog and shows the error message; nothing else changes.
            @Override
            public void onError(ApiException e1) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // 更新失败
                DialogUtil.showMessageDialog(getContext(), e1.getMessage());
            }

            @Override
            public void onSuccess(String s) throws Throwable {

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                String json = UnicodeUtil.unicodeUnescape(s);
                json = "[" + json + "]";
                try {

                    JSONArray jsonArray = new JSONArray(json);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // Addok and isok must be present. A missing key throws JSONException,
                        // which is caught below and shown as its message.
                        String addok = jsonObject.getString("Addok");
                        int isOk = jsonObject.getInt("isok");
                        // Any isok other than 1 shows the raw wrapped response text.
                        if (isOk == 1) {
                            String remark = jsonObject.getString("remark");
                            double serverVersion = jsonObject.getDouble("appversion");
                            app = (Myapp) getContext().getApplicationContext();
                            // Only a strictly higher server version offers an update: appversion
                            // 1.3 against an app version of 1.2 opens the dialog, while an equal
                            // 1.2 shows 未发现新版本.
                            if (serverVersion > app.versionNumber) {
                                String url = jsonObject.getString("downurl");
                                String versionname = jsonObject.getString("vername");
                                // The apk size is passed as a fixed 100, not read from the
                                // response.
                                showUpdateDialog(remark, url, versionname, 100);
                            } else {
                                DialogUtil.showMessageDialog(getContext(), "未发现新版本");
                            }
                        } else {
                            DialogUtil.showMessageDialog(getContext(), json);
                        }
                    } else {
                        DialogUtil.showMessageDialog(getContext(), json);
                    }
                } catch (Exception ex) {
                    DialogUtil.showMessageDialog(getContext(), ex.getMessage());
                }

            }
        });
    }


    /**
     * Fills the reused versionResult with code 0, the given size, download URL, notes and version
     * name, and a fixed version code of 2. It then hands that result to XUpdate together with the
     * update URL.
     */
    private void showUpdateDialog(String remark, String url, String versionname, int size) {
        versionResult.setCode(0);
        versionResult.setMsg("暂无出错提示");
        versionResult.setApkSize(size);
        versionResult.setDownloadUrl(url);
        versionResult.setModifyContent(remark);
        versionResult.setVersionName(versionname);
        versionResult.setVersionCode(2);

        // Overwrites the field's initial value before the build uses it.
        updateUrl = "http://www.update-server.example";
        XUpdate.newBuild(getContext())
                .updateUrl(updateUrl)
                .versionResult(versionResult)
                .update();
    }

    @Override
    protected String getTitle() {
        return "关于";
    }
}
