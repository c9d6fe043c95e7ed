/*
 * Full-screen splash shown for 2000 milliseconds. It then makes sure the question database file is
 * in place, opens the login screen and finishes itself. The database work runs inside the delayed
 * callback on the main thread, so the switch to Login waits until installation returns.
 */
package com.rallera.chj.myexam2019.pub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.b.DatabaseInstaller;

import java.io.File;

public class Welcome extends Activity {
    private final Handler handler = new Handler();

    private void prepareDatabase(){
        // Checks mydb5.db, the same file name Myapp.loadDbConfig uses as its default database.
        String databaseFullName="/data"+ Environment.getDataDirectory().getAbsolutePath() +"/"+getBaseContext().getPackageName()+"/databases/mydb5.db";
        File cachedataFile=new File(databaseFullName);
        DatabaseInstaller dbi;

        // DatabaseInstaller runs when the file is absent, is not a regular file, or is smaller
        // than 102400 bytes. A file of exactly 102400 bytes counts as complete.
        if (cachedataFile.exists() && cachedataFile.isFile() ){
            if (cachedataFile.length()>=102400L){
                //文件存在且>=100K则不复制数据库
                return;
            }else{
                dbi = new DatabaseInstaller(Welcome.this);
            }
        }else{
            dbi = new DatabaseInstaller(Welcome.this);
        }
        dbi.install();
        dbi.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareDatabase();
                Intent mainIntent=new Intent();
                mainIntent.setClass(Welcome.this, Login.class);
                Welcome.this.startActivity(mainIntent);
                Welcome.this.finish();
            }
        }, 2000L );
    }

    @Override
    protected void onDestroy() {
        // Removes the pending callback, so leaving the splash before 2000 milliseconds pass skips
        // both the database check and the launch of Login.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
