/*
 * A past order as the history reply gives it, with its ids, status, date, amounts and lines;
 * Serializable so it can be passed in an intent.
 */
package com.brarenia.AroomaGrill.models.orderHistory;

import com.brarenia.AroomaGrill.models.setPlaceOrder.OrderDetail;

import java.io.Serializable;
import java.util.List;

/** A past order with its lines. */
public class Datum implements Serializable {
    /**
     * id identifies the order in a rating; dailyOrderId is the number the user sees.
     */
    private Integer id, dailyOrderId;
    private String status, orderDate;
    private Double total, subTotal, taxAmount, discountAmount;
    private List<OrderDetail> orderDetail;

    public Integer getId() { return id; }

    public Integer getDailyOrderId() { return dailyOrderId; }

    public String getStatus() { return status; }

    public String getOrderDate() { return orderDate; }

    public Double getTotal() { return total; }

    public Double getSubTotal() { return subTotal; }

    public Double getTaxAmount() { return taxAmount; }

    public Double getDiscountAmount() { return discountAmount; }

    public List<OrderDetail> getOrderDetail() { return orderDetail; }
}
