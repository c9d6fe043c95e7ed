/*
 * Lets the user delete local question banks. onCreate takes the list passed in the intent and
 * shows each bank's name. tmItems and kmNames are kept index-parallel, so one list position picks
 * the same bank in both. A tap goes through confirmDelete, which refuses the sample bank's file
 * and asks for confirmation. deleteKm then removes the database file and rewrites test.txt through
 * Getkm's helpers. If the deleted bank was in use, it switches the preferences back to the sample
 * bank before it updates the list.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.entry.kmitem;
import com.rallera.chj.myexam2019.entry.smsItem;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.ArrayList;

/**
 * 题库维护: lists the local banks (extra "listobjtm", from HomeComponentsController.openDelKm:
 * kmname is the bank, info its database file) and deletes a chosen one, its file and its entry in
 * the local bank list test.txt. The sample bank that ships with the app is kept.
 */
public class Delkm extends BaseActivity {

    QMUITopBarLayout mTopBar;
    ListView kmList;
    Myapp app;
    /**
     * Same order as kmNames; every removal must hit both at the same position.
     */
    ArrayList<smsItem> tmItems;
    ArrayList<String> kmNames = new ArrayList<>();
    ArrayAdapter<String> kmAdapter;

    @Override
    protected int getContextViewId() {
        return 0;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTopBar.setTitle("题库维护");
    }

    private void confirmDelete(final int position) {
        smsItem item = tmItems.get(position);
        // The check is on the database file name, so any bank stored as mydb5.db is refused,
        // whatever its name.
        if ("mydb5.db".equals(item.getInfo())) {
            DialogUtil.showMessageDialog(this, "示例题库随软件提供，不能删除");
            return;
        }
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("信息提示")
                .setMessage("确定要删除题库“" + item.getkmname() + "”吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("删除", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deleteKm(position);
                    }
                })
                .show();
    }

    /**
     * Deletes the bank's database file and its entry in test.txt. If it was the bank in use, the
     * sample bank is chosen in its place.
     */
    private void deleteKm(int position) {
        smsItem item = tmItems.get(position);
        // This happens before the list update; whether a file was there does not change the steps
        // that follow.
        new File(app.getDatabaseDir(), item.getInfo()).delete();

        String path = app.getLocalImageDir() + "test.txt";
        // A missing or unreadable list comes back holding just the sample bank.
        ArrayList<kmitem> items = Getkm.readLocalKms(path);
        // Walks backwards so a removal does not shift entries not yet visited; every entry with
        // this name is removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getkm().equals(item.getkmname())) {
                items.remove(i);
            }
        }
        try {
            // If saving fails, the method returns before the preferences or the on-screen list
            // change, so the row stays.
            Getkm.saveLocalKms(path, items);
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(this, ex.getMessage());
            return;
        }

        SharedPreferences sp = getSharedPreferences("MYCHJ", MODE_PRIVATE);
        // Banks are matched by name here, the same key test.txt uses.
        if (sp.getString("usekm", "").equals(item.getkmname())) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("usekm", "示例题库");
            editor.putString("usedb", "mydb5.db");
            // commit writes synchronously, so the values are stored before loadDbConfig runs.
            editor.commit();
            app.loadDbConfig();
        }

        // Removes the row at the same position in both parallel lists before the adapter is told.
        tmItems.remove(position);
        kmNames.remove(position);
        kmAdapter.notifyDataSetChanged();
        DialogUtil.showMessageDialog(this, "题库“" + item.getkmname() + "”已删除");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delkm);
        mTopBar = (QMUITopBarLayout) findViewById(R.id.topbar);
        kmList = (ListView) findViewById(R.id.kmlist);
        initTopBar();
        app = (Myapp) getApplication();

        tmItems = (ArrayList<smsItem>) getIntent().getSerializableExtra("listobjtm");
        for (smsItem item : tmItems) {
            kmNames.add(item.getkmname());
        }
        kmAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kmNames);
        kmList.setAdapter(kmAdapter);
        kmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(position);
            }
        });
    }
}
