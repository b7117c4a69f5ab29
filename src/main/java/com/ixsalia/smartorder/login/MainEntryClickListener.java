/*
 * Click handler that decides where to go after login: the main activity when the stored shop info
 * is complete, otherwise the initial settings screen. interceptStart can stop the launch. If it
 * does not, the handler starts the message request service, prepares table opening, launches the
 * activity with a slide transition, then calls onAfterStart. The chosen intent is kept in mIntent
 * for both hooks.
 */
package com.ixsalia.smartorder.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.pay.config.AppConfig;

import com.ixsalia.common.init.AppInitializer;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.models.ShopModel;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.tableorder.pos.settings.InitialSettingsActivity;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

public class MainEntryClickListener implements View.OnClickListener {

    /**
     * 判断商家信息是否完整,如果不完整,则跳到初始设置界面
     *
     * @param shopInfo 商家信息
     * @return true如果商家信息完整,false如果商家信息不完整
     */
    private boolean isShopInfoComplete(ShopModel.ShopInfo shopInfo){
        if(TextUtils.isEmpty(shopInfo.shopName)){//名称为空,需要显示注册商家信息界面
            return false;
        }
        if(shopInfo.shopStatus == 0){ //状态为0,需要显示注册商家信息界面
            return false;
        }
        if(StringUtils.isNull(shopInfo.industry)){ //餐厅类型为空,需要显示注册商家信息界面
            return  false;
        }
        // Address checks run only when the app config makes the address mandatory. The stored
        // province, city and district keys must then each resolve in the AddressProvider's nested
        // maps, and the first missing level fails the check.
        if (!AppConfig.getInstance().isAddressOptional()) {
            if (TextUtils.isEmpty(shopInfo.address)) { //店铺地址为空，需要显示注册商家信息界面
                return false;
            }

            AddressProvider addressProvider = AddressProvider.getInstance(mActivity);
            AddressProvider.Province province = addressProvider.getCountry().getProvinces().get(shopInfo.province);
            if (province == null) {//省份为空，需要显示注册商家信息界面
                return false;
            }
            AddressProvider.City city = province.getCities().get(shopInfo.city);
            if (city == null) {//市为空，需要显示注册商家信息界面
                return false;
            }
            AddressProvider.District district = city.getDistricts().get(shopInfo.district);
            if (district == null) {//区域为空，需要显示注册商家信息界面
                return false;
            }
        }
        return true;
    }

    protected boolean interceptStart(Intent intent) {
        throw null;
    }

    protected void onAfterStart(Intent intent) {
    }

    protected Intent mIntent;
    protected Activity mActivity;


    @Override
    public void onClick(View v) {

        ShopModel shopModel = new ShopModel(mActivity);
        ShopModel.ShopInfo shopInfo = shopModel.getShopInfo();
        //跳到主界面
        mIntent = new Intent();
        // A null shop info is treated as incomplete and leads to the settings screen.
        if(shopInfo != null && isShopInfoComplete(shopInfo)){
            mIntent.setClass(mActivity,AppInitializer.getMainActivityClass(mActivity));
        }else{
            //注册餐厅信息业务
            mIntent.setClass(mActivity, InitialSettingsActivity.class);
        }

        // Returning true here stops before any service is started or activity launched.
        if (interceptStart(mIntent)) {
            return;
        }
        MessageHelper.startRequestService();
        OpenTableUtils.prepare();
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
        onAfterStart(mIntent);
    }

    public MainEntryClickListener(Activity activity) {
        this.mActivity = activity;
    }
}
