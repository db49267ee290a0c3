/*
 * Registers this device. The trimmed number typed in is stored under user/<ANDROID_ID>, with
 * income and R both set to "0"; then the updates screen opens and this one closes. An empty entry
 * only shows a toast and writes nothing.
 */
package com.melnenex;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.firebase.client.Firebase;

public class signup extends AppCompatActivity {
    EditText number;
    Firebase users;
    String user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Firebase.setAndroidContext(this);
        number=findViewById(R.id.number);
        users=new Firebase(f_link.link+"user/");
        user = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    public void register(View v){
        String num=number.getText().toString().trim();
        if(num.isEmpty()){
            Toast.makeText(this,"Enter your Paytm mobile number",Toast.LENGTH_SHORT).show();
            return;
        }
        // These are three separate child writes. Every value is a string, which matches how
        // main_earn parses income.
        users.child(user).child("number").setValue(num);
        users.child(user).child("income").setValue("0");
        users.child(user).child("R").setValue("0");
        startActivity(new Intent(signup.this,updates.class));
        finish();
    }
}
