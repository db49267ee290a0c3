/*
 * Shows this device's history entries as a live list. onCreateView opens the "his/<ANDROID_ID>/"
 * node, shows a blocking progress dialog and registers a persistent value listener. Each change
 * rebuilds the whole list of StudentDetails and swaps in a new adapter. The listener is kept in
 * history so that onDestroyView can detach it, which stops callbacks from reaching a view that no
 * longer exists.
 */
package com.melnenex;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class RequestFragment extends Fragment {

    Firebase req,balance,reqhis;
    EditText amount,mobile;
    TextView bal;
    Button btn;
    String userid;ProgressDialog dialog;

    Firebase checktask;
    ValueEventListener history;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_request,container,false);
        final RecyclerView list=view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        Firebase.setAndroidContext(getContext());
        userid = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        reqhis=new Firebase(f_link.link+"his/"+userid+"/");
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        // addValueEventListener returns the listener it registered, and it is stored here so the
        // same object can be removed in onDestroyView.
        history=reqhis.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<StudentDetails> rows=new ArrayList<>();
                // Each child of the history node becomes one row, such as the entries
                // WalletFragment pushes with studentName and studentPhoneNumber fields.
                for (DataSnapshot row : dataSnapshot.getChildren()){
                    rows.add(row.getValue(StudentDetails.class));
                }
                list.setAdapter(new RecyclerViewAdapter(getActivity(),rows));
                // Only the first update dismisses the dialog; later changes arrive while it is
                // already hidden.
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

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the listener outlives the view and keeps building adapters for a detached
        // RecyclerView.
        reqhis.removeEventListener(history);
    }
}
