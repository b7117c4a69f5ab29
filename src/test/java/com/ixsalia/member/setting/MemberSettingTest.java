package com.ixsalia.member.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.pay.settings.PosSettings;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.member.MemberInfoActivity;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.member.MemberTest;
import com.ixsalia.member.model.MemberDatabase;
import com.ixsalia.member.setting.discount.RechargePrivilegeActivity;
import com.ixsalia.member.setting.marketing.DiscountMarketActivity;
import com.ixsalia.member.setting.marketing.SMSDetailStaticsActivity;
import com.ixsalia.member.setting.rank.MemberRankDetailActivity;
import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.ixsalia.models.VipModel;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;
import server.MarketingRoutes;
import server.ServiceRoutes;

/** The member settings from the member list: discount mode, ranks, recharge bonus rules. */
@RunWith(RobolectricTestRunner.class)
public class MemberSettingTest extends ServicesTestBase {

    /** The member list that openSettings opened the settings from. */
    private static MemberListActivity list;

    /** The shop's three ranks on the server, then the member settings opened from the member list. */
    private static MemberSettingActivity openSettings() throws Exception {
        String[][] ranks = {{"2601", "1", "Silver", "0", "95"}, {"2602", "2", "Gold", "1000", "90"}, {"2603", "3", "Diamond", "5000", "85"}};
        for (String[] r : ranks) {
            Map<String, Object> rank = new HashMap<>();
            rank.put("_id", Long.parseLong(r[0]));
            rank.put("nShopID", BackendServer.DEMO_SHOP_ID);
            rank.put("nFieldType", 26L);
            rank.put("nSpareField1", Long.parseLong(r[1]));
            rank.put("sFieldName", r[2]);
            rank.put("fSpareField1", Double.parseDouble(r[3]));
            rank.put("fSpareField2", Double.parseDouble(r[4]));
            rank.put("sIsActive", "Y");
            rank.put("nUpdateFlag", 0L);
            BackendServer.putRow("t_string", rank);
        }
        list = Robolectric.buildActivity(MemberListActivity.class,
                MemberTest.openFromMainSettings(R.string.main_setting_item_members)).setup().get();
        list.findViewById(R.id.member_list_setting).performClick();
        return Robolectric.buildActivity(MemberSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRankIsRenamedWithItsDiscountAndShown() throws Exception {
        MemberSettingActivity settings = openSettings();
        assertEquals("Gold", ((TextView) settings.findViewById(R.id.member_rank_gold_member_tv)).getText().toString());
        settings.findViewById(R.id.member_rank_gold_ll).performClick();
        MemberRankDetailActivity rank = Robolectric.buildActivity(MemberRankDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((TextView) rank.findViewById(R.id.rank_name)).setText("Platinum");
        // below Diamond's 85, which the save lowers to it
        ((TextView) rank.findViewById(R.id.rank_discount)).setText("80");
        rank.findViewById(R.id.rank_save).performClick();
        assertEquals(rank.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(rank.isFinishing());
        // the ranks go to the backend (the online sync), so a new login, which clears the shop's data, keeps them
        waitUntil(() -> BackendServer.rows("t_string").stream().anyMatch(row -> "Platinum".equals(row.get("sFieldName"))));
        logIn();

        MemberSettingActivity again = Robolectric.buildActivity(MemberSettingActivity.class).setup().get();
        assertEquals("Platinum", ((TextView) again.findViewById(R.id.member_rank_gold_member_tv)).getText().toString());
        assertEquals("80%", ((TextView) again.findViewById(R.id.member_rank_gold_discount_tv)).getText().toString());
        assertEquals("80%", ((TextView) again.findViewById(R.id.member_rank_diamond_discount_tv)).getText().toString());

        // A higher rank may not have a higher discount than the one below it.
        again.findViewById(R.id.member_rank_diamond_ll).performClick();
        MemberRankDetailActivity diamond = Robolectric.buildActivity(MemberRankDetailActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        ((TextView) diamond.findViewById(R.id.rank_discount)).setText("99");
        diamond.findViewById(R.id.rank_save).performClick();
        assertEquals(diamond.getString(R.string.member_discount_not_fit, "80.0%"), ShadowToast.getTextOfLatestToast());
        assertFalse(diamond.isFinishing());
    }

    @Test
    public void aRankDiscountTypedAfterAStrayDecimalPointIsSaved() throws Exception {
        MemberSettingActivity settings = openSettings();
        settings.findViewById(R.id.member_rank_gold_ll).performClick();
        MemberRankDetailActivity rank = Robolectric.buildActivity(MemberRankDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView discount = rank.findViewById(R.id.rank_discount);
        discount.setText(".");
        discount.setText("88");
        rank.findViewById(R.id.rank_save).performClick();
        assertEquals(rank.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> BackendServer.rows("t_string").stream().anyMatch(row -> "Gold".equals(row.get("sFieldName"))
                && ((Number) row.get("fSpareField2")).doubleValue() == 88));
    }

    @Test
    public void theMemberPriceModeIsSavedAndReadBack() throws Exception {
        TableOrderActivityTest.putAccount(10006L, "Member card");
        MemberSettingActivity settings = openSettings();
        TextView mode = settings.findViewById(R.id.vip_discount_type);
        assertEquals(settings.getString(R.string.pos_vip_dicount_title), mode.getText().toString());
        settings.findViewById(R.id.vip_discount_type_row).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.choice_list);
        shadowOf(choices).performItemClick(1);
        assertEquals(settings.getString(R.string.pos_vip_price), mode.getText().toString());
        assertFalse(PosSettings.getInstance().isDiscountRateMode());

        MemberSettingActivity again = Robolectric.buildActivity(MemberSettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.pos_vip_price),
                ((TextView) again.findViewById(R.id.vip_discount_type)).getText().toString());

        // A new member (the first rank, Silver, 95%) pays Fried rice without the rank's discount.
        Dialog create = MemberTest.fillNewMember(list, "M200", "13900000200", "100");
        waitUntil(() -> !create.isShowing());
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        TextView payable = TableOrderActivityTest.settleByMemberCard(order, "M200").findViewById(com.ixsalia.tableorder.R.id.settle_payable);
        assertTrue(payable.getText().toString(), payable.getText().toString().contains("12.00"));
        PosSettings.getInstance().setDiscountRateMode(true);
    }

    @Test
    public void theSmsSettingsAreSavedAndReadBack() throws Exception {
        MemberSettingActivity settings = openSettings();
        CompoundButton enabled = settings.findViewById(R.id.sms_enabled);
        View options = settings.findViewById(R.id.sms_options);
        waitUntil(() -> options.getVisibility() == View.GONE);
        enabled.setChecked(true);
        assertEquals(View.VISIBLE, options.getVisibility());
        settings.findViewById(R.id.sms_marketing).performClick();
        settings.findViewById(R.id.sms_save).performClick();
        waitUntil(() -> settings.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", MarketingRoutes.settingsOf(String.valueOf(BackendServer.DEMO_SHOP_ID)).get("sms_marketing"));

        MemberSettingActivity again = Robolectric.buildActivity(MemberSettingActivity.class).setup().get();
        waitUntil(() -> ((CompoundButton) again.findViewById(R.id.sms_enabled)).isChecked());
        assertTrue(again.findViewById(R.id.sms_marketing).isSelected());
        assertFalse(again.findViewById(R.id.sms_reminder).isSelected());
    }

    @Test
    public void aMarketingMessageIsSentToTheMembers() throws Exception {
        MarketingRoutes.settingsOf(String.valueOf(BackendServer.DEMO_SHOP_ID)).put("sms_quantity_left", 100);
        MemberSettingActivity settings = openSettings();
        VipModel members = new VipModel(settings);
        ContentValues member = new ContentValues();
        member.put("_id", 9001L);
        member.put("nShopID", BackendServer.DEMO_SHOP_ID);
        member.put("sName", "Ann");
        member.put("sContactMobilePhone", "13900000009");
        member.put("bIsActive", "Y");
        member.put("sIsMember", "Y");
        members.getDatabase().insert("t_bpartner", null, member);
        members.close();

        settings.findViewById(R.id.btn_marketting).performClick();
        DiscountMarketActivity market = Robolectric.buildActivity(DiscountMarketActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView left = market.findViewById(R.id.sms_market_quantity_left);
        waitUntil(() -> "100".contentEquals(left.getText()));
        // Nothing written yet: sending offers the editor instead.
        market.findViewById(R.id.sms_send).performClick();
        assertTrue(MarketingRoutes.sent().isEmpty());

        market.findViewById(R.id.sms_edit).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((TextView) editor.findViewById(R.id.ed_sms_content)).setText("Soup 2 for 1 today");
        editor.findViewById(R.id.tv_sure).performClick();
        market.findViewById(R.id.sms_recipient_row).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).performItemClick(0);
        market.findViewById(R.id.sms_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.confirm_ok).performClick();
        waitUntil(() -> "99".contentEquals(left.getText()));

        assertEquals(1, MarketingRoutes.sent().size());
        assertEquals("13900000009", MarketingRoutes.sent().get(0).get("phone"));
        String sent = MarketingRoutes.sent().get(0).get("content");
        assertTrue(sent, sent.startsWith(market.getString(R.string.vip_promotion_defalut_sign) + "Soup 2 for 1 today"));

        // The SMS settings' statistics list it.
        settings.findViewById(R.id.sms_statics_open).performClick();
        SMSDetailStaticsActivity statics = Robolectric.buildActivity(SMSDetailStaticsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView rows = statics.findViewById(R.id.sms_detail_list);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("13900000009", ((TextView) row.findViewById(R.id.sms_detail_phone)).getText().toString());
        assertEquals(sent, ((TextView) row.findViewById(R.id.sms_detail_content)).getText().toString());
    }

    @Test
    public void anSmsPackageShowsItsPaymentCode() throws Exception {
        MarketingRoutes.settingsOf(String.valueOf(BackendServer.DEMO_SHOP_ID)).put("sms_quantity_left", 100);
        MemberSettingActivity settings = openSettings();
        View buy = settings.findViewById(R.id.sms_buy);
        waitUntil(() -> "100".contentEquals(((TextView) settings.findViewById(R.id.sms_quantity_left)).getText()));
        buy.performClick();
        BuySmsActivity packages = Robolectric.buildActivity(BuySmsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("100", ((TextView) packages.findViewById(R.id.tv_sms_left)).getText().toString());
        ListView list = packages.findViewById(R.id.lv_sms_packages);
        assertEquals(5, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        waitUntil(() -> pay.findViewById(R.id.iv_sms_qr_code).getVisibility() == View.VISIBLE);
        assertEquals(packages.getString(R.string.vip_sms_pay_scan),
                ((TextView) pay.findViewById(R.id.tv_sms_qr_message)).getText().toString());
        // That one closed unpaid adds nothing; the 888-message package, paid, adds its messages.
        String unpaid = ServiceRoutes.lastOpened();
        pay.findViewById(R.id.tv_sms_qr_close).performClick();
        list.getAdapter().getView(0, null, list).performClick();
        Dialog paid = ShadowDialog.getLatestDialog();
        waitUntil(() -> paid.findViewById(R.id.iv_sms_qr_code).getVisibility() == View.VISIBLE);
        ServiceRoutes.setPaid(ServiceRoutes.lastOpened());
        paid.findViewById(R.id.tv_sms_qr_close).performClick();
        settings.findViewById(R.id.sms_reload).performClick();
        TextView left = settings.findViewById(R.id.sms_quantity_left);
        waitUntil(() -> "988".contentEquals(left.getText()));
        assertEquals("988", left.getText().toString());
        assertEquals("WAIT", ServiceRoutes.tradeState(unpaid));
    }

    @Test
    public void aRechargeBonusRuleIsSavedAndShown() throws Exception {
        MemberSettingActivity settings = openSettings();
        settings.findViewById(R.id.vip_recharge_privilege_row).performClick();
        RechargePrivilegeActivity rules = Robolectric.buildActivity(RechargePrivilegeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        GridView grid = rules.findViewById(R.id.body);
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_recharge_amount)).setText("100");
        ((TextView) dialog.findViewById(R.id.et_give_amount)).setText("20");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals(rules.getString(R.string.create_success), ShadowToast.getTextOfLatestToast());
        // the rule went to the backend (the online sync)
        assertTrue(BackendServer.rows("t_string").stream().anyMatch(row -> String.valueOf(MemberDatabase.FIELD_TYPE_RECHARGE_RULE)
                .equals(String.valueOf(row.get("nFieldType"))) && ((Number) row.get("fSpareField1")).doubleValue() == 100));
        assertEquals(2, grid.getAdapter().getCount());
        TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.name);
        assertTrue(name.getText().toString(), name.getText().toString().contains("100"));

        MemberDatabase db = new MemberDatabase(rules);
        Cursor stored = db.queryRechargePrivileges(0, 50);
        assertTrue(stored.moveToFirst());
        assertEquals(100.0, stored.getDouble(1), 0.001);
        assertEquals(20.0, stored.getDouble(2), 0.001);
        stored.close();
        db.close();

        // A member topped up by 100 gets the bonus: balance 120, the bill's charge 120 of which 100 received.
        list.findViewById(R.id.member_list_add).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.vip_create_card_number)).setText("M100");
        ((TextView) create.findViewById(R.id.vip_create_phone)).setText("13900000100");
        ((TextView) create.findViewById(R.id.vip_create_charge_amount)).setText("0");
        create.findViewById(R.id.vip_create_submit).performClick();
        waitUntil(() -> !create.isShowing());
        ListView members = list.findViewById(R.id.member_list_view);
        members.performItemClick(null, 0, 0);
        Activity info = Robolectric.buildActivity(MemberInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.member_info_charge).performClick();
        Dialog charge = ShadowDialog.getLatestDialog();
        ((TextView) charge.findViewById(R.id.member_charge_amount)).setText("100");
        assertEquals("20.00", ((TextView) charge.findViewById(R.id.member_charge_gift_amount)).getText().toString());
        charge.findViewById(R.id.member_charge_submit).performClick();
        assertEquals("120.00", ((TextView) info.findViewById(R.id.member_info_balance)).getText().toString());
        VipModel vipModel = new VipModel(info);
        Cursor bill = vipModel.getDatabase().rawQuery("select c.fChargeAmount, c.fReceived, c.fNewAmount from t_bpartner_chargedoc c"
                + " join t_bpartner b on b._id=c.nBPartnerID where b.sNumber='M100'", null);
        assertTrue(bill.moveToFirst());
        assertEquals(120.0, bill.getDouble(0), 0.001);
        assertEquals(100.0, bill.getDouble(1), 0.001);
        assertEquals(120.0, bill.getDouble(2), 0.001);
        bill.close();
        vipModel.close();
    }
}
