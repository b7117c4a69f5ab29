/*
 * Adds a customer member record and sends local records to an online sync service. Any message the
 * base class passes to showMessage is stored in resultMessage rather than shown, so callers read
 * getResultMessage after a save or check. saveMember first rejects a phone that isMobileTaken
 * reports as used, then fills the record with putValue inside a transaction and writes it with
 * saveAndNotify. OnlineSyncTask is a background loader that collects customer and charge records
 * matching its two filters, adds the session's login data and calls OnlineSyncClient, returning
 * true only when sync throws nothing.
 */
package com.ixsalia.tableorder.pos.model;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.Customer;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.models.ChargeDocDao;
import com.ixsalia.models.VipModel;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.online.OnlineSyncRequest;
import com.ixsalia.util.UserSession;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class PosTelephoneAddModel extends VipModel {
    /** The last message of a save or check, which the customer form shows. */
    private String resultMessage;

    public PosTelephoneAddModel(Context context) {
        super(context);
    }

    /**
     * Only the latest text is kept and longDuration is ignored, so each message overwrites the
     * previous one.
     */
    @Override
    protected void showMessage(String text, boolean longDuration) {
        resultMessage = text;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Delegates to isMobileTaken, the same check saveMember runs before it writes anything.
     */
    public boolean phoneExists(String phone) {
        return isMobileTaken(phone);
    }

    /**
     * 创建一个会员
     *
     * @param data 会员实体
     * @param code 生成的会员唯一码
     */
    public boolean saveMember(Customer data, String code) {
        // A taken phone returns false before any transaction is opened, and this code sets no
        // message for that case.
        if (isMobileTaken(data.phone)) return false;

        // 默认充值类型
        ProductItem defaultChargeType = MemberSettingHelper.getInstance().getChargeTypes().get(0);
        // The id of the first configured charge type becomes the member's level type; an empty
        // list makes get(0) throw before the try, so that exception reaches the caller.
        final String chargeType = String.valueOf(defaultChargeType.getId());

        try {
            // The finally block ends the transaction on every path out of the try, including a
            // return from inside it.
            beginTransaction();

            {
                // The caller-supplied code becomes the record's _id, and the phone is stored both
                // as sNumber and as the contact mobile.
                putValue("_id", code);
                putValue("sNumber", data.phone);
                putValue("nBPartnerType", chargeType);                // 会员等级类型

                putValue("sBPartnerTypeName", data.email);
                putValue("sSpareField1", data.birthday);

                putValue("fAmount", data.balance);

                putValue("sBPartnerTypeName", data.email);
                putValue("fDiscount", "0");                              // 折扣比例
                putValue("sContactPerson", "");                          // 联系人
                putValue("sName", data.name);

                putValue("sContactMobilePhone", data.phone);             // 手机号

                // 出生日期
                putValue("sSpareField1", data.birthday);

                putValue("sAddress", data.address);                      // 住址

                putValue("fAmount", data.balance);                       // 余额
                putValue("bIsCustomer", "Y");                            // 是客户
                putValue("bIsVendor", "N");
                putValue("bIsActive", "Y");                              // 有效

                // The creation time is stored as a string of epoch milliseconds.
                putValue("nDateTime", "" + System.currentTimeMillis());
                putValue("sIsMember", "Y");
                putValue("fSpareField2", "0");
                putValue("nSpareField5", "" + data.gender);              // 性别
                putValue("sField2", data.region);//地区
                putValue("sField3", data.postalCode);//邮政编码
                putValue("nShopID", getShopId());
            }

            // When saveAndNotify reports false, the method returns false and the transaction is
            // never marked successful.
            boolean created = super.saveAndNotify();
            if (!created) {
                endTransaction();
                return false;
            }
            // Only this call marks the writes for commit, so a thrown exception or a failed save
            // leaves them uncommitted.
            setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception during the writes is printed and turned into a false result, and the
            // finally block still runs.
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
        return true;
    }

    @Override
    public boolean create() {
        final boolean create = super.create();
        return create;
    }

    public static class OnlineSyncTask extends AsyncTaskLoader<Boolean> {
        private String customerFilter;
        private String productFilter;

        @Override
        public Boolean loadInBackground() {
            final OnlineSyncRequest.Builder builder = new OnlineSyncRequest.Builder();

            {//客户数据
                final VipModel vipModel = new VipModel(getContext());
                final ArrayList<VipModel.VipTable> customers = vipModel.findVipListById(customerFilter);
                // A sync mode of 0 sends records with flag 1, and any other mode sends flag 2; the
                // charge records below use the same mapping.
                builder.addRecords(customers, RootApplication.getIxsaliaPreferenceManager().getOnlineSyncMode() == 0 ? 1 : 2);
                vipModel.close();

                // The amount column of each loaded customer is set to 0.0 after the list has been
                // passed to the builder.
                for (VipModel.VipTable customer : customers) {
                    customer.getField(VipModel.amountColumn).setValue(0.0);
                }
            }

            {//充值数据
                final ChargeDocDao chargeDocDao = new ChargeDocDao(getContext());
                builder.addRecords(chargeDocDao.findById(productFilter), RootApplication.getIxsaliaPreferenceManager().getOnlineSyncMode() == 0 ? 1 : 2);
                chargeDocDao.close();
            }

            {//登录信息
                final UserSession userSession = new UserSession(getContext());
                builder.setUserPhone(userSession.getUserPhone());
                builder.setPassword(userSession.getPassword());
                // The shop id is parsed outside the try, so a non-numeric value throws
                // NumberFormatException out of loadInBackground instead of returning false.
                builder.setShopId(Long.parseLong(userSession.getShopId()));
                userSession.close();
            }

            final OnlineSyncClient onlineSyncClient = OnlineSyncClient.INSTANCE;
            try {
                // Any exception from sync is logged with its message and yields false.
                onlineSyncClient.sync(builder.build());
                return true;
            } catch (Exception e) {
                Logger.v("实时同步失败" + e.getMessage());
                e.printStackTrace();
            }
            return false;
        }

        protected OnlineSyncTask(Context context) {
            super(context);
        }
    }
}
