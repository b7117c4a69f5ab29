/*
 * Gives the meal set screens their data through one TaxModel, created on first use from the stored
 * Context. It also remembers the last loaded ProductOption so that loadMealSet can fill a
 * ProductTaxRuleView from it. The read methods delegate straight to the model. Saves and updates
 * read the view's fields, write them through the model and show a success or failure toast.
 */
package com.ixsalia.tableorder.product;

import android.content.Context;

import com.ixsalia.models.TaxModel;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * Wraps TaxModel for meal set reads and writes. It also shows a toast with the save
 * result.
 */
public class MealSetManager {


    /**
     * Context used to build the TaxModel and to look up the toast strings.
     */
    private Context mContext;
    //主表操作类
    private TaxModel productModelHelper;

    //当前进行编辑的对象
    private ProductOption currentMealSet;

    public MealSetManager(Context mContext){

        this.mContext=mContext;
    }

    /**
     * Creates the TaxModel on the first call and returns that same instance afterwards; every
     * other method goes through here, so no separate setup call is needed.
     */
    public TaxModel getProductModelHelper() {

        if (productModelHelper==null){
            productModelHelper= new TaxModel(mContext);
        }
        return productModelHelper;
    }


 public   ArrayList<ProductOption> getAllMealSets(){


     // Passes false as isExistsItem; what that flag filters is decided by listTaxes.
     return getMealSets(false);
 }


   public int getMealSetCount(){

        return getProductModelHelper().countActiveTaxes();
   }


    public boolean isProductInMealSet(long nProductID) {

        return getProductModelHelper().isProductTaxed(nProductID);
    }



    public long[] getProductIds(long setId) {

          return  getProductModelHelper().getProductIdsByTax(setId);

    }


    //获取套餐列表，结果为空时返回空列表
    public ArrayList<com.ixsalia.product.models.ProductOption> getMealSets(boolean isExistsItem) {

        ArrayList<ProductOption> mealsets=getProductModelHelper().listTaxes(isExistsItem);
        if (mealsets!=null)
        return mealsets;
        else
            return new ArrayList<ProductOption>();
    }

    //加载套餐信息
    public void loadMealSet(long id,ProductTaxRuleView productTaxRuleView) {

        // Overwrites the remembered meal set; if getTax returns null the view is left untouched,
        // because fillMealSetView skips a null entry.
        currentMealSet =getProductModelHelper().getTax(id);

        fillMealSetView(productTaxRuleView);
    }


    //判断名称重复
    public boolean hasMealSetName(String text) {

        return getProductModelHelper().existsByName(text);
    }

    //填充主视图
    private void fillMealSetView(ProductTaxRuleView productTaxRuleView) {

        if (currentMealSet!=null) {

            productTaxRuleView.setName(currentMealSet.getDisplayText());
            // The price is turned into text by concatenating it with an empty string.
            productTaxRuleView.setFValue("" + currentMealSet.getPrice());
            // The view's applicable-items field takes the option's depth, and its item-pricing
            // field takes the option's index.
            productTaxRuleView.setApplicableItems(currentMealSet.getDepth());
            productTaxRuleView.setEnable(currentMealSet.isActive());
            productTaxRuleView.setItemsPricing(currentMealSet.getIndex());

        }

    }

    //保存新建信息
    public boolean saveNewMealSet(long[] productId,ProductTaxRuleView productTaxRuleView) {

        // All fields are read from the view at call time, and the fixed value is converted to a
        // String by concatenation before it is passed to the model.
        boolean success= getProductModelHelper().createTaxWithProducts(productTaxRuleView.getName(),
                ""+productTaxRuleView.getFValue(),
                 productTaxRuleView.getItemsPricing(),
                 productTaxRuleView.getEnable(),
                productId);

        // A toast is shown for either outcome before the flag is returned, so the user gets
        // feedback whatever the caller does next.
        if (success) {
            ToastUtil.show(mContext.getResources().getString(R.string.pos_um_save_success));
        } else {
            ToastUtil.show(mContext.getResources().getString(R.string.pos_um_save_fail));
        }

        return  success;
    }

    /**
     * 修改套餐信息
     * @param TID ProductID
     * @param setProductIds 新的套餐明细
     * @param deletedSetProductIds 要删除的套餐明细
     * @param productTaxRuleView 对应控件
     */
    public boolean updateMealSet(long TID,
                     long[] setProductIds, long[] deletedSetProductIds,
                     ProductTaxRuleView productTaxRuleView)  {


        // The view's current name, value, pricing and enable state are written for TID, together
        // with both id arrays, in a single model call.
        boolean success=getProductModelHelper().updateTaxWithProducts(TID,productTaxRuleView.getName(),
                ""+productTaxRuleView.getFValue(),
                productTaxRuleView.getItemsPricing(),
                productTaxRuleView.getEnable(),
                setProductIds, deletedSetProductIds);

        if (success) {
            ToastUtil.show(mContext.getResources().getString(R.string.pos_um_save_success));
        } else {
            ToastUtil.show(mContext.getResources().getString(R.string.pos_um_save_fail));
        }


        return  success;
    }

}
