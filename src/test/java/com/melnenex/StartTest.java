/*
 * Drives start-up end to end against the database. MainActivity must route a known device home and
 * a new one to signup. The suite also covers the delayed sign-up toast, signup's write and its
 * empty-input guard, the updates notice, the denied-read path and the demo insert. Every test
 * starts from a fresh device id and waits with Db.until instead of fixed sleeps.
 */
package com.melnenex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The host's part: a device at targetSdk 28 gives a toast the platform's LinearLayout holding the text. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Delegating to ShadowToast keeps the text that getTextOfLatestToast reports, while
            // the added layout gives getView() children to inspect.
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout layout = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setText(text);
            layout.addView(message);
            toast.setView(layout);
            return toast;
        }
    }

    static MainActivity launch() {
        // MainActivity decides its route only after an asynchronous read, so the test waits for a
        // started activity instead of checking at once.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Db.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void launchSendsKnownDeviceHomeNewDeviceToSignup() {
        String id = Db.newDevice("known");
        Db.signedUp(id, "0");
        assertEquals(home.class.getName(), Db.next(launch()));
        Db.newDevice("new");
        // This device has no user record, so it is sent to signup.
        assertEquals(signup.class.getName(), Db.next(launch()));
    }

    @Test
    @Config(shadows = ToastWithView.class)
    public void googleSignupToastsWithCoinAfterOneSecondThenOpensSignup() {
        Db.newDevice("google");
        MainActivity activity = launch();
        // Consumes the automatic routing start, so that later next calls see only the start caused
        // by the click.
        Db.next(activity);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        // At 999 ms nothing has started yet; one more millisecond reaches the one-second delay,
        // which shows the toast and starts signup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(Db.next(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        LinearLayout toast = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) toast.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("Google Signup Success", ((TextView) toast.getChildAt(1)).getText().toString());
        assertEquals(signup.class.getName(), Db.next(activity));
    }

    /**
     * Fills the number field and presses the second child of the field's parent, which the layout
     * places as the register button.
     */
    private static signup signUp(String number) {
        signup activity = Robolectric.buildActivity(signup.class).setup().get();
        EditText field = activity.findViewById(R.id.number);
        field.setText(number);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        return activity;
    }

    @Test
    public void signupRegistersDeviceOpensUpdatesAndNextLaunchGoesHome() {
        String id = Db.newDevice("signup");
        signup activity = signUp("5550123");
        assertEquals(updates.class.getName(), Db.next(activity));
        assertTrue(activity.isFinishing());
        assertEquals(Db.map("number", "5550123", "income", "0", "R", "0"), Db.value("user/" + id));
        // The device now has a user record, so a new launch routes home.
        assertEquals(home.class.getName(), Db.next(launch()));
    }

    @Test
    public void signupWithoutNumberWritesNothingAndStays() {
        String id = Db.newDevice("empty");
        // A single space trims to empty, so register returns before any write or finish.
        assertFalse(signUp(" ").isFinishing());
        assertEquals("Enter your Paytm mobile number", ShadowToast.getTextOfLatestToast());
        assertFalse(Db.read("user/" + id).exists());
    }

    @Test
    public void updatesShowsNoticeAndOpensHome() {
        Db.newDevice("updates");
        Db.write("noti/1", "Double income today");
        updates activity = Robolectric.buildActivity(updates.class).setup().get();
        TextView noti = activity.findViewById(R.id.noti);
        Db.until(() -> noti.getText().toString().equals("Double income today"));
        ((ViewGroup) noti.getParent()).getChildAt(1).performClick();
        assertEquals(home.class.getName(), Db.next(activity));
    }

    @Test
    public void deniedReadClosesTheDialogAndSaysWhy() {
        Db.newDevice("denied");
        // The test relies on a "closed" node making reads fail with permission denied. The finally
        // block removes it by writing null, so later tests read normally.
        Db.write("closed", "1");
        Runnable[] starts = {() -> Robolectric.buildActivity(MainActivity.class).setup(),
                () -> Robolectric.buildActivity(updates.class).setup(), () -> TasksTest.open(R.id.request, RequestFragment.class)};
        try {
            for (Runnable start : starts) {
                ShadowToast.reset();
                start.run();
                // Each start opens a dialog, and the failed read must dismiss it and show the
                // error as a toast.
                Db.until(() -> !ShadowDialog.getLatestDialog().isShowing());
                assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            Db.write("closed", null);
        }
    }

    @Test
    public void demoInsertsSampleRow() {
        Db.newDevice("demo");
        Robolectric.buildActivity(demo.class).setup();
        assertEquals("Data Inserted Successfully into Firebase Database", ShadowToast.getTextOfLatestToast());
        // demo writes under the root-level his node with a generated key, so the check matches a
        // substring of the map's text.
        assertTrue(Db.value("his").toString().contains("studentName=sample_user"));
    }
}
