/*
 * Downloads question banks from the server and records them locally. onCreate shows the passed
 * server list through KmListAdapter. A tap runs downloadKm, which streams the file with OkHttp,
 * off the UI thread, into the databases folder, named after the last segment of its URL. Once the
 * file is written, addLocalKm updates test.txt through the static readLocalKms and saveLocalKms
 * pair that Delkm also uses. Each outcome ends in showResult, which closes the progress dialog on
 * the UI thread, reloads the adapter's local state and shows the message.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.KmListAdapter;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.entry.kmitem;
import com.rallera.chj.myexam2019.entry.smsItem;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 题库下载: lists the server's banks (extra "listobj", from HomeComponentsController.fetchKmList)
 * with KmListAdapter, which marks the ones already local or newer on the server. Picking one
 * downloads its file into the databases folder and adds it to the local bank list test.txt, so
 * it can then be chosen.
 */
public class Getkm extends BaseActivity {
    QMUITopBarLayout mTopBar;
    ListView kmList;
    Myapp app;
    ArrayList<smsItem> smsItems;
    KmListAdapter kmListAdapter;

    @Override
    protected int getContextViewId() {
        return 0;
    }

    /**
     * Reads the local bank list: kmitem objects written one after another to one object stream,
     * as HomeComponentsController.loadLocalKms reads them. With no list yet, it holds the sample
     * bank, as loadLocalKms makes it.
     */
    static ArrayList<kmitem> readLocalKms(String path) {
        ArrayList<kmitem> items = new ArrayList<>();
        if (new File(path).exists()) {
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(new FileInputStream(path));
                // The stream holds no count; reading goes on until readObject reaches the end and
                // throws EOFException, which is the normal way out.
                while (true) {
                    items.add((kmitem) ois.readObject());
                }
            } catch (EOFException eof) {
                // end of the list
            } catch (Exception ex) {
                // Any other error keeps whatever entries were read before it.
                System.out.println(ex.getMessage());
            }
            try {
                if (ois != null) ois.close();
            } catch (IOException e) {
            }
        }
        // A missing file, an empty one or one whose first object fails all yield the single sample
        // bank entry.
        if (items.isEmpty()) {
            items.add(new kmitem("示例题库", "mydb5.db", true));
        }
        return items;
    }

    static void saveLocalKms(String path, List<kmitem> items) throws IOException {
        // Rewrites the whole file: one stream header followed by every object, the layout
        // readLocalKms expects.
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path));
        for (kmitem item : items) {
            oos.writeObject(item);
        }
        oos.close();
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTopBar.setTitle("题库下载");
    }

    /**
     * Writes the downloaded bank into the local list, in place of an older copy of the same bank.
     */
    private void addLocalKm(smsItem item, String dbName) throws IOException {
        String path = app.getLocalImageDir() + "test.txt";
        ArrayList<kmitem> items = readLocalKms(path);
        kmitem km = new kmitem(item.getkmname(), dbName, true, item.getAuthor(), item.getTmver());
        int index = -1;
        // Matched by bank name, and only the first match is replaced, so downloading a bank again
        // updates its entry rather than adding another.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getkm().equals(item.getkmname())) {
                index = i;
                break;
            }
        }
        if (index >= 0)
            items.set(index, km);
        else
            items.add(km);
        saveLocalKms(path, items);
    }

    private void downloadKm(final smsItem item) {
        final String url = item.getdownurl();
        // A URL ending in /files/km1.db gives km1.db; with no slash, lastIndexOf gives -1 and the
        // whole URL becomes the name.
        final String dbName = url.substring(url.lastIndexOf("/") + 1);
        final File dbFile = new File(app.getDatabaseDir(), dbName);
        Request request;
        try {
            // OkHttp's Request.Builder.url throws on a malformed URL; this is caught before any
            // progress dialog appears.
            request = new Request.Builder().url(url).build();
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(this, "题库下载地址有误：" + url);
            return;
        }
        ProgressDialogs.showProgress(this, "正在下载" + item.getkmname() + "，请稍后....", true);
        // enqueue runs the callbacks on an OkHttp thread, so all UI work below is posted with
        // runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showResult("题库下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String message;
                try {
                    if (!response.isSuccessful()) {
                        message = "题库下载失败：" + response.code();
                    } else {
                        // Creates the databases folder if it does not exist yet.
                        dbFile.getParentFile().mkdirs();
                        InputStream in = response.body().byteStream();
                        FileOutputStream out = new FileOutputStream(dbFile);
                        // contentLength is -1 when the server gives no length, and then the total
                        // shown is 0 KB.
                        final long total = response.body().contentLength();
                        long done = 0;
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                            done += count;
                            // Example: after three 8192-byte reads, done is 24576 and doneKb is
                            // 24; one UI update is posted for each chunk read.
                            final long doneKb = done / 1024;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogs.updateProgress(total / 1024, doneKb);
                                }
                            });
                        }
                        out.close();
                        // test.txt changes only after the whole file is written, so a failed
                        // download adds no list entry.
                        addLocalKm(item, dbName);
                        message = "题库“" + item.getkmname() + "”下载完成，可在“考试科目设置”中选用";
                    }
                } catch (Exception ex) {
                    message = "题库下载失败：" + ex.getMessage();
                } finally {
                    // Runs on success and on failure alike, so the response body is always
                    // released.
                    response.close();
                }
                showResult(message);
            }
        });
    }

    private void showResult(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogs.dismissProgress();
                // The adapter rereads local state so the new bank's row changes right away.
                kmListAdapter.loadItems();
                kmListAdapter.notifyDataSetChanged();
                DialogUtil.showMessageDialog(Getkm.this, message);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getkm);
        mTopBar = (QMUITopBarLayout) findViewById(R.id.topbar);
        kmList = (ListView) findViewById(R.id.kmlist);
        initTopBar();
        app = (Myapp) getApplication();

        // Position in this list is the row position the click handler uses.
        smsItems = (ArrayList<smsItem>) getIntent().getSerializableExtra("listobj");
        kmListAdapter = new KmListAdapter(app.getLocalImageDir(), smsItems, getLayoutInflater());
        kmList.setAdapter(kmListAdapter);
        kmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                downloadKm(smsItems.get(position));
            }
        });
    }
}
