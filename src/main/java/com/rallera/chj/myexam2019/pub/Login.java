/*
 * Runs the sign-in screen: it checks the entered name and password, asks a server whether a newer
 * app version exists, then posts the credentials to a second endpoint and opens the main screen on
 * success. A login press passes through the agreement check, loginpart1, checkVersion and doLogin
 * in that order, and a failed login request offers an offline start. Results reach other screens
 * through the Myapp object and a preferences file that remembers the name and, on request, the
 * password.
 */
package com.rallera.chj.myexam2019.pub;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.myimpl.Forgotpass;
import com.rallera.chj.myexam2019.myimpl.Fyuserxiyi;
import com.rallera.chj.myexam2019.myimpl.Myregister;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.util.UnicodeUtil;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.CheckVersionResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends BaseActivity {

    /**
     * Whether the password is shown as plain text; tvMenuClick flips it.
     */
    private boolean passwordVisible = false;
    private BootstrapButton serverUrlButton;
    private BootstrapButton loginButton;
    //远程服务器上返回的信息
    private String serverMessage = "";
    /**
     * These inputs, the remember box and the two vip labels are found with findViewById in
     * onCreate, not by ButterKnife.
     */
    BootstrapEditText usernameInput, passwordInput;
    CheckBox rememberCheckBox;
    private TextView vipType, vipType2;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_yinsi)
    TextView tvYinsi;
    @Override
    protected int getContextViewId() {
        return 0;
    }
    /**
     * Set by the login callbacks to record the outcome of the last attempt.
     */
    private boolean loginSuccess = false;
    /**
     * Shared by both requests: checkVersion shows it and dismisses it in its callbacks before
     * doLogin shows a new one.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.mycheckBox)
    CheckBox mycheckBox;
    /**
     * Static handle to the live screen; onDestroy clears it only while it still points to this
     * instance.
     */
    public static Login instance = null;
    private String inputusername = "", inputpassword = "";
    String lastUsername = "", lastPassword = "";
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Myapp app;
    @BindView(R.id.showorhide)
    BootstrapButton myshoworhidepass;

    @OnClick(R.id.showorhide)
    public void tvMenuClick(View view) {
        // Example: the first click makes passwordVisible true, which switches to
        // HideReturnsTransformationMethod so the text shows, and the button label changes to offer
        // hiding it.
        passwordVisible = !passwordVisible;
        // Changing the transformation method moves the cursor, so its position is saved here and
        // restored afterwards.
        int pos = passwordInput.getSelectionStart();
        passwordInput.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The string resources hold glyphs drawn in the fontawesome typeface set on this button in
        // onCreate; concatenation turns the parsed HTML into a plain string that keeps the glyph
        // character.
        String showhidetext = passwordVisible ? Html.fromHtml(getString(R.string.fa_thumbs_o_up)) + " 隐藏" : Html.fromHtml(getString(R.string.fa_thumbs_up)) + " 显示";
        myshoworhidepass.setText(showhidetext);
        passwordInput.setSelection(pos);
    }


    private void loginpart1() {
        inputusername = usernameInput.getText().toString().trim();
        inputpassword = passwordInput.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty; the dialog is
        // shown, focus moves to the empty field, and no request is sent.
        if (inputusername.equals("")) {
            new AlertDialog.Builder(this).setTitle("信息提示").setMessage("用户名不能为空").setPositiveButton("确定", null).show();
            usernameInput.setFocusable(true);
            usernameInput.requestFocus();
            return;
        }
        if (inputpassword.equals("")) {
            new AlertDialog.Builder(this).setTitle("信息提示").setMessage("密码不能为空").setPositiveButton("确定", null).show();
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
            return;
        }
        // Cleared so a message from an earlier attempt is not shown for this one.
        serverMessage = "";
        //检车app版本，如果有新版本则顾开始新版本下载，否则检测用户是否存在,然后从远程数据库中获取相关信息。
        checkVersion();
    }

    /**
     * Reads the remember box; onLoginSuccess uses it to decide whether the password is stored.
     */
    private boolean isRememberChecked() {
        boolean loginRemember = false;
        if (rememberCheckBox.isChecked()) {
            loginRemember = true;
        }
        return loginRemember;
    }

    /**
     * Rereads and trims both fields rather than using the values loginpart1 stored, posts them as
     * username and password parameters to the login endpoint, and handles the reply in the
     * callback below.
     */
    private void doLogin() {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        Map mparams = new HashMap();
        mparams.put("username", username);
        mparams.put("password", password);
        progressDialog = ProgressDialog.show(Login.this, "登陆中..", "连接中..请稍后....", true, true);
        PostRequest request =
                XHttp.post("dt/sjfind.asp")
                        .baseUrl("http://www.service.example/")
                        .accessToken(false)
                        .keepJson(true)
                        .timeStamp(true);
        // Each map entry becomes one request parameter, with its value turned into a string
        // through toString.
        Set set = mparams.keySet();
        for (Object obj1 : set) {
            request.params(obj1.toString(), mparams.get(obj1).toString());
        }
        // Five seconds, given in milliseconds, before the request fails into onError.
        request.timeOut(5000L);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException error) {
                // On any request failure the user may choose offline use: confirming opens the
                // main screen with answers hidden and without checking the credentials.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(Login.this)
                        .setTitle("登陆失败,是否采用离线方式使用本软件")
                        .setMessage((CharSequence) ("登陆失败,是否采用离线方式使用本软件?\r\n" + error.getMessage()))
                        .addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                loginSuccess = false;
                                app.showAnswer = false;
                                gotoMain();
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(String responseData) throws Throwable {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The reply is unescaped and wrapped in brackets so that a single JSON object
                // parses as an array of one; a reply like {"isok":1,"Addok":"ok"} becomes an array
                // of length 1.
                String msg = "[" + UnicodeUtil.unicodeUnescape(responseData) + "]";
                System.out.println("msg=" + msg);
                try {
                    JSONArray myarray = new JSONArray(msg);
                    if (myarray.length() > 0) {
                        JSONObject obj1 = myarray.getJSONObject(0);
                        // Addok and isok are required: if either key is missing, getString or
                        // getInt throws and the outer catch shows the exception message instead of
                        // logging in.
                        serverMessage = obj1.getString("Addok");
                        int isOk = obj1.getInt("isok");
                        int index = 0;
                        // account is optional; if it is missing or not a number, points falls back
                        // to 0.
                        try {
                            index = obj1.getInt("account");
                            app.points = index;
                        } catch (Exception errd) {
                            app.points = 0;
                        }
                        String lastmode = "";
                        // regdate is optional too; when it is absent, app.regDate keeps its
                        // earlier value.
                        try {
                            lastmode = obj1.getString("regdate");
                            app.regDate = lastmode;
                        } catch (Exception ert) {
                        }
                        // Only isok equal to 1 logs in; any other value shows the server's Addok
                        // text as the reason.
                        if (isOk == 1) {
                            loginSuccess = true;
                            onLoginSuccess();
                        } else {
                            loginSuccess = false;
                            DialogUtil.showMessageDialog(Login.this, serverMessage);
                        }
                    } else {
                        loginSuccess = false;
                        DialogUtil.showMessageDialog(Login.this, "登陆失败" + msg);
                    }
                } catch (Exception error_id2) {
                    DialogUtil.showMessageDialog(Login.this, error_id2.getMessage());
                }
            }
        });
    }

    //登录成功保存用户信息
    private void onLoginSuccess() {
        //保存记住密码信息
        if (isRememberChecked()) {
            // The account name is always saved; the password is saved only when remember is
            // checked, and otherwise any stored password is removed.
            saveLoginInfo(true, true);
        } else {
            saveLoginInfo(true, false);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        app.userName = usernameInput.getText().toString().trim();
        // showAnswer becomes true only on this path; the offline choice in doLogin sets it false.
        app.showAnswer = true;
        Intent intent = new Intent();
        intent.setClass(this, QDMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (Exception errd) {
            Log.e("mytag2007", errd.getMessage());
        }
        // Finishing removes this screen, so pressing back on the main screen does not return here.
        this.finish();
    }

    // 读取已保存的登录信息并填入输入框
    private void restoreSavedLogin() {
        // Reads the same preferences file that saveLoginInfo writes; mode 0 is MODE_PRIVATE.
        SharedPreferences savedUserInfo = getSharedPreferences("FQSOFT2019", 0);
        String savedAccount = savedUserInfo.getString("loginname", "");
        String savedPassword = savedUserInfo.getString("loginpass", "");
        if (!"".equals(savedAccount)) {
            usernameInput.setText(savedAccount);
        }
        // The remember box is ticked only when a password was stored, which matches saveLoginInfo
        // keeping the password only when the box was ticked.
        if (!"".equals(savedPassword)) {
            passwordInput.setText(savedPassword);
            rememberCheckBox.setChecked(true);
        }
    }

    // 保存登录信息
    private void saveLoginInfo(boolean saveAccount, boolean savePwd) {
        SharedPreferences savedUserInfo = getSharedPreferences("FQSOFT2019",0);
        if (saveAccount) {
            // Each key is written with its own synchronous commit, and the stored text is the raw,
            // untrimmed field content.
            savedUserInfo.edit().putString("loginname",usernameInput.getText().toString()).commit();
        }
        if (savePwd) {
            savedUserInfo.edit().putString("loginpass",passwordInput.getText().toString()).commit();
        } else {
            savedUserInfo.edit().remove("loginpass").commit();
        }
    }

    private void bindForgetPassword() {
        forgetPassword.setClickable(true);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Login.this, Forgotpass.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(intent);
                } catch (Exception errd) {
                    DialogUtil.showMessageDialog(Login.this, errd.getMessage());
                }
            }
        });
    }

    /**
     * Both listeners use loginButton and serverUrlButton, so this must run after onCreate has
     * found them by id.
     */
    private void setupClickListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is made until the agreement box is ticked.
                if (!mycheckBox.isChecked()) {
                    DialogUtil.showMessageDialog(Login.this, "使用前请先同意本软件的用户协议和隐私政策");
                } else {
                    loginpart1();
                }
            }
        });
        // Despite its field name, this button opens the registration screen.
        serverUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRegister();
            }
        });
    }
    private void openRegister() {
        Intent intent = new Intent();
        intent.setClass(Login.this, Myregister.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (Exception errd) {
            Log.e("mytag2007", errd.getMessage());
        }
    }




    /**
     * Offline path: only the user name is stored in Myapp, because the caller has already set
     * loginSuccess and showAnswer to false.
     */
    private void gotoMain() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        app.userName = usernameInput.getText().toString().trim();
        Intent intent = new Intent();
        intent.setClass(Login.this, QDMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (Exception errd) {
            Log.e("mytag2007", errd.getMessage());
        }
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Must follow setContentView so the ButterKnife fields exist; myshoworhidepass is used
        // right after.
        ButterKnife.bind(this);
        instance = this;
        app = (Myapp) getApplication();
        // This font lets the show/hide button draw the glyphs from the string resources used in
        // tvMenuClick.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        myshoworhidepass.setTypeface(font);
        loginButton = findViewById(R.id.loginSubmit);
        serverUrlButton = findViewById(R.id.SetServerUrl);
        usernameInput = findViewById(R.id.myname1);
        passwordInput = findViewById(R.id.mypass1);
        rememberCheckBox = findViewById(R.id.loginRememberMeCheckBox);

        vipType = findViewById(R.id.viptype);
        vipType2 = findViewById(R.id.viptype2);
        // Order matters: the listeners and the saved-login restore both need the views found just
        // above.
        setupClickListeners();
        restoreSavedLogin();
        bindForgetPassword();
        // The agreement label and the privacy label both open the same agreement screen.
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserAgreement();
            }


        });
        tvYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserAgreement();
            }
        });
    }
    private void openUserAgreement() {
        Intent intent = new Intent();
        intent.setClass(Login.this, Fyuserxiyi.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (Exception errd) {
            DialogUtil.showMessageDialog(Login.this, errd.getMessage());

            Log.e("mytag2007", errd.getMessage());
        }
    }


    /**
     * Builds a version result by hand from the server's notes, download URL and version name, then
     * hands it to XUpdate to start the update.
     */
    private void startUpdate(String modifyContent, String mydownurl, String myver, int myverCode) {
        CheckVersionResult mycheckVersionResult = new CheckVersionResult();
        mycheckVersionResult.setCode(0);
        mycheckVersionResult.setMsg("暂无出错提示");
        mycheckVersionResult.setDownloadUrl(mydownurl);
        mycheckVersionResult.setModifyContent(modifyContent);
        mycheckVersionResult.setVersionName(myver);
        mycheckVersionResult.setVersionCode(2);
        System.out.println("in======================");
        XUpdate.newBuild(Login.this)
                .updateUrl("http://www.service.example")
                .versionResult(mycheckVersionResult)
                .update();
    }

    /**
     * Posts to the version endpoint before any login. doLogin follows on every path except when a
     * newer version is offered and the user does not pick cancel, so a failed version check does
     * not block sign-in.
     */
    private void checkVersion(){
        Map mparams = new HashMap();
        mparams.put("username", "test1");
        mparams.put("password", "YOUR_PASSWORD");
        mparams.put("appid", "YOUR_APP_ID");

        PostRequest request =
                XHttp.post("dt/sjver.asp")
                        .baseUrl("http://www.service.example/")
                        .accessToken(false)
                        .keepJson(true)
                        .timeStamp(true);
        Set s = mparams.keySet();
        for (Object obj1 : s) {
            request.params(obj1.toString(), mparams.get(obj1).toString());
        }
        request.timeOut(5000L);
        // Shown after the request is built and before it runs; both callbacks dismiss it before
        // calling doLogin, which shows its own dialog.
        progressDialog = ProgressDialog.show(Login.this, "检查新版本中..", "连接中..请稍后....", true, true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                doLogin();
            }

            @Override
            public void onSuccess(String responseData) throws Throwable {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                String msg = "[" + UnicodeUtil.unicodeUnescape(responseData) + "]";
                try {
                    JSONArray myarray = new JSONArray(msg);
                    if (myarray.length() > 0) {
                        JSONObject obj1 = myarray.getJSONObject(0);
                        // Addok is read only to require the key; a missing key throws into the
                        // catch below, which still goes on to doLogin.
                        obj1.getString("Addok");
                        int isOk = obj1.getInt("isok");
                        if (isOk == 1) {
                            String updateinfo = obj1.getString("remark");
                            double serverVerInt = obj1.getDouble("appversion");
                            app = (Myapp) getApplicationContext();
                            // Versions compare as doubles: a server value of 1.2 against a local
                            // 1.1 offers the update, while an equal or lower server value goes
                            // straight to login.
                            if (serverVerInt > app.versionNumber) {
                                String mydownurl = obj1.getString("downurl");
                                String myver = obj1.getString("vername");
                                new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(Login.this)
                                        .setTitle("信息提示")
                                        .setMessage("发现新版本是否进行升级?")
                                        .addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                doLogin();
                                            }
                                        })
                                        .addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                // Choosing to update starts the download flow and
                                                // does not log in.
                                                startUpdate(updateinfo, mydownurl, myver, 100);
                                            }
                                        })
                                        .show();
                            } else {
                                doLogin();
                            }
                        } else {
                            doLogin();
                        }
                    } else {
                        doLogin();
                    }
                }catch(Exception errd){
                    // A parse error is shown, and login continues anyway.
                    DialogUtil.showMessageDialog(Login.this,errd.getMessage());
                    doLogin();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Guards against a newer Login having replaced instance before this one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be displayed with whatever the superclass added.
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
