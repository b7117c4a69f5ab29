package app.push.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.mealorder.ExtendedMealOrderActivity;
import com.ixsalia.opentable.pos.PresenterTimeout;
import com.ixsalia.smartorder.entrance.EntranceActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The boss password that guards leaving the ordering screen for the entrance. */
@RunWith(RobolectricTestRunner.class)
public class PasswordDialogTest extends ServicesTestBase {
    private Activity screen;

    @After
    public void endTimeout() throws Exception {
        PresenterTimeout.end(screen);
    }

    @Test
    public void theBossPasswordSwitchesModeAndAWrongOneIsRefused() throws Exception {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(2);
        preferences.close();
        Intent ordering = logIn();
        assertEquals(ExtendedMealOrderActivity.class.getName(), ordering.getComponent().getClassName());
        screen = Robolectric.buildActivity(ExtendedMealOrderActivity.class, ordering).setup().get();

        PasswordDialog dialog = new PasswordDialog(screen);
        dialog.show();
        dialog.getInputField().setText("654321");
        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals(screen.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        dialog.getInputField().setText(BackendServer.DEMO_PASSWORD);
        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals(EntranceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theBossPasswordFieldTakesTextFromTheKeyboard() throws Exception {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(2);
        preferences.close();
        screen = Robolectric.buildActivity(ExtendedMealOrderActivity.class, logIn()).setup().get();

        PasswordDialog dialog = new PasswordDialog(screen);
        dialog.show();
        assertEquals(InputType.TYPE_CLASS_TEXT, dialog.getInputField().getInputType() & InputType.TYPE_MASK_CLASS);
        dialog.dismiss();
    }
}
