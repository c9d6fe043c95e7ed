/*
 * Installs the bundled exam database. install makes sure the databases folder under the app's data
 * directory exists, then replaces mydb5.db there with a fresh copy of the raw resource and opens
 * it. The open handle is kept in a field until close is called, and close does nothing when the
 * copy failed. Each install deletes any existing file first, so changes written to the database
 * since the last install are lost.
 */
package com.rallera.chj.myexam2019.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.rallera.chj.myexam2019.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseInstaller {

    private Context context;

    /**
     * The constructor always overwrites this value with the running app's package name.
     */
    public String packageName = "com.example.myexam2017";
    public String databaseDir = "";
    private SQLiteDatabase database;
    /**
     * At most 400000 bytes are moved per read/write pass in the copy loop.
     */
    private final int bufferSize = 400000;

    public DatabaseInstaller(Context ctx) {
        super();
        context = ctx;
        packageName = ctx.getPackageName();
        // Environment.getDataDirectory() is normally /data, which gives
        // /data/data/<package>/databases/.
        databaseDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName + "/databases/";
    }

    /**
     * Copy the DB file from the raw resource to data/data/PackageName/databases/ *.db
     *
     * @param strTarget target path of the database file
     * @return the SQLiteDatabase opened after the copy, or null on failure
     */
    private SQLiteDatabase copyDatabaseFile(String strTarget) {

        //先删除旧数据库文件，再复制
        File oldFile = new File(strTarget);
        try {
            // The result of delete is not checked. If deletion fails, the file still exists and
            // the else branch below opens the old file without copying.
            if (oldFile.exists()) {
                oldFile.delete();
            }
        } catch (Exception e) {
            Log.i("tag3", e.getMessage());
        }


        try {
            if (!(new File(strTarget).exists())) {
                Log.i("mytag3", "file if not exist");
                InputStream is = context.getResources().openRawResource(R.raw.mydb5);
                FileOutputStream fos = new FileOutputStream(strTarget);
                byte[] buffer = new byte[bufferSize];
                int count = 0;
                // read returns -1 at end of stream, so the loop stops on any count that is not
                // positive.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            } else {
                Log.i("mytag3", "file is exist");
                Log.i("mytag3", strTarget);
                Log.i("myta3", "append file");
            }
            // Opens the copied file, or creates an empty one if it is absent. This is the handle
            // that install stores for close.
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(strTarget, null);
            Log.i("mytag3", "copy mydb1 ok");
            return database;
        } catch (FileNotFoundException fe) {
            Log.e("mytag3", "File not found");
            fe.printStackTrace();
        } catch (IOException ioe) {
            Log.e("mytag3", "IO exception");
            ioe.printStackTrace();
        }

        // Null signals a failed copy; close then has no database to close.
        return null;
    }

    // database install
    public void install() {
        //Check if directory exist，if not，create directory
        createDirectory(databaseDir);
        String strTarget = databaseDir + "/mydb5.db";
        database = copyDatabaseFile(strTarget);
    }


    /**
     * @param directoryName String 建立的根目录
     * @return 目录已存在或创建成功返回true，创建失败返回false
     */
    public boolean createDirectory(String directoryName) {
        File file = new File(directoryName);
        // mkdir creates only the last path element, so this returns false when a parent folder is
        // missing.
        if (!file.exists()) {
            if (file.mkdir()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

}
