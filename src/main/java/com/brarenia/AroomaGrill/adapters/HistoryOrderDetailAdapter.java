/*
 * Shows each line of a past order with its name, quantity and price, and a rating bar. When the
 * user moves a bar, the adapter builds a rating request from the line's dish id, the order id in
 * the activity's intent and the stored user id. It passes the request to
 * OrderDetailActivity.doRating to send.
 */
package com.brarenia.AroomaGrill.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.R;
import com.brarenia.AroomaGrill.activities.OrderDetailActivity;
import com.brarenia.AroomaGrill.models.orderHistory.Datum;
import com.brarenia.AroomaGrill.models.setPlaceOrder.OrderDetail;
import com.brarenia.AroomaGrill.models.setRateDish.SetRateDish;
import com.brarenia.AroomaGrill.utils.MysharedPreferences;

import java.util.List;

/**
 * The lines of a past order, each with a rating bar; the user's rating is sent for that dish.
 */
public class HistoryOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OrderDetailActivity orderDetailActivity;
    private List<OrderDetail> orderDetails;

    public HistoryOrderDetailAdapter(OrderDetailActivity orderDetailActivity, List<OrderDetail> orderDetails) {
        this.orderDetailActivity = orderDetailActivity;
        this.orderDetails = orderDetails;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final OrderDetail line = orderDetails.get(position);
        ((TextView) holder.itemView.findViewById(R.id.dish_name)).setText(line.getMenuName() + " x " + line.getQuantity() + "  PKR: " + line.getPrice());
        ((RatingBar) holder.itemView.findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only changes made by touch are sent; a rating set from code makes no request.
                if (fromUser) {
                    // The order comes from the orderData extra that OrderHistoryAdapter puts in
                    // the intent that opens this screen.
                    Datum order = (Datum) orderDetailActivity.getIntent().getSerializableExtra("orderData");
                    SetRateDish setRateDish = new SetRateDish();
                    setRateDish.setDishId(line.getId());
                    setRateDish.setOrderId(order.getId());
                    // The user id is read from shared preferences, where login stores it.
                    setRateDish.setUserId(MysharedPreferences.getInstance(orderDetailActivity).getUserId());
                    setRateDish.setRating(rating);
                    orderDetailActivity.doRating(setRateDish);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderDetails.size();
    }
}
