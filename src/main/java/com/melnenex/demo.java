/*
 * When the activity is created, writes one StudentDetails entry under a new push key in "his/" and
 * announces success with a toast. GetSampleData must run before the setters, because it fills the
 * two holder fields they read.
 */
package com.melnenex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.firebase.client.Firebase;

public class demo extends AppCompatActivity {

    Firebase firebase;

    public static final String Database_Path = "Student_Details_Database";

    String NameHolder, NumberHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(f_link.link+"his/");

        StudentDetails student =new StudentDetails();

        GetSampleData();

        student.setStudentName(NameHolder);
        student.setStudentPhoneNumber(NumberHolder);

        // push().getKey() only generates a unique key; the setValue call on that child is what
        // actually writes the data.
        String key = firebase.push().getKey();

        firebase.child(key).setValue(student);

        Toast.makeText(demo.this,"Data Inserted Successfully into Firebase Database",Toast.LENGTH_LONG).show();
    }

    public void GetSampleData(){

        NameHolder = "sample_user";
        NumberHolder ="5550100123";

    }
}
