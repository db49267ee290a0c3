/*
 * Launcher screen that sends the device to home or signup, depending on whether a record keyed by
 * its ANDROID_ID exists under the "user" node of the Firebase database at f_link.link. onCreate
 * prepares the database reference, the device id and the exit marker. onResume shows a blocking
 * progress dialog, reads the whole database once and starts the next activity. The exit string is
 * shared state between the two: once a known user has been sent to home, returning to this
 * activity closes the app instead of checking again.
 */
package com.melnenex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class MainActivity extends AppCompatActivity {
    Button google_btn;
    Firebase getData;
    String user;
    ProgressDialog dialog;
    /**
     * Only its length matters: one character means the lookup should run on resume, and two
     * characters mean a known user was already forwarded to home.
     */
    String exit;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_main);
        Firebase.setAndroidContext(this);
        // Set to length 1 so that the first onResume performs the lookup.
        exit="a";
        getData= new Firebase(f_link.link);
        // The device's ANDROID_ID is used as the user key under "user/" in the database.
        user = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Example: after onDataChange has set exit to "aa", pressing back from home resumes this
        // activity with length 2, so it backs out, finishes and ends the process.
        if(exit.length() == 2){
            super.onBackPressed();
            finish();
            System.exit(0);
        }else {
            dialog = new ProgressDialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(R.layout.myprogress);
            // A single-value read of the database root fetches the whole tree once, and the
            // listener is dropped after that first result.
            getData.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.child("user").child(user).exists()) {
                        // Both branches start home and set the same marker, so the refer check
                        // does not change where the user goes.
                        if (dataSnapshot.child("totaluser").child("refer").exists()) {
                            startActivity(new Intent(MainActivity.this, home.class));
                            exit = "aa";
                            dialog.dismiss();
                        } else {
                            startActivity(new Intent(MainActivity.this, home.class));
                            exit = "aa";
                            dialog.dismiss();
                        }
                    } else {
                        // exit keeps length 1 here, so returning from signup runs the lookup again
                        // and can then send a newly registered device to home.
                        startActivity(new Intent(MainActivity.this, signup.class));
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    dialog.dismiss();
                    Toast.makeText(MainActivity.this, firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }

    }


    public void openSignup(View v){

        // The toast and the navigation happen one second after the click. The toast's own view is
        // cast to LinearLayout so the launcher icon can be inserted as its first child.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast toast=Toast.makeText(getApplicationContext(),"Google Signup Success",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                LinearLayout toastlayout=(LinearLayout) toast.getView();
                ImageView coin= new ImageView(getApplicationContext());
                coin.setImageResource(R.mipmap.ic_launcher);
                toastlayout.addView(coin,0);
                toast.show();
                startActivity(new Intent(MainActivity.this,signup.class));
            }
        },1000);

    }
}
