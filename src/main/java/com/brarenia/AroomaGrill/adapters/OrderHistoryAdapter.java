/*
 * Lists the user's orders from a history reply, one two-line row each with the daily order number,
 * status, date and total. A tap starts OrderDetailActivity with the whole order as a Serializable
 * extra, and the detail screen's rating rows read it back for the order id.
 */
package com.brarenia.AroomaGrill.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.activities.OrderDetailActivity;
import com.brarenia.AroomaGrill.activities.OrderHistoryActivity;
import com.brarenia.AroomaGrill.models.orderHistory.Datum;
import com.brarenia.AroomaGrill.models.orderHistory.OrderHistory;

/**
 * The user's orders, a row each; a tap opens the order's detail.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OrderHistoryActivity orderHistoryActivity;
    /**
     * The whole reply is held, and each call reads its data list again.
     */
    private OrderHistory orderHistory;

    public OrderHistoryAdapter(OrderHistoryActivity orderHistoryActivity, OrderHistory orderHistory) {
        this.orderHistoryActivity = orderHistoryActivity;
        this.orderHistory = orderHistory;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the listener sends the order bound to this row now.
        final Datum order = orderHistory.getData().get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText("Order No: " + order.getDailyOrderId() + "  " + order.getStatus());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(order.getOrderDate() + "  PKR: " + order.getTotal());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is Serializable, so it can travel in the intent under orderData.
                orderHistoryActivity.startActivity(new Intent(orderHistoryActivity, OrderDetailActivity.class).putExtra("orderData", order));
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderHistory.getData().size();
    }
}
