/*
 * Lists category names and, on a tap, stores the tapped index in MenuActivity's static
 * selectedIndexOfCategory, then asks it to refresh the dishes shown.
 */
package com.brarenia.AroomaGrill.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.activities.MenuActivity;
import com.brarenia.AroomaGrill.models.getCategoriesResponse.Datum;

import java.util.List;

/**
 * The categories, side by side; a tap shows the category's dishes.
 */
public class GetAllMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MenuActivity menuActivity;
    private List<Datum> categories;

    public GetAllMenuAdapter(MenuActivity menuActivity, List<Datum> categories) {
        this.menuActivity = menuActivity;
        this.categories = categories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The platform row fills its parent's width; wrapping it lets several names share a
        // horizontal list. The params exist because the row is inflated against its parent.
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(categories.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before updateItems so that any DishesAdapter built from then on takes the
                // new category's dishes.
                MenuActivity.selectedIndexOfCategory = position;
                menuActivity.updateItems();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
