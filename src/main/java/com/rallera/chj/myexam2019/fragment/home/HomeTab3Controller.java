/*
 * Shows a fixed grid of four exam tiles and opens the matching screen when one is tapped. The
 * constructor builds the labels, icons and flags arrays, sets the adapter, and then attaches the
 * listener. The listener dispatches on the tapped position, so the tile order in the constructor
 * arrays must match the switch cases. Only starting an exam consults the shared Myapp counts; the
 * other three tiles launch their screens with no extras. Any failure to launch is shown in a
 * dialog.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.IconTextAdapter;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.myimpl.Hisexam;
import com.rallera.chj.myexam2019.myimpl.Myexam;
import com.rallera.chj.myexam2019.myimpl.Newfav;
import com.rallera.chj.myexam2019.myimpl.Newfaverr;
import com.rallera.chj.myexam2019.pub.Myapp;

public class HomeTab3Controller extends HomeController {

    @BindView(R.id.gridView_home)
    GridView gridview;
    private Context  context;
    Myapp myApp;
    /**
     * gridview is used right after super returns, so it must already be bound by then.
     */
    public HomeTab3Controller(Context context, int mContentTemplate) {
        super(context, mContentTemplate);
        this.context = context;
        myApp = (Myapp) context.getApplicationContext();
        // The labels, icons and flags are parallel arrays: index i of each describes tile i, which
        // the click switch handles as position i.
        String [] quesitems = {"开始考试","我的收藏","我的错题库","历年真题"};
        Integer[] sptPicList = {R.drawable.h001, R.drawable.myc15,R.drawable.myc21, R.drawable.cr4};
        Integer[] visibleFlags = {1, 2,3, 4};
        IconTextAdapter iconTextadapter = new IconTextAdapter(getContext(), quesitems, sptPicList,
                R.layout.gridview_item, R.id.relaGrid, R.id.image_weather, R.id.text_weather, visibleFlags);
        gridview.setAdapter(iconTextadapter);
        setupGridListener();
    }
    private void setupGridListener() {
        gridview.setOnItemClickListener (new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions outside 0 to 3 match no case and do nothing.
                switch(position)
                {
                    case 0:
                        startMockExam();
                    break;
                    case 1:
                        openFavorites();
                        break;
                    case 2:
                        openWrongQuestions();
                        break;
                    case 3:
                        openHistory();
                        break;
                }
            }
        });
    }
    /**
     * Starting an exam needs at least one single-choice question, since singleChoiceCount is the count
     * passed on as mynum.
     */
    private void startMockExam(){
        if(myApp.singleChoiceCount<=0){
            DialogUtil.showMessageDialog(getContext(),"该题型题库中的单项选择题数量为0，无法进行练习，请联系开发商进行添加");
            return;
        }
        try{
            Intent  mainIntent = new Intent();
            // Unlike the practice screens, the exam screen always receives option 1 and benum 1,
            // with the single-choice count as mynum.
            mainIntent.putExtra("benum",1);
            mainIntent.putExtra("option",1);
            mainIntent.putExtra("isram",1);
            mainIntent.putExtra("mynum",myApp.singleChoiceCount);
            mainIntent.setClass(getContext(),Myexam.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(mainIntent);
        }catch(Exception e){
            DialogUtil.showMessageDialog(getContext(),e.getMessage());
        }

    }
    /**
     * Opens the favourites screen with no extras; errors are shown as a dialog, the same as the
     * next two methods.
     */
    private void openFavorites(){
        try{

            Intent mainIntent = new Intent();
            mainIntent.setClass(getContext(),Newfav.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(mainIntent);
        }catch(Exception e){
            DialogUtil.showMessageDialog(getContext(),e.getMessage());
        }

    }
    private void openWrongQuestions(){
        try{
            Intent  mainIntent=null;
            mainIntent = new Intent();
            mainIntent.setClass(getContext(),Newfaverr.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(mainIntent);
        }catch(Exception e){
            DialogUtil.showMessageDialog(getContext(),e.getMessage());
        }

    }
    /**
     * Opens the past-papers screen for the fourth tile.
     */
    private void openHistory(){
        try{
            Intent  mainIntent=null;
            mainIntent = new Intent();
            mainIntent.setClass(getContext(),Hisexam.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(mainIntent);
        }catch(Exception e){
            DialogUtil.showMessageDialog(getContext(),e.getMessage());
        }

    }
    @Override
    protected String getTitle() {
        return "模拟考试";
    }
}
