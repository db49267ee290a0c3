/*
 * Shows this device's wallet and lets the user redeem a fixed payout. A persistent listener on the
 * "user/" node reads the device's income, R and number fields into fields of this fragment. The
 * redeem button's click handler later uses those cached values to write the new totals and to
 * record the redemption under "redems/" and "his/". The button is enabled only after an update has
 * shown income of at least 500. The listener is stored in wallet and removed in onDestroyView.
 */
package com.melnenex;

import android.app.ProgressDialog;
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

public class WalletFragment extends Fragment {

    Button req;
    Firebase getAll,redems;
    TextView errortxt;
    String user;
    ProgressDialog dialog;
    String    num;
    /**
     * Cached from the last snapshot and reused by the click handler. The database holds them as
     * strings, so they are parsed on read and written back with String.valueOf.
     */
    int income,redeemed;
    Firebase his;
    ValueEventListener wallet;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wallet,container,false);
        req=view.findViewById(R.id.req);
        errortxt=view.findViewById(R.id.errort);

        Firebase.setAndroidContext(getContext());
        getAll= new Firebase(f_link.link+"user/");
        redems= new Firebase(f_link.link+"redems/");
        user = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        his=new Firebase(f_link.link+"his/"+user+"/");
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        wallet=getAll.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The listener covers the whole "user/" node, so a change to any user runs this
                // callback, which then rereads this device's child.
                income=Integer.parseInt(dataSnapshot.child(user).child("income").getValue().toString());
                redeemed=Integer.parseInt(dataSnapshot.child(user).child("R").getValue().toString());
                num=dataSnapshot.child(user).child("number").getValue().toString();


                // The balance text divides income by 50, so the 500 threshold shows as Rs 10.0,
                // matching the 10rs request; an income of 250 shows as Rs 5.0 with the button
                // disabled.
                if (income>=500)
                {
                    errortxt.setText("Request 10rs Paytm cash to "+num);
                    req.setEnabled(true);
                }
                else {
                    errortxt.setText("Your Have Rs "+(income/50.0)+" balance. You can make request of 10rs");
                    req.setEnabled(false);
                }

                if (dialog.isShowing()){
                    dialog.dismiss();
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                dialog.dismiss();
                Toast.makeText(getActivity(), firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: income 730 and R 500 become "230" and "1000". These writes fire the
                // listener again, which reloads income and disables the button because 230 is
                // below 500.
                getAll.child(user).child("income").setValue(String.valueOf(income-500));
                getAll.child(user).child("R").setValue(String.valueOf(redeemed+500));
                // One push key generated under his/ is reused for both the redems entry and the
                // history entry, which links the two records. The history fields use the
                // StudentDetails property names so that RequestFragment can read them as rows.
                String key= his.push().getKey();
                redems.child(user).child(key).child(num).setValue("10rs Paytm");
                Toast.makeText(getActivity(), "Redem Success", Toast.LENGTH_SHORT).show();
                his.child(key).child("studentName").setValue(num);
                his.child(key).child("studentPhoneNumber").setValue("10rs to Paytm");
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getAll.removeEventListener(wallet);
    }
}
