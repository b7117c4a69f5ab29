package com.ixsalia.tableorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.milestone.StartScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host: Robolectric creates the Application from the manifest and launches
 * the launcher screen; each screen that a screen starts is launched in turn, and each one's visible
 * text is printed. It first starts the backend stand-in (LocalBackend). Not a test (no Test suffix):
 * run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final int MAX_SCREENS = 5;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + LocalBackend.start()
                + "; demo account " + BackendServer.DEMO_PHONE + " / " + BackendServer.DEMO_PASSWORD);
        // The user has allowed the permissions that the login screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.permissionGroup);
        Activity activity = Robolectric.buildActivity(StartScreen.class).setup().get();
        for (int i = 0; i < MAX_SCREENS && activity != null; i++) {
            Intent next = waitForNextScreen(activity);
            System.out.println("== " + activity.getClass().getName());
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            for (int step = 0; next == null && step < 5 && actAsUser(activity); step++) {
                next = waitForNextScreen(activity);
            }
            if (next == null || next.getComponent() == null) {
                System.out.println(next == null ? "   (stays here)" : "   (asks the system: " + next.getAction() + ")");
                break;
            }
            System.out.println("   -> hands on to " + next.getComponent().getClassName());
            if (next.hasExtra("crashtime")) {
                // The Application's crash handler names the report it wrote.
                System.out.println(new String(Files.readAllBytes(Paths.get(next.getStringExtra("path")))));
            }
            activity = launch(next);
        }
    }

    /** What a user does on a screen that waits for them: pages through the intro,
     * logs in with the demo account, agrees to the agreement, takes the entrance's first choice. */
    static boolean actAsUser(Activity activity) {
        View introNext = activity.findViewById(R.id.intro_next);
        if (introNext != null) {
            System.out.println("   [user taps " + ((TextView) introNext).getText() + "]");
            return introNext.performClick();
        }
        View nextStep = activity.findViewById(R.id.nextStepLayout);
        if (nextStep != null) {
            System.out.println("   [user takes the first choice]");
            return nextStep.performClick();
        }
        View agree = activity.findViewById(R.id.bt_agree);
        if (agree != null) {
            System.out.println("   [user agrees]");
            return agree.performClick();
        }
        View login = activity.findViewById(R.id.l_login);
        if (login != null && login.isEnabled()) {
            System.out.println("   [user logs in as " + BackendServer.DEMO_PHONE + "]");
            ((TextView) activity.findViewById(R.id.l_userPhone)).setText(BackendServer.DEMO_PHONE);
            ((TextView) activity.findViewById(R.id.l_password)).setText(BackendServer.DEMO_PASSWORD);
            return login.performClick();
        }
        return false;
    }

    /** Runs the main looper (and lets worker threads post to it) until the screen starts another. */
    public static Intent waitForNextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
