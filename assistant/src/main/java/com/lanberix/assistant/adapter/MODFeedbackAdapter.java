/*
 * Shows the reason strings as check-box rows and keeps the ticked positions in a sorted set, which
 * getCheckedReasons turns back into strings. The adapter keeps the caller's list itself and the
 * positions index into it, so that list must not change while rows are ticked.
 */
package com.lanberix.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanberix.assistant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The reasons a MOD can be reported for, each with its check box; the checked ones are the report. */
public class MODFeedbackAdapter extends RecyclerView.Adapter<MODFeedbackAdapter.MODFeedbackVH> {

    private final List<String> reasons;
    private final Set<Integer> checked = new TreeSet<>();

    public MODFeedbackAdapter(List<String> reasons) {
        this.reasons = reasons;
    }

    /** The checked reasons, in list order. */
    public List<String> getCheckedReasons() {
        List<String> result = new ArrayList<>();
        // A TreeSet iterates in ascending order. Example: ticking rows 2 then 0 stores {0, 2} and
        // returns [reasons[0], reasons[2]].
        for (int position : checked) {
            result.add(reasons.get(position));
        }
        return result;
    }

    @NonNull
    @Override
    public MODFeedbackVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MODFeedbackVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MODFeedbackVH holder, int position) {
        holder.reportIntroduction.setText(reasons.get(position));
        // Detached first, so that restoring the stored state with setChecked does not run a
        // listener for a change the user did not make.
        holder.cbReport.setOnCheckedChangeListener(null);
        holder.cbReport.setChecked(checked.contains(position));
        holder.cbReport.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                // The position is read when the box changes, not captured at bind time, so a row
                // that has moved records where it is now.
                checked.add(holder.getAdapterPosition());
            } else {
                checked.remove(holder.getAdapterPosition());
            }
        });
        // toggle flips the box and so runs the listener above; a tap on the row and a tap on the
        // box are recorded the same way.
        holder.itemView.setOnClickListener(v -> holder.cbReport.toggle());
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public static class MODFeedbackVH extends RecyclerView.ViewHolder {
        @BindView(R.id.report_introduction)
        TextView reportIntroduction;
        @BindView(R.id.cb_report)
        CheckBox cbReport;

        MODFeedbackVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
