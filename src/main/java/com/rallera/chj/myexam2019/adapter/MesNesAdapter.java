package com.rallera.chj.myexam2019.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.entry.MesNew;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter for MesNew items. Each row inflates item_news and shows the title, the
 * create time and an image loaded with Glide. onCreateViewHolder and onBindViewHolder hand off to
 * inflateViewHolder and bindViewHolder, and MyViewHolder binds its views with ButterKnife. Clicks
 * go to a listener set through setItemClickListener.
 */
public class MesNesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MesNew> items = new ArrayList<>();
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public MesNesAdapter(Context context, List<MesNew> data) {
        this.context = context;
        // Null or empty data keeps the internal empty list. A non-empty list is kept as the same
        // object, not copied.
        if (data != null && data.size() > 0) {
            this.items = data;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only place holders are created.
        bindViewHolder((MyViewHolder) holder, position);

    }

    public void bindViewHolder(MyViewHolder holder, int position) {
        MesNew nes = items.get(position);
        holder.tvTitle.setText(nes.getTitle());
        holder.tvDate.setText(nes.getCreatetime());
        try {
            // A null URL, or the literal string "null", loads the local my2 drawable instead.
            if (nes.getImgurl() == null || nes.getImgurl().equals("null"))
                Glide.with(this.context).load(Integer.valueOf(R.drawable.my2)).into(holder.ivImg);
            else
                Glide.with(this.context).load(nes.getImgurl()).into(holder.ivImg);
        } catch (Exception rt) {
            System.out.println(rt.getMessage());
        }
        // The click handler is attached only if a listener is set before this bind, and it reports
        // the position captured at this bind.
        if (listener != null) {
            holder.LLItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_item)
        LinearLayout LLItem;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

}
