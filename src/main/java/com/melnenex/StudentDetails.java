/*
 * Two-string bean whose property names match the stored keys studentName and studentPhoneNumber;
 * in redeem history entries these hold the phone number and a text such as "10rs to" plus a
 * service.
 */
package com.melnenex;

public class StudentDetails {

    private String studentName;
    private String studentPhoneNumber;

    public StudentDetails() {
        // The database client needs an empty constructor to build this from a row.
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String name) {
        this.studentName = name;
    }

    public String getStudentPhoneNumber() {
        return studentPhoneNumber;
    }

    public void setStudentPhoneNumber(String phonenumber) {
        this.studentPhoneNumber = phonenumber;
    }
}
