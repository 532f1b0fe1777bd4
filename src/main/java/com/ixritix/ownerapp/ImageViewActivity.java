/*
 * Loads the image named by the img_url extra into the single ImageView through the xUtils image
 * loader, which OwnerApplication initialises.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.widget.ImageView;

import org.xutils.x;

/**
 * Shows the picture at the "img_url" extra at full size.
 */
public class ImageViewActivity extends BaseActivty {
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageview);
        onTopNavigation();
        title.setText("查看图片");
        imageView = (ImageView) findViewById(R.id.image);
        x.image().bind(imageView, getIntent().getStringExtra("img_url"));
    }
}
