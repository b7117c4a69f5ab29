package com.ixsalia.wallet;

import com.ixsalia.common.ServicesTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.member.MemberTest;
import com.ixsalia.takeaway.TakeOutOrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.BackendServer;
import server.WalletRoutes;

/** The wallet's withdrawal, from the main settings, with the wallet service of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsTest extends ServicesTestBase {

    @Test
    public void aWrongTradePasswordRefusesTheWithdrawal() throws Exception {
        Intent intent = MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_item_wallet);
        // The login reads the wallet in the background (StartupTask).
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().equals("com.ixsalia.common.init.StartupTask")));
        Withdrawals screen = Robolectric.buildActivity(Withdrawals.class, intent).setup().get();
        assertEquals("500.00", ((TextView) screen.findViewById(R.id.balance)).getText().toString());
        ((TextView) screen.findViewById(R.id.amount)).setText("50");
        ((TextView) screen.findViewById(R.id.password)).setText("111111");
        assertTrue(screen.reflect.isEnabled());
        screen.reflect.performClick();
        waitUntil(() -> screen.walletFail.length() > 0);
        assertEquals("Wrong trade password", screen.walletFail.getText().toString());
        assertTrue(BackendServer.calls().contains("path:wallet/token"));
        assertFalse(BackendServer.calls().contains("path:wallet/withdraw"));
        assertEquals(500.0, WalletRoutes.balanceOf(String.valueOf(BackendServer.DEMO_SHOP_ID)), 0.001);
        assertFalse(screen.isFinishing());

        // With the right one the amount is paid out.
        ((TextView) screen.findViewById(R.id.password)).setText(WalletRoutes.DEMO_TRADE_PASSWORD);
        screen.reflect.performClick();
        waitUntil(screen::isFinishing);
        assertEquals(450.0, WalletRoutes.balanceOf(String.valueOf(BackendServer.DEMO_SHOP_ID)), 0.001);
        Withdrawals again = Robolectric.buildActivity(Withdrawals.class, intent).setup().get();
        assertEquals("450.00", ((TextView) again.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void anAlipayAccountIsBoundAfterTheTradePasswordIsChecked() throws Exception {
        Intent intent = MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_item_wallet);
        Withdrawals screen = Robolectric.buildActivity(Withdrawals.class, intent).setup().get();
        screen.findViewById(R.id.replace).performClick();
        BindingAlipay binding = Robolectric.buildActivity(BindingAlipay.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        binding.password.setText(WalletRoutes.DEMO_TRADE_PASSWORD);
        binding.validate.performClick();
        waitUntil(() -> binding.binding_l.getVisibility() == View.VISIBLE);
        binding.alipayAccount.setText("ann@example.com");
        binding.alipayName.setText("Ann");
        binding.binding.performClick();
        waitUntil(binding::isFinishing);
        assertTrue(binding.isFinishing());
        assertEquals("Ann ann@example.com", WalletRoutes.alipayAccountOf(String.valueOf(BackendServer.DEMO_SHOP_ID)));
        assertEquals("ann@example.com", binding.ixsaliaPreferenceManager.getAlipayBindingInfo());
        // The withdrawal screen shows the bound account.
        Withdrawals again = Robolectric.buildActivity(Withdrawals.class, intent).setup().get();
        assertEquals("Ann", again.userName.getText().toString());
    }
}
