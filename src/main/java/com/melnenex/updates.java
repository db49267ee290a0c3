/*
 * Shows one update message read once from a Firebase database, covering the screen with a progress
 * dialog until the read answers. onCreate shows the dialog and then attaches a one-shot listener
 * whose callbacks fill the text view and dismiss the dialog; openhome moves on to the home screen.
 */
package com.melnenex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class updates extends AppCompatActivity {
    Firebase getnoti;
    TextView noti;
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);
        // Must run before the Firebase reference is created below.
        Firebase.setAndroidContext(this);
        noti= findViewById(R.id.noti);

        dialog = new ProgressDialog(updates.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        // Set after show, so the custom layout replaces the dialog's default content.
        dialog.setContentView(R.layout.myprogress);
        getnoti=new Firebase(f_link.link);
        getnoti.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When noti/1 is absent the text keeps its layout value, but the dialog still
                // closes.
                if (dataSnapshot.child("noti").child("1").exists()){
                    noti.setText(dataSnapshot.child("noti").child("1").getValue().toString());
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A failed read also closes the dialog, and the error goes into a short toast.
                dialog.dismiss();
                Toast.makeText(updates.this, firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void openhome(View v) {

        // This activity is not finished, so Back returns here.
        startActivity(new Intent(this, home.class));

    }
}
