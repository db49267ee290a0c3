/*
 * Checks the wallet and request screens against seeded user and history records. wallet opens the
 * wallet screen for a given income and waits for its text. The cases are a 600 balance redeeming
 * 500, a 499 balance too small to redeem, and a request list built from two history entries.
 */
package com.melnenex;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static TextView wallet(String id, String income) {
        Db.signedUp(id, income);
        TextView text = TasksTest.open(R.id.wallet, WalletFragment.class).findViewById(R.id.errort);
        Db.until(() -> text.getText().length() > 0);
        return text;
    }

    @Test
    public void redeemTakes500AndWritesHistory() {
        String id = Db.newDevice("redeem");
        TextView text = wallet(id, "600");
        Button req = text.getRootView().findViewById(R.id.req);
        // Income 600 is at least 500, so the screen offers a 10 rs request to the stored number
        // and enables the button.
        assertEquals("Request 10rs Paytm cash to 5550100", text.getText().toString());
        assertTrue(req.isEnabled());

        req.performClick();
        assertEquals("Redem Success", ShadowToast.getTextOfLatestToast());
        Db.until(() -> !req.isEnabled());
        // 500 moves from income to R: 600 leaves 100, and R goes from 0 to 500.
        assertEquals(Db.map("number", "5550100", "income", "100", "R", "500"), Db.value("user/" + id));
        DataSnapshot redem = Db.read("redems/" + id).getChildren().iterator().next();
        assertEquals(Db.map("5550100", "10rs Paytm"), redem.getValue());
        // The history entry is stored under the same generated key as the redems entry.
        assertEquals(Db.map(redem.getKey(), Db.map("studentName", "5550100", "studentPhoneNumber", "10rs to Paytm")),
                Db.value("his/" + id));
    }

    @Test
    public void under500ShowsBalanceAndNoRequest() {
        TextView text = wallet(Db.newDevice("poor"), "499");
        // 499 shows as Rs 9.98, that is income divided by 50, just as 500 maps to 10 rs.
        assertEquals("Your Have Rs 9.98 balance. You can make request of 10rs", text.getText().toString());
        assertFalse(text.getRootView().findViewById(R.id.req).isEnabled());
    }

    @Test
    public void requestListsThisDevicesHistory() {
        String id = Db.newDevice("history");
        Db.write("his/" + id + "/a", Db.map("studentName", "5550121", "studentPhoneNumber", "10rs to Paytm"));
        Db.write("his/" + id + "/b", Db.map("studentName", "5550122", "studentPhoneNumber", "20rs to Paytm"));
        RecyclerView list = TasksTest.open(R.id.request, RequestFragment.class).findViewById(R.id.recyclerView);
        Db.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measuring and laying out makes the RecyclerView create its item views, which getChildAt
        // then reads in order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < 2; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.ShowStudentNameTextView);
            TextView number = list.getChildAt(i).findViewById(R.id.ShowStudentNumberTextView);
            assertEquals("555012" + (i + 1), name.getText().toString());
            assertEquals((i + 1) + "0rs to Paytm", number.getText().toString());
        }
    }
}
