package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Bundle;
import android.widget.ImageView;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Full-screen preview of a shop image. The "sImageExtraName" extra holds the image path on the
 * CDN (or a full http address); a tap on the close button returns.
 */
public class WeChatProductPreview extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_product_preview);
        findViewById(R.id.iv_close).setOnClickListener(new PreviewCloseClickListener(this));
        ImageView image = findViewById(R.id.iv_preview);
        String path = getIntent().getStringExtra("sImageExtraName");
        if (path == null || path.length() == 0) {
            return;
        }
        String url = path.startsWith("http") ? path : RootUrlParameter.cdnImageUrl + path;
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        loader.displayImage(url, image);
    }
}
