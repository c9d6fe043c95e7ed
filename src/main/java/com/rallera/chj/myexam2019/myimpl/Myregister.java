/*
 * Runs the new-user registration screen: onCreate inflates the layout, binds the input fields,
 * records the live activity in instance and wires the back, commit and clear buttons. Commit
 * checks the inputs in a fixed order and stops at the first failure, showing a message dialog and
 * moving focus to the offending field. Only when every check passes does submitRegistration post
 * the trimmed values as form parameters. The response handler parses the reply as JSON and sets
 * registered from its isok flag. It then either shows a success dialog whose button closes the
 * screen or shows the server's Addok message.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.util.UnicodeUtil;
import com.rallera.chj.myexam2019.util.ValueChecker;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Myregister extends BaseActivity {
    /**
     * Points at the current activity from onCreate until onDestroy. onDestroy clears it only when
     * it still refers to this object, so destroying an older instance does not wipe a newer one.
     */
    public static Myregister instance = null;

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.username)
    BootstrapEditText username;
    @BindView(R.id.email)
    BootstrapEditText email;
    @BindView(R.id.pass1)
    BootstrapEditText pass1;
    @BindView(R.id.pass2)
    BootstrapEditText pass2;
    @BindView(R.id.tel)
    BootstrapEditText tel;

    //控件
    @BindView(R.id.tbweixinhao)
    BootstrapEditText tbweixinhao;
    @BindView(R.id.tbtuijianren)
    BootstrapEditText tbtuijianren;

    //清除，注册按钮
    @BindView(R.id.btClear)BootstrapButton btClear;
    @BindView(R.id.btCommit)BootstrapButton btCommit;


    Myapp app;
    /**
     * Written only by the response handler; it decides between the success dialog and the error
     * message for the latest reply.
     */
    Boolean registered = false;

    @Override
    protected int getContextViewId() {
        return 0;
    }

    private void readExtras(Intent bundle){
        if(null != bundle){
            Bundle extras = bundle.getExtras();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only for request code 111 with RESULT_OK; any other combination is
        // ignored.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                readExtras(data);
            }
        }
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTopBar.setTitle("注册新用户");
    }

    private void setupCommitListener() {
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交注册
                if(ValueChecker.isEmpty(username.getText().toString().trim())){
                    DialogUtil.showMessageDialog(Myregister.this,"用户名不能为空");
                    username.requestFocus();
                    return;
                }

                // Checks run on trimmed text, so a username of only spaces fails the empty check
                // above, and one like " abcd " trims to 4 characters and is rejected here; only
                // the username has a length rule.
                if(username.getText().toString().trim().length()<5){
                    DialogUtil.showMessageDialog(Myregister.this,"用户名不能小于5位数");
                    username.requestFocus();
                    return;
                }

                if(ValueChecker.isEmpty(pass1.getText().toString().trim())){
                    DialogUtil.showMessageDialog(Myregister.this,"密码不能为空");
                    pass1.requestFocus();
                    return;
                }

                if(ValueChecker.isEmpty(tel.getText().toString().trim())){
                    DialogUtil.showMessageDialog(Myregister.this,"手机号不能为空，这是找回密码的重要依据");
                    tel.requestFocus();
                    return;
                }

                // Only pass1 is checked for emptiness; an empty pass2 falls through to this
                // comparison, and focus goes back to pass1 on any mismatch.
                if(!pass1.getText().toString().trim().equals(pass2.getText().toString().trim())){
                    DialogUtil.showMessageDialog(Myregister.this,"两次输入的密码不一样，请重新输入");
                    pass1.requestFocus();
                    return;
                }

                // The email format is checked last, so a bad address is reported only after the
                // username, password and phone rules pass.
                if(!ValueChecker.isEmail(email.getText().toString().trim())){
                    DialogUtil.showMessageDialog(Myregister.this,"请输入合法的邮箱地址");
                    email.requestFocus();
                    return;
                }

                // Reached only when every check above passed; tbweixinhao and tbtuijianren have no
                // rules and may be empty.
                submitRegistration();

            }
        });
    }

    private void setupClearListener() {
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets all seven inputs to empty text; the registered flag is not touched.
                username.setText("");
                email.setText("");
                pass1.setText("");
                pass2.setText("");
                tel.setText("");
                tbtuijianren.setText("");
                tbweixinhao.setText("");

            }
        });
    }

    private void submitRegistration() {
        // Every value is the trimmed field text, and empty optional fields are still sent as empty
        // parameters.
        Map<String, String> map = new HashMap<>();
        map.put("username",username.getText().toString().trim());
        map.put("password",pass1.getText().toString().trim());
        map.put("email",email.getText().toString().trim());
        map.put("tel",tel.getText().toString().trim());
        map.put("tuijianren",tbtuijianren.getText().toString().trim());
        map.put("weixing",tbweixinhao.getText().toString().trim());
        PostRequest request = XHttp.post("dt/sjadd.asp")
                .baseUrl("http://www.exam-server.example/")
                .accessToken(false)
                .keepJson(true)
                .timeStamp(true);
        Set<String> keys = map.keySet();
        // HashMap iteration order is unspecified, so the parameters are added in no fixed order.
        for (String key : keys) {
            request.params(key, map.get(key).toString());
        }
        // 5 * 1000L gives the request a 5000 ms timeout.
        request.timeOut(5 * 1000L);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Network or server failures appear as the exception message in a dialog;
                // registered is not changed here.
                DialogUtil.showMessageDialog(Myregister.this,e.getMessage());
            }

            @Override
            public void onSuccess(String str) throws Throwable {
                // 操作解析str
                str = UnicodeUtil.unicodeUnescape(str);

                System.out.println(str);

                // Wrapping the body in brackets turns a single object such as
                // {"isok":1,"Addok":"..."} into a one-element array, so element 0 is that object.
                // An empty body becomes "[]", which gives length 0, registered false and an empty
                // message.
                String t = "["+str+"]";
                String retmsg="";
                JSONArray jsonarray = null ;

                try {
                    jsonarray = new JSONArray (t);
                    if (jsonarray.length()>0) {
                        JSONObject jsonobject = jsonarray.getJSONObject(0);
                        // Addok is read before isok, so a reply without Addok throws into the
                        // catch below even when registration succeeded.
                        retmsg = jsonobject.getString("Addok");

                        // Only an integer isok of 1 counts as success; any other value, such as 0,
                        // shows the Addok text instead.
                        if(jsonobject.getInt("isok")==1){
                            registered = true;
                        }else{
                            registered = false;
                        }
                    }else{
                        registered = false;
                    }

                    if(registered){
                        //使用新的dialog显示信息
                        final com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(Myregister.this);
                        builder.setTitle("信息提示")
                                .setMessage("注册成功，请返回登陆界面进行登陆吧!")
                                .addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                        // Dismissing and then finishing closes the registration
                                        // screen once the user acknowledges success.
                                        dialog.dismiss();
                                        Myregister.this.finish();
                                    }
                                })
                                .show();
                    }else{
                        DialogUtil.showMessageDialog(Myregister.this,retmsg);
                    }

                } catch (Exception ex) {
                    // Parse failures are reported with the exception message, including a body
                    // that is already an array and so becomes a nested one.
                    DialogUtil.showMessageDialog(Myregister.this,ex.getMessage());
                }

            }
            });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up each bound id in it;
        // the listeners set up below read those bound fields.
        setContentView(R.layout.register);
        ButterKnife.bind(this);
        instance = Myregister.this;
        initTopBar();

        // 获取上下文对象
        app = (Myapp) getApplication();

        setupCommitListener();
        setupClearListener();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


}
