/*
 * Choice dialog for a list of strings that preselects the entry equal to a given text and reports
 * the chosen row through getSelectedPosition. It relies on the base class having built listView
 * before the list is filled.
 */
package com.rallera.chj.myexam2019.popup;

import android.content.Context;
import android.util.Log;

import com.rallera.chj.myexam2019.R;

import java.util.List;

public class StringChoiceDialog extends BaseChoiceDialog{
    private ChoiceListAdapter<String> adapter;


    public StringChoiceDialog(Context context, List<String> items,String selectedText) {
        super(context,items);
        // Runs after super, because the base constructor is what creates listView and stores
        // items.
        initList(selectedText);
    }

    @Override
    protected void setupViews(Context context) {
        super.setupViews(context);
    }



    protected void initList(String selectedText) {
        adapter = new ChoiceListAdapter<>(context, items, R.drawable.selector_checkbox2, selectedText);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // Must follow setAdapter, because the height is measured from the rows the adapter
        // produces.
        ListViewUtils.setListViewHeightBasedOnChildren(listView);
        // There is no break here, so with duplicate entries the list scrolls to the last match,
        // while the adapter checks the first.
        for(int i=0;i<listView.getCount();i++){
            if(listView.getItemAtPosition(i).toString().equals(selectedText)){
                Log.e("mytag3", "kistview=find"+selectedText);
                listView.setSelection(i);
            }
        }



    }

    /**
     * Reads the adapter's row, which item clicks update; the base class's OK listener receives
     * only 0.
     */
    public int getSelectedPosition() {
        return adapter.getSelectedPosition();
    }
}
