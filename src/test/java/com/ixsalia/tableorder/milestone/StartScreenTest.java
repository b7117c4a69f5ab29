package com.ixsalia.tableorder.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.AppStart;
import com.ixsalia.tableorder.pos.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void firstRunShowsTheIntroAndLaterRunsTheLogin() throws Exception {
        StartScreen first = Robolectric.buildActivity(StartScreen.class).setup().get();
        Intent next = AppStart.waitForNextScreen(first);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        StartScreen second = Robolectric.buildActivity(StartScreen.class).setup().get();
        assertEquals(LoginActivity.class.getName(), AppStart.waitForNextScreen(second).getComponent().getClassName());
    }
}
