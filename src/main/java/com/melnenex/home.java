/*
 * Hosts one screen at a time in R.id.container: the tasks screen on first creation, then whichever
 * screen a button's onClick handler names. Each switch replaces the current fragment without a
 * back-stack entry, so Back leaves the activity instead of returning to the previous screen.
 */
package com.melnenex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation the fragment manager restores the shown screen itself, and replacing again
        // would discard it.
        if(savedInstanceState==null){
            show(new content_frag());
        }
    }

    public void openTasks(View v){
        show(new content_frag());
    }

    public void openWallet(View v){
        show(new WalletFragment());
    }

    public void openRequest(View v){
        show(new RequestFragment());
    }

    public void openNotification(View v){
        show(new NotificationFragment());
    }

    public void openShare(View v){
        show(new ShareFragment());
    }

    private void show(Fragment screen){
        getSupportFragmentManager().beginTransaction().replace(R.id.container,screen).commit();
    }
}
