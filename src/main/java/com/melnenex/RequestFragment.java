package com.melnenex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.Firebase;

public class RequestFragment extends Fragment {

    Firebase req,balance,reqhis;
    EditText amount,mobile;
    TextView bal;
    Button btn;
    String userid;ProgressDialog dialog;

    Firebase checktask;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_request,container,false);

        return view;
    }
}
