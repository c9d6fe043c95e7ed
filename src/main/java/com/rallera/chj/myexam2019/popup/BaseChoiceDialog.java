/*
 * Base popup dialog with a title, a list and OK/Cancel buttons, inflated from one layout and drawn
 * on a transparent window. The constructor builds the views through the overridable setupViews,
 * and subclasses then attach their own adapter to listView. Cancel only dismisses; OK dismisses
 * and then notifies any registered DialogInterface listener.
 */
package com.rallera.chj.myexam2019.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallera.chj.myexam2019.R;

import java.util.List;

public abstract class BaseChoiceDialog extends Dialog implements View.OnClickListener{
    protected View rootView;
    protected ScrollView scrollView;
    protected Button okButton;
    protected Button cancelButton;
    protected ListView listView;
    protected Context context;
    protected TextView titleView;
    protected DialogInterface.OnClickListener clickListener;
    protected List<String> items;


    /**
     * setupViews runs inside this constructor, so a subclass override runs before the subclass's
     * own fields are initialised; subclasses fill the list only after super returns.
     */
    public BaseChoiceDialog(Context context,List<String> items) {
        super(context);
        this.context = context;
        this.items=items;
        setupViews(context);
    }

    protected void onCancelPressed() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCancel:
                onCancelPressed();
                break;
            case R.id.btnOK:
                onConfirmPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses first and then calls the listener with which fixed at 0, so the listener has to
     * read the chosen row from the dialog itself.
     */
    protected void onConfirmPressed() {
        dismiss();
        if(clickListener!=null){
            clickListener.onClick(this,0);
        }
    }

    protected void setupViews(Context context) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mypopwindow);
        rootView = findViewById(R.id.rootView);
        // Alpha byte 0x00 makes this colour fully transparent, so only the layout's own drawing
        // shows.
        rootView.setBackgroundDrawable(new ColorDrawable(0x0000ff00));

        scrollView = findViewById(R.id.scrollView);
        titleView = findViewById(R.id.tvTitle);

        okButton = findViewById(R.id.btnOK);
        okButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        listView = findViewById(R.id.listView);

        Window window = getWindow();
        //去除半透明灰色阴影
        window.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
    }

    public void setTitleText(String title){
        // String.valueOf turns a null title into the text "null" instead of throwing.
        titleView.setText(String.valueOf(title));
    }

    public void setClickListener(DialogInterface.OnClickListener listener){
        this.clickListener=listener;
    }
}
