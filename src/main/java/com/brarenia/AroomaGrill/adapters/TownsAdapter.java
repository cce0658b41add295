/*
 * Lists town names in the platform's one-line row and, on a tap, passes the tapped town to
 * CheckOutActivity.townDialogDismiss. Like BlocksAdapter, it holds the caller's list by reference.
 */
package com.brarenia.AroomaGrill.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.activities.CheckOutActivity;
import com.brarenia.AroomaGrill.models.townsResponse.Datum;

import java.util.List;

/**
 * The towns in the town dialog; a tap picks one.
 */
public class TownsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CheckOutActivity checkOutActivity;
    private List<Datum> towns;

    public TownsAdapter(CheckOutActivity checkOutActivity, List<Datum> towns) {
        this.checkOutActivity = checkOutActivity;
        this.towns = towns;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the listener passes the town of this bind even after the row is reused.
        final Datum town = towns.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(town.getTownName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOutActivity.townDialogDismiss(town);
            }
        });
    }

    @Override
    public int getItemCount() {
        return towns.size();
    }
}
