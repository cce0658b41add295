/*
 * Lists block names in the platform's one-line row and hands the tapped block back to
 * CheckOutActivity through blockDialogDismiss. The list is held by reference, so its size at each
 * call sets the row count.
 */
package com.brarenia.AroomaGrill.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.activities.CheckOutActivity;
import com.brarenia.AroomaGrill.models.blocksModel.Datum;

import java.util.List;

/**
 * The blocks of the picked town, in the block dialog; a tap picks one.
 */
public class BlocksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CheckOutActivity checkOutActivity;
    private List<Datum> blocks;

    public BlocksAdapter(CheckOutActivity checkOutActivity, List<Datum> blocks) {
        this.checkOutActivity = checkOutActivity;
        this.blocks = blocks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // An empty anonymous holder is enough, since each bind looks up text1 in the row itself.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so that the click listener keeps the block of this bind, not the block of a later
        // bind after the row is recycled.
        final Datum block = blocks.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(block.getBlockName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOutActivity.blockDialogDismiss(block);
            }
        });
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }
}
