package pos.pending.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.VipCallback;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;

import app.pay.settings.PosSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/** A phone order settled from the table-order screen goes through the pending-order presenter and is held on this POS. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOrderTest {

    private final TableOrderActivityTest backend = new TableOrderActivityTest();

    @Before
    public void startBackend() throws Exception {
        backend.startBackend();
    }

    @After
    public void stopBackend() {
        PosSettings.getInstance().setSelectConnect(0);
        backend.stopBackend();
    }

    /** Taps Fried rice, takes the customer as the settlement's member and settles: a phone order. */
    private static void settlePhoneOrder(ExtendedTableOrderActivity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Fried rice".equals(((Product) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        VipProfileEntity customer = new VipProfileEntity();
        customer.ID = 7;
        customer.name = "Li Lei";
        customer.phone = "13900000001";
        customer.address = "5 Park Road";
        // The member chosen for the settlement (the screen's own member callback).
        Constructor<?> callback = Class.forName("com.ixsalia.tableorder.main.SettlementMemberCallback")
                .getDeclaredConstructor(TableOrderActivity.class);
        callback.setAccessible(true);
        ((VipCallback) callback.newInstance(activity)).onMemberSelected(customer);
        activity.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
        ((android.widget.CompoundButton) settle.findViewById(R.id.settle_delivery)).setChecked(true);
        settle.findViewById(R.id.settle_submit).performClick();
    }

    private static ArrayList<PendingFullOrderDetail.OrderHeader> held(ExtendedTableOrderActivity activity) {
        PendingOrderModel model = new PendingOrderModel(activity);
        ArrayList<PendingFullOrderDetail.OrderHeader> held = model.queryOrderHeaders("");
        model.close();
        return held;
    }

    private static int cartLines(ExtendedTableOrderActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView cart = activity.findViewById(R.id.selected_list);
        return cart.getAdapter().getCount() - cart.getHeaderViewsCount() - cart.getFooterViewsCount();
    }

    @Test
    public void aPhoneOrderOfAPosThatIsNotTheHostGoesToTheTableService() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        settlePhoneOrder(activity);
        for (int i = 0; i < 50 && cartLines(activity) > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, cartLines(activity));
        assertTrue(BackendServer.calls().contains("path:/order/order"));
        assertTrue(held(activity).isEmpty());
    }
}
