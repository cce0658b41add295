/*
 * Lists the dishes of one category with name and price; a tap records the dish's position in
 * MenuActivity and asks it to load that dish's choices.
 */
package com.brarenia.AroomaGrill.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.activities.MenuActivity;
import com.brarenia.AroomaGrill.models.getCategoriesResponse.Menu;

import java.util.List;

/**
 * The dishes of the selected category; a tap asks the server for the dish's choices.
 */
public class DishesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MenuActivity menuActivity;
    private List<Menu> dishes;

    public DishesAdapter(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
        // The list is taken once from MenuActivity's static reply at selectedIndexOfCategory, so
        // changing the index later does not change this adapter's rows; showing another category
        // needs a new adapter.
        dishes = MenuActivity.resObject.getData().get(MenuActivity.selectedIndexOfCategory).getMenu();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Menu dish = dishes.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(dish.getName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText("PKR: " + dish.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is final so the listener keeps the index of this bind, and it is stored
                // before the request starts.
                MenuActivity.selectedIndexOfMenu = position;
                menuActivity.getChoices(dish.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }
}
