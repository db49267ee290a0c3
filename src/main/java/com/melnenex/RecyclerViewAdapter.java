/*
 * Binds a list of StudentDetails to RecyclerView rows, each inflated from recyclerview_items and
 * showing a name and a phone number. The list passed in is held by reference and read on every
 * bind and count, so its size and order define the rows. RequestFragment builds a new adapter with
 * a fresh list each time its data changes.
 */
package com.melnenex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    List<StudentDetails> students;

    Context context;

    public RecyclerViewAdapter(Context context, List<StudentDetails> students) {

        this.students = students;

        this.context = context;
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With attachToRoot false, the RecyclerView attaches the row itself when it lays the row
        // out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {

        StudentDetails student = students.get(position);

        holder.StudentNameTextView.setText(student.getStudentName());

        holder.StudentNumberTextView.setText(student.getStudentPhoneNumber());

    }

    @Override
    public int getItemCount() {

        return students.size();
    }

    /**
     * Looks up the two TextViews once per row, so that onBindViewHolder only has to set their
     * text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView StudentNameTextView;
        public TextView StudentNumberTextView;

        public ViewHolder(View itemView) {

            super(itemView);

            StudentNameTextView = itemView.findViewById(R.id.ShowStudentNameTextView);

            StudentNumberTextView = itemView.findViewById(R.id.ShowStudentNumberTextView);

        }
    }
}
