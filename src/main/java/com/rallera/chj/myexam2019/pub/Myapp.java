/*
 * Application class that holds process-wide state for the exam app: user and session fields,
 * question-bank counters, display flags and paths derived at startup. onCreate first publishes the
 * instance for getInstance. It then computes the image directory, the package name, the
 * question-bank configuration and the database directory, and finally sets up the HTTP and update
 * libraries. Other code reads and writes the public fields directly. Apart from loadDbConfig
 * reading preferences, nothing here persists them.
 */
package com.rallera.chj.myexam2019.pub;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.rallera.chj.myexam2019.c.OkHttpManager;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class Myapp extends Application {
    /**
     * Null until onCreate runs; it is set once there and never cleared.
     */
    private static Myapp instance;

    private boolean debugMode = false;
    public String userName="";
    public String userId="";
    public String packageName = "";
    public String appTitle = "";
    public String appVersionName = "";
    public String appChannel ="";
    public String deviceId ="";
    public String token ="";
    public String loginAccount="";
    public String nickname="";
    public String avatarUrl="";
    public String sdImageDir="";
    public String phone="";
    public boolean autoPlay=false;
    public boolean soundEnabled=false;
    public boolean vibrateEnabled=false;

    public String imageDirPath = "";
    public String databaseDir = "";

    public int lastIndex=-1;
    public int points=0;
    public String lastAnswer="";
    public String regDate="";


    public double versionNumber=1.1;
    public String edition="青春特别版";


    private boolean ready;
    public boolean loggedIn=false;

    public String packageNameCache="";
    private String pendingMessage="";



    public static Myapp getInstance(){
        return instance;
    }
    /**
     * Needs getInstance to be set. The lookup goes through the package manager, and if anything
     * throws, including a NullPointerException from a null instance, the literal package name is
     * returned instead.
     */
    public static String getAppPackageName(){
        String result="com.rallera.chj.myexam2019";
        try{
            PackageInfo packageInfo=Myapp.getInstance().getPackageManager().
                    getPackageInfo(Myapp.getInstance().getPackageName(),0);
            result=packageInfo.packageName;
        }catch (Exception e){

        }
        return result;
    }

    /* 题库数据库文件名与题库名  */
    public String dbFileName ="";
    public String bankName ="";


    /* 由数据库文件名派生的题库名  */
    public String dbName="mychj2019timu";

    public int questionCount=0;
    public int singleChoiceCount=0;
    public int multipleChoiceCount=0;
    public int trueFalseCount=0;
    public int shortAnswerCount=0;
    public int termCount=0;

    public int fillInCount=0;

    public boolean showAnswer=false;
    public boolean showExplain=false;


    private void initXHttp(){
        XHttpSDK.init(this);
        XHttpSDK.debug("XHttp");
        // Sets a timeout of 10000 milliseconds, which is 10 seconds, for requests made through
        // XHttp.
        XHttp.getInstance().setTimeout(10000L);
    }

    private void initXUpdate(){
        // Update checks use GET, are allowed off Wi-Fi, and have auto mode off. Each request
        // carries the app's version code as versionCode and its package name as appKey, and
        // failures are only printed to standard output.
        XUpdate.get().isWifiOnly(false).isGet(true).isAutoMode(false)
                .param("versionCode", UpdateUtils.getVersionCode(this))//设置版本号参数
                .param("appKey", this.getPackageName()).setOnUpdateFailureListener(new OnUpdateFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                System.out.println("myerror123="+error.toString());
            }
        }).setIUpdateHttpService(new OkHttpManager()).init(this);
    }





    public String getSdImageDir(){
        // The fallback puts /data in front of the data directory, so with a data directory of
        // /data it becomes /data/data/com.rallera.chj.myexam2019/myimg/.
        String result="/data"+ Environment.getDataDirectory().getAbsolutePath() + File.separator +"com.rallera.chj.myexam2019/myimg/";
        // The internal path is used only when external storage is not mounted. Otherwise the
        // folder myfqrcw under the external storage root is returned.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("mytag3","sd 卡不存在");
            File tempFile=new File(result);
            Log.e("mytag3",result);
            if(!tempFile.exists()){
                Log.e("mytag3","md mkdir");
                tempFile.mkdirs();
            }else{
                Log.e("mytag3","find mkdir");
            }
        }else {
            String sdcardDir = Environment.getExternalStorageDirectory().toString() + File.separator;
            result =sdcardDir +"myfqrcw/";
            File file=new File(result);
            if(!file.exists()){
                file.mkdirs();
            }
        }
        return result;
    }

    /**
     * 从Preference中载入题库配置
     */
    public void loadDbConfig() {
        SharedPreferences mySharedPreferences = getSharedPreferences("MYCHJ", MODE_PRIVATE);
        bankName= mySharedPreferences.getString("usekm","");
        dbFileName= mySharedPreferences.getString("usedb","");
        // The defaults apply only when no bank name is stored. A stored name keeps whatever usedb
        // holds, even an empty value.
        if(bankName.equals("")){
            bankName="示例题库";
            dbFileName ="mydb5.db";
        }
        this.dbName= dbFileName;
        // Strips the extension and adds the prefix mychj, so mydb5.db becomes mychjmydb5.
        // dbFileName must contain a dot; otherwise lastIndexOf returns -1 and substring(0, -1)
        // throws.
        this.dbName="mychj"+this.dbName.substring(0,this.dbName.lastIndexOf("."));
    }

    public String getDatabaseDir(){
        // Unlike getSdImageDir, this takes the package name from getAppPackageName, so instance
        // must already be set.
        String result ="/data"+Environment.getDataDirectory().getAbsolutePath()+ "/"+ getAppPackageName() +"/databases/";
        return result;
    }


    public String getLocalImageDir(){
        String appPackage=getAppPackageName();
        String result ="/data"+Environment.getDataDirectory().getAbsolutePath() +File.separator+ appPackage +"/myimg/";
        File file=new File(result);
        if(!file.exists()){
            file.mkdirs();
        }
        return result;
    }




    @Override
    public void onCreate() {
        super.onCreate();

        TypefaceProvider.registerDefaultIconSets();

        // Must come before getAppPackageName and getDatabaseDir below, because both reach the
        // application through getInstance.
        instance = this;
        this.ready=false;
        imageDirPath=getSdImageDir();
        packageNameCache=getAppPackageName();
        loadDbConfig();
        databaseDir=getDatabaseDir();
        initXHttp();
        initXUpdate();
    }




}
