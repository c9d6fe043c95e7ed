/*
 * Shows a screen that loads one remote picture into an ImageView at its original pixel size when
 * the button is pressed. onCreate inflates the layout, lets ButterKnife fill the annotated view
 * fields, then wires the top bar back button and the load button. Each press first empties Glide's
 * memory and disk caches, so the picture is fetched again rather than served from cache.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class mytestpic extends BaseActivity {
    /**
     * Static handle to the most recently created screen, assigned in onCreate.
     */
    public static mytestpic instance = null;
    @Override
    protected int getContextViewId() {
        return 0;
    }
    Myapp app;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
     @BindView(R.id.btn)
  Button btn;
    @BindView(R.id.tv_fills)
  TextView tvFills;
    @BindView(R.id.showorhide)
    BootstrapButton showorhide;
    @BindView(R.id.myimage)
    ImageView myimage;

    private void setupTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        mTopBar.setTitle("图片1：1显示测试");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytestpic);
        // Binding must follow setContentView, because the required lookups throw if the views are
        // not yet inflated.
        ButterKnife.bind(this);
        instance = this;
        setupTopBar();
        app=(Myapp)this.getApplication();
        setupClickListeners();
    }
    private void setupClickListeners() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The memory cache is cleared here on the UI thread, while the disk cache is
                // cleared on a separate thread because Glide refuses to clear it on the main
                // thread.
                Glide.get(mytestpic.this).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(mytestpic.this).clearDiskCache();
                    }
                }).start();
                final ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#555555"));
                try {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.ic_launcher_background);
                    requestOptions.error(R.mipmap.icon_home_nor);
                    // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image is
                    // decoded at its own width and height instead of being scaled to the view,
                    // which gives the 1:1 display named in the title.
                    requestOptions.override(Integer.MIN_VALUE);
                    Glide.with(getBaseContext()).load("http://pictures.example/jt.jpg").apply(requestOptions)
                            .listener(new RequestListener<Drawable>() {
                                // Returning false from both callbacks lets Glide go on with its
                                // default handling: it shows the loaded drawable, or the error
                                // image on failure.
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(myimage);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
        });
    }



    @Override
    protected void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 with RESULT_OK is passed on; any other result is ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            handleActivityResult(data);
        }

    }

    private void handleActivityResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
        }
    }
}
