/*
 * A list adapter for smsItem rows, each showing a numbered name, a score, info, ads, author, tmver
 * and one of two icons. The constructor reads kmitem records into kmItems from a file under
 * dirPath. getView matches each row's kmname against those records' km values. With no match both
 * icons are hidden. With a match and a higher row tmver, only fav2Icon shows. Otherwise only
 * favIcon shows.
 */
package com.rallera.chj.myexam2019.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.entry.kmitem;
import com.rallera.chj.myexam2019.entry.smsItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class KmListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<smsItem> smsItems;

    /**
     * Cleared and refilled by loadItems, so calling loadItems again reloads it from the file.
     */
    ArrayList<kmitem> kmItems= new ArrayList<kmitem>();
    private String dirPath;
   /**
    * Exact-equality linear search. A record whose getkm() returns null throws
    * NullPointerException.
    */
   private  boolean containsKm( String curkm){
        Boolean result = false;

       for (int i=0;i<kmItems.size(); i++){
           if (kmItems.get(i).getkm().equals(curkm))
           {
               result = true;
               break;
           }
       }

        return  result;
    }
    public void loadItems(){
        if (kmItems!=null &&  !kmItems.isEmpty() )
        { kmItems.clear();}
        // The name is appended with no separator: dirPath "/a/b/" gives "/a/b/test.txt", while
        // "/a/b" gives "/a/btest.txt".
        String filepath =  dirPath + "test.txt";
        File file = new File(filepath);
        if (file.exists() ) {
            FileInputStream fis =null;
            // If opening fails, fis stays null, the ObjectInputStream constructor then throws, and
            // ois stays null, so reading is skipped.
            try { fis = new FileInputStream(filepath); }
            catch (Exception ex) {}
            ObjectInputStream ois = null;
            try {  ois = new ObjectInputStream(fis); } catch (Exception ex){}
            try {if (ois != null){
                // Reads objects until readObject throws, for example EOFException at the end of
                // the stream. The catch swallows it, and the records read before that stay in the
                // list.
                while(true){
                    kmitem item = (kmitem)ois.readObject();
                    kmItems.add(item);
                }}
            } catch (Exception ex) {}
            // Closing ois also closes fis, so fis is closed directly only when ois was never
            // created.
            try { if (ois != null)ois.close(); else if (fis != null)fis.close(); } catch (IOException e) { }
        }
    }

    public KmListAdapter(String dirPath, ArrayList<smsItem>smsItems ,LayoutInflater inflater) {
        this.smsItems = smsItems;
        this.inflater = inflater;
        this.dirPath = dirPath ;
        loadItems();
    }

    @Override
    public int getCount() {
        // The row count comes from smsItems; kmItems only decides the icons.
        return smsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return smsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        // reuse views
        if (convertView == null) {

            // A holder is created only for a newly inflated view and kept as its tag; recycled
            // views reuse it.
            view = inflater.inflate(R.layout.km_list_item, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.msg_list_item_msg);
            viewHolder.popularity = (TextView) view.findViewById(R.id.sms_renqi);
            viewHolder.popularityInfo = (TextView) view.findViewById(R.id.sms_renqi_info);
            viewHolder.message = (TextView) view.findViewById(R.id.msg);
            viewHolder.ads = (TextView) view.findViewById(R.id.ads);
            viewHolder.author = (TextView) view.findViewById(R.id.author);
            viewHolder.date = (TextView) view.findViewById(R.id.tmdate);
            viewHolder.favIcon = (ImageView) view.findViewById(R.id.fav);
            viewHolder.fav2Icon = (ImageView) view.findViewById(R.id.fav2);
             view.setTag(viewHolder);
        } else {
            view = convertView;
        }

        // update view
        ViewHolder holder = (ViewHolder) view.getTag();
        String info = smsItems.get(position).getInfo();
        // The title is the 1-based position, a colon and the name, e.g. "1:" plus the name for the
        // first row.
        holder.title.setText((Integer.toString(position+1) + ":"+smsItems.get(position).getkmname()));
        // The score label is the getRenqi value followed by a fixed suffix.
        holder.popularityInfo.setText(String.valueOf(smsItems.get(position).getRenqi()) + "分");
        holder.message.setText(String.valueOf(smsItems.get(position).getInfo()));
        holder.ads.setText(String.valueOf(smsItems.get(position).getads()));
        try{
            // Blank ads hide the view. A null ads value throws NullPointerException, which is
            // caught, so the view keeps whatever visibility it had before.
            if (smsItems.get(position).getads().trim().isEmpty()) {
                holder.ads.setVisibility(View.GONE);
            } else {
                holder.ads.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e){

        }

        // A name that ValueChecker reports as empty falls back to a fixed author label.
        if (com.rallera.chj.myexam2019.util.ValueChecker.isEmpty(smsItems.get(position).getAuthor())){
            holder.author.setText("作者：管理员");
        }else {
            holder.author.setText("作者：" + smsItems.get(position).getAuthor().trim());
        }
        // When tmver counts as empty, the date text isn't set, so a recycled view keeps its
        // earlier text.
        if (!com.rallera.chj.myexam2019.util.ValueChecker.isEmpty(Float.valueOf(smsItems.get(position).getTmver()))){
            holder.date.setText( String.valueOf(smsItems.get(position).getTmver() ) );
        }

        String curkm = smsItems.get(position).getkmname();;

        boolean hasKm = containsKm(curkm);
        if (hasKm ){

            boolean isnew = false;
            // Only the first record with a matching km is compared.
            for( int i = 0; i< kmItems.size(); i++ ){
                if (kmItems.get(i).getkm().equals(curkm) == true ){
                    // Both versions default to 1, so a failed read on either side compares as 1;
                    // for example, row 2.0 against record 1.5 is new, while 1.5 against 1.5 is
                    // not.
                    float curverval = 1;
                    float ver = 1;
                    try{
                        ver = kmItems.get(i).getTmver();
                    }
                    catch (Exception ex)
                    {

                    }
                    try{
                        curverval = smsItems.get(position).getTmver();
                    }
                    catch (Exception ex)
                    {

                    }

                    if(  curverval > ver){
                        //打印出哪门课新了 把版本号也打印一下
                        System.out.println( curkm +"  newver=" + curverval + "   oldver="+ ver);

                        isnew = true;
                    }
                    break;
                }
            }

            if(isnew){
               holder.favIcon.setVisibility(View.GONE);
               holder.fav2Icon.setVisibility(View.VISIBLE);
               // Returns here so that the hide at the end doesn't undo fav2Icon.
               return view; //有新版本時只顯示一个圖標
            }
            holder.favIcon.setVisibility(View.VISIBLE);

        }
        else{
            holder.favIcon.setVisibility(View.GONE);
        }
        // Hides fav2Icon in every case except a newer version; a recycled view may still show it.
        holder.fav2Icon.setVisibility(View.GONE);

        return view;
    }

    // view holder class
    public class ViewHolder {
        TextView title;
        TextView popularity;
        TextView popularityInfo;
        TextView message;

        TextView ads;
        TextView author;
        TextView date;
        ImageView favIcon;
        ImageView fav2Icon;
    }
}
