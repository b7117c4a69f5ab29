package com.ixsalia.eleme;

import android.os.Bundle;

import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * 饿了么
 * <p>
 * The Eleme shop bound to this shop, as the order service tells it (elemeShopUrl): its name, or
 * that none is bound.
 */
public class ElemeActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_platform_shop);
        setTitle(R.string.pos_eleme_title);
        com.ixsalia.meituan.MeituanActivity.showBoundShop(this, ServerUrls.elemeShopUrl);
    }
}
