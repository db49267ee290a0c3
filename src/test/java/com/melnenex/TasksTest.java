/*
 * Tests the home screen and the task cycle against the database. tasks seeds a user and task
 * counts for a fresh device, then waits until the tasks screen shows the view count out of 72.
 * From there the tests check screen switching, which task type go picks, and that completing a
 * task raises the right counter and income by EARN.
 */
package com.melnenex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /** Opens home, clicks the given button (none for 0) and waits for the expected screen. */
    static home open(int button, Class<?> screen) {
        home activity = Robolectric.buildActivity(home.class).setup().get();
        // 0 means no click; generated resource ids are never 0.
        if (button != 0) activity.findViewById(button).performClick();
        shows(activity, screen);
        return activity;
    }

    private static void shows(home activity, Class<?> screen) {
        // Fragment commits run on the main looper, so the expected screen is polled for instead of
        // checked once.
        Db.until(() -> screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
    }

    /** A device with a user and today's task at the given counts, on the tasks screen once they show. */
    private static home tasks(String id, int views, int total) {
        Db.signedUp(id, "10");
        // Counts are written as strings, the same way main_earn stores them, and the user starts
        // with income 10.
        Db.write("task/" + id, Db.map("view", "" + views, "total", "" + total));
        home activity = open(0, content_frag.class);
        TextView shown = activity.findViewById(R.id.imptxt);
        Db.until(() -> shown.getText().toString().equals(views + " / 72"));
        return activity;
    }

    @Test
    public void homeShowsTasksFirstCreatedAtZeroAndEachButtonItsScreen() {
        String id = Db.newDevice("home");
        Db.signedUp(id, "0");
        home activity = open(0, content_frag.class);
        // Opening the tasks screen for a device with no task record creates one with both counters
        // at "0".
        Db.until(() -> Db.read("task/" + id + "/total").exists());
        assertEquals(Db.map("view", "0", "total", "0"), Db.value("task/" + id));
        int[] buttons = {R.id.wallet, R.id.request, R.id.notification, R.id.share, R.id.tasks};
        Class<?>[] screens = {WalletFragment.class, RequestFragment.class, NotificationFragment.class,
                ShareFragment.class, content_frag.class};
        // left and wallet keep the views of screens that are later replaced, to prove they stop
        // updating.
        TextView left = activity.findViewById(R.id.imptxt), wallet = null;
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shows(activity, screens[i]);
            if (i == 0) wallet = activity.findViewById(R.id.errort);
        }
        // Screens that were left no longer follow the database.
        Db.write("user/" + id + "/income", "600");
        Db.write("task/" + id + "/view", "1");
        TextView shown = activity.findViewById(R.id.imptxt);
        Db.until(() -> shown.getText().toString().equals("1 / 72"));
        assertNotEquals("1 / 72", left.getText().toString());
        assertFalse(wallet.getText().toString().startsWith("Request"));
    }

    @Test
    public void goOpensTheNextTaskOrSaysDone() {
        // Each case is {views, total, expected type extra}; null means no task starts, which the
        // cases expect at 72 views and above.
        Object[][] cases = {{12, 0, "ii"}, {12, 1, "i"}, {5, 0, "i"}, {60, 4, "iii"}, {72, 6, null}, {73, 6, null}};
        for (Object[] c : cases) {
            ShadowToast.reset();
            home activity = tasks(Db.newDevice("go"), (int) c[0], (int) c[1]);
            activity.findViewById(R.id.go).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (c[2] == null) {
                assertNull(next);
                assertEquals("Today TaskCompleted", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(main_earn.class.getName(), next.getComponent().getClassName());
                assertEquals(c[2], next.getStringExtra("type"));
            }
        }
    }

    private static void complete(Intent intent) {
        main_earn activity = Robolectric.buildActivity(main_earn.class, intent).setup().get();
        activity.findViewById(R.id.done).performClick();
        // The wait lasts until main_earn's snapshot has arrived and its writes have been issued.
        Db.until(activity::isFinishing);
    }

    @Test
    public void viewFromTasksScreenCountsAndEarns() {
        String id = Db.newDevice("view");
        home activity = tasks(id, 3, 0);
        activity.findViewById(R.id.go).performClick();
        complete(shadowOf(activity).getNextStartedActivity());
        TextView shown = activity.findViewById(R.id.imptxt);
        Db.until(() -> shown.getText().toString().equals("4 / 72"));
        // A view task leaves total alone, while 3 views become 4 and income goes from 10 to 11.
        assertEquals("0", Db.value("task/" + id + "/total"));
        assertEquals("" + (10 + main_earn.EARN), Db.value("user/" + id + "/income"));
    }

    @Test
    public void clickAndInstallCountInTotalAndEarn() {
        for (String type : new String[] {"ii", "iii"}) {
            String id = Db.newDevice(type);
            // Click and install both count in total, so 4 becomes 5 while views stay at 60.
            tasks(id, 60, 4);
            complete(new Intent().putExtra("type", type));
            assertEquals(Db.map("view", "60", "total", "5"), Db.value("task/" + id));
            assertEquals("" + (10 + main_earn.EARN), Db.value("user/" + id + "/income"));
        }
    }
}
