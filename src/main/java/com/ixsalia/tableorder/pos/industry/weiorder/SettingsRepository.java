package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;

import com.ixsalia.entity.UrlBinding;
import com.ixsalia.entity.WeshopInfo;
import com.ixsalia.models.ShopModel;

/**
 * 微店（微信下单）设置的读取入口，数据保存在当前店铺记录中（ShopModel）。
 * <p>
 * One instance per process, bound to the application context.
 */
public class SettingsRepository {

    private static SettingsRepository instance;

    private final Context context;

    private SettingsRepository(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SettingsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsRepository(context);
        }
        return instance;
    }

    /**
     * 本地保存的微商城URL配置；从未保存过时返回默认配置，不返回 null
     */
    public UrlBinding getUrlBinding() {
        ShopModel model = new ShopModel(context);
        UrlBinding binding = model.getSavedWeshopSettings();
        model.close();
        return binding != null ? binding : new UrlBinding();
    }

    /**
     * 微信下单设置：即本地保存的微商城配置，是否启用见 UrlBinding.isWeixinOrderEnabled
     */
    public UrlBinding getWeiorderSettings() {
        return getUrlBinding();
    }

    /**
     * 当前店铺的微店信息；店铺记录不存在时为 null
     */
    public WeshopInfo getWeshopInfo() {
        ShopModel model = new ShopModel(context);
        WeshopInfo weshopInfo = model.getWeshopInfo();
        model.close();
        return weshopInfo;
    }
}
