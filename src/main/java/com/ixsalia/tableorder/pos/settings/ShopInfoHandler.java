/*
 * Receives the fetch result on the handler's thread and shows shop info in the view. For what 1 it
 * fills presenter.shopInfo from the JSON text in obj, keyed by the id in arg1; for what 2 it uses
 * the model's local copy.
 */
package com.ixsalia.tableorder.pos.settings;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.models.ShopModel;

import org.json.JSONObject;

class ShopInfoHandler extends Handler{
    final ShopInfoPresenter presenter;
    final ShopModel shopInfoModel;
    final ShopInfoView view;
    ShopInfoHandler(ShopInfoPresenter presenter, ShopModel shopInfoModel, ShopInfoView view){
        this.presenter=presenter;
        this.shopInfoModel=shopInfoModel;
        this.view=view;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try{
                    JSONObject jData = new JSONObject((String) msg.obj);
                    String shopId = String.valueOf(msg.arg1);
                    // If the JSON or the parsing fails, the locally stored info is shown instead,
                    // and loading still finishes below.
                    presenter.shopInfo = shopInfoModel.parseShopInfo(jData, shopId);
                    presenter.showShopInfo(view);
                }catch (Exception e){
                    presenter.shopInfo = shopInfoModel.getShopInfo();
                    presenter.showShopInfo(view);
                }
                break;
            case 2:
                presenter.shopInfo = shopInfoModel.getShopInfo();
                presenter.showShopInfo(view);
                break;
        }
        // Runs for every message, including a what value neither case handles, so progress is
        // dismissed after each load attempt.
        presenter.dismissProgress();
    }
}
