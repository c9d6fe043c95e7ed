/*
 * Shows a sliding banner of BannerItem images with titles and an indicator, built on FlycoBanner's
 * BaseIndicatorBanner, which supplies the item list mDatas and mContext. For each position, the
 * base class asks this class for an item view and for the title text of the selected item. Each
 * item view is a full-width image of fixed height loaded by Glide, with one shared grey
 * placeholder.
 */
package com.rallera.chj.myexam2019.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.rallera.chj.myexam2019.R;

public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

    //每个Item设置的placeholder都是一样的的，因此做了一个优化，提前根据颜色值创建一个ColorDrawable，并且指定一个颜色值，这样就不用在每个Item的加载中，不停的去创建一个placeholder了
    private ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#555555"));

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.adapter_simple_image, null);
        ImageView imageView = ViewUtils.findView(inflate, R.id.iv);
        BannerItem simpleImage = mDatas.get(position);
        //BannerItem没有宽高属性，宽度使用屏幕宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        //为了显示效果，简单的使用了一个固定高度
        int height = (int) (100 * Resources.getSystem().getDisplayMetrics().density);
        // The image is stretched into a fixed box, for example screen width by 300 px at density
        // 3.0. Glide is asked below for exactly this size.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        String imgUrl = simpleImage.imageUrl;
        // A null or empty URL skips Glide and shows the shared placeholder directly.
        if (!TextUtils.isEmpty(imgUrl)) {
            //按指定宽高加载图片，并使用占位图
            Glide.with(mContext).load(imgUrl).apply(new RequestOptions().
                    <RequestOptions>override(width, height).placeholder(placeholder).centerCrop()
            ).into(imageView);
        } else {
            imageView.setImageDrawable(placeholder);
        }
        return inflate;
    }

    @Override
    public void onTitleSelect(TextView textView, int position) {
        // String.valueOf turns a null title into the text "null".
        textView.setText(String.valueOf(mDatas.get(position).title));
    }
}
