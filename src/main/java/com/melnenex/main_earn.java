/*
 * Shows one task of the kind given in the "type" extra. When its button is pressed, it reads the
 * whole database once, raises this device's task counter by one and its income by EARN, then
 * closes. The device is keyed by its ANDROID_ID under task/ and user/, and both counters are
 * stored as decimal strings.
 */
package com.melnenex;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class main_earn extends AppCompatActivity {
    // Income that one completed task earns.
    static final int EARN=1;

    Firebase getData;
    TextView task;
    String type,user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_earn);
        Firebase.setAndroidContext(this);
        type=getIntent().getStringExtra("type");
        task=findViewById(R.id.task);
        // "i" means view and "ii" means click; any other value is treated as install.
        task.setText(type.equals("i")?"View task":type.equals("ii")?"Click task":"Install task");
        getData= new Firebase(f_link.link);
        user = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    public void complete(View v){
        // A single-value listener on the root delivers both counters in one snapshot, and each is
        // then written back separately.
        getData.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A view counts in "view"; clicks and then installs count in "total".
                String count=type.equals("i")?"view":"total";
                // Example: a view counter of "3" becomes "4", and income "10" becomes "11" with
                // EARN at 1.
                int done=Integer.parseInt(dataSnapshot.child("task").child(user).child(count).getValue().toString());
                int income=Integer.parseInt(dataSnapshot.child("user").child(user).child("income").getValue().toString());
                getData.child("task").child(user).child(count).setValue(String.valueOf(done+1));
                getData.child("user").child(user).child("income").setValue(String.valueOf(income+EARN));
                // finish is reached only from the callback, so the activity stays open until the
                // snapshot arrives; the tests wait on isFinishing for exactly this.
                finish();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }
}
