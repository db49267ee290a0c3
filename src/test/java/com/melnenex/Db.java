/*
 * Each test gets a unique ANDROID_ID, so rows left by earlier tests in the shared database never
 * collide. write and read wrap the asynchronous client by registering a callback and pumping the
 * main looper until it fires. signedUp seeds the same user record that signup writes, and next
 * reports which activity was launched.
 */
package com.melnenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Test helper: a device id of its own per test, and reads and writes through the app's database client. */
class Db {

    static void signedUp(String id, String income) {
        write("user/" + id, map("number", "5550100", "income", income, "R", "0"));
    }

    static String newDevice(String name) {
        // The nanoTime suffix keeps ids distinct across tests that reuse the same name.
        String id = name + System.nanoTime();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        // The client gets its context here, before any reference in write or read is built.
        Firebase.setAndroidContext(RuntimeEnvironment.getApplication());
        return id;
    }

    /** The client's callbacks arrive on the paused main looper: runs it until the condition holds. */
    static void until(BooleanSupplier condition) {
        // At most 1000 rounds of idling plus a 10 ms pause each, so roughly ten seconds pass
        // before the final assertion fails the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments are taken in pairs. An odd count throws on the last key's missing value, and a
        // non-String key fails the cast.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static void write(String path, Object value) {
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        // The completion listener sets done whether or not an error is passed, so write returns
        // once the server has answered either way.
        new Firebase(f_link.link + path).setValue(value, (error, ref) -> done.set(true));
        until(done::get);
    }

    static DataSnapshot read(String path) {
        AtomicReference<DataSnapshot> got = new AtomicReference<>();
        new Firebase(f_link.link + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got.set(snapshot);
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        // onCancelled leaves got null, so a refused read ends with until's assertion failing.
        until(() -> got.get() != null);
        return got.get();
    }

    static Object value(String path) {
        return read(path).getValue();
    }

    /** The class name of the activity that the given one started next, or null. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
