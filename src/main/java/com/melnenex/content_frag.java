/*
 * Tracks a device's daily task progress and launches the next task in main_earn. A persistent
 * listener on "task/" reads this device's two counters, view and total, into fields, and creates
 * both as "0" the first time the device appears. The go button then chooses one of three task
 * types from those cached values. At every multiple of 12 views, the button keeps offering a click
 * or install task until total reaches that checkpoint's count. The listener is kept in tasks and
 * detached in onDestroyView.
 */
package com.melnenex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class content_frag extends Fragment{

    ProgressDialog dialog;
    Firebase getTask;
    Button go;
    TextView imptxt,click,install;
    String user;
    /**
     * Cached counters from the last snapshot. views is displayed out of 72, and total fills the
     * click counter for 0 to 4 and the install counter for 5 and 6.
     */
    int views,total;
    ValueEventListener tasks;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_content_frag,container,false);
        Firebase.setAndroidContext(getContext());

        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);

        go=view.findViewById(R.id.go);
        imptxt=view.findViewById(R.id.imptxt);
        click=view.findViewById(R.id.click);
        install=view.findViewById(R.id.install);

        getTask= new Firebase(f_link.link+"task/");
        user = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The listener covers all of "task/", so an update for any device runs this callback; only
        // this device's child is read.
        tasks=getTask.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {

                // Whether total exists decides between the first-run setup and the normal display.
                if(dataSnapshot.child(user).child("total").exists()) {

                    views = Integer.parseInt(dataSnapshot.child(user).child("view").getValue().toString());
                    total =Integer.parseInt(dataSnapshot.child(user).child("total").getValue().toString());
                    imptxt.setText(views+" / 72");

                    // Values 0 to 4 update only the click text, and 5 and 6 update only the
                    // install text, so the click counter keeps its last value once installs begin.
                    // Any other value updates neither.
                    if (total == 0){

                        click.setText("0 / 4");
                    }else if (total == 1){

                        click.setText("1 / 4");
                    }else if (total == 2){

                        click.setText("2 / 4");
                    }else if (total == 3){

                        click.setText("3 / 4");
                    }else if (total == 4){

                        click.setText("4 / 4");
                    }else if (total == 5){
                        install.setText("1 / 2");
                    }else if (total == 6){
                        install.setText("2 / 2");
                    }

                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }

                }else {

                    // Writing both counters fires this listener again, which then takes the
                    // display branch. The progress dialog stays up until that second callback
                    // dismisses it.
                    getTask.child(user).child("view").setValue("0");
                    getTask.child(user).child("total").setValue("0");

                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                dialog.dismiss();
                Toast.makeText(getActivity(), firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Each multiple of 12 is a checkpoint where total must equal views/12 before
                    // more view tasks are offered. Example: views 24 and total 1 starts a click
                    // task, and once total is 2 the same views value starts a view task again.
                    if(views == 12){
                        if(total == 1){
                            startimp();
                        }else {
                            startclick();
                        }
                    }else if(views == 24){
                        if(total == 2){
                            startimp();
                        }else {
                            startclick();
                        }
                    }else if(views == 36){
                        if(total == 3){
                            startimp();
                        }else {
                            startclick();
                        }
                    }else if(views == 48){
                        if(total == 4){
                            startimp();
                        }else {
                            startclick();
                        }
                    }else if(views == 60){
                        if(total == 5){
                            startimp();
                        }else {
                            startins();
                        }
                    }else if(views == 72){
                        if(total == 6) {

                                Toast.makeText(getActivity(), "Today TaskCompleted", Toast.LENGTH_SHORT).show();

                        }else {
                            startins();
                        }
                    }else if (views>72){
                        Toast.makeText(getActivity(), "Today TaskCompleted", Toast.LENGTH_SHORT).show();
                    }else {
                        startimp();
                    }
            }
        });

        return view;
    }

    /**
     * The three launchers differ only in the "type" extra given to main_earn: "iii" is used where
     * the install counter applies, "ii" where the click counter applies, and "i" for ordinary
     * views.
     */
    private void startins() {

            Intent i=new Intent(getActivity(),main_earn.class);
            i.putExtra("type","iii");
            startActivity(i);
    }

    private void startclick() {
            Intent i=new Intent(getActivity(),main_earn.class);
            i.putExtra("type","ii");
            startActivity(i);
    }

    private void startimp() {
            Intent i=new Intent(getActivity(),main_earn.class);
            i.putExtra("type","i");
             startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops the listener from updating text views after the fragment's view is
        // destroyed.
        getTask.removeEventListener(tasks);
    }
}
