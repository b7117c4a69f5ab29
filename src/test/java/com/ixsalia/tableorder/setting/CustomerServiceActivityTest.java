package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer-service screen (no route: nothing in the app starts it): its title bar and the QR code's hint. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest extends ServicesTestBase {

    @Test
    public void itOpensWithItsTitleAndTheQrCodeHint() throws Exception {
        logIn();
        CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        TextView title = screen.getWindow().getDecorView().findViewById(R.id.ui_titlebar_txt);
        assertEquals(screen.getString(R.string.customer_service_title), title.getText().toString());
        assertEquals(screen.getString(R.string.customer_service_qrcode_tip), ((TextView) screen.findViewById(R.id.tv)).getText().toString());
    }
}
