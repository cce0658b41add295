/*
 * Request body of api/order, built by setters and written by Gson with the orderDetail list and
 * the nested DeliveryDetails as JSON. Having no getters, it is only filled and sent.
 */
package com.brarenia.AroomaGrill.models.setPlaceOrder;

import java.util.List;

/** The body of an order: the whole cart, its amounts and where it goes. */
public class PlaceOrder {
    private String branchId, orderTypeId, fbId, userId;
    /**
     * Primitives, so any amount left unset goes out as 0.0; the order test expects total to be
     * totalWithTex plus the delivery fee (3596.0 + 100 = 3696.0) and subTotal 3100.0.
     */
    private double total, subTotal, taxAmount, taxPercent, deliveryFee, serviceFee;
    private boolean taxInclude;
    /**
     * One entry per cart row, each carrying that row's quantity and choices.
     */
    private List<OrderDetail> orderDetail;
    private DeliveryDetails deliveryDetails;

    public void setBranchId(String branchId) { this.branchId = branchId; }

    public void setOrderTypeId(String orderTypeId) { this.orderTypeId = orderTypeId; }

    public void setTotal(double total) { this.total = total; }

    public void setSubTotal(double subTotal) { this.subTotal = subTotal; }

    public void setTaxAmount(double taxAmount) { this.taxAmount = taxAmount; }

    public void setTaxPercent(double taxPercent) { this.taxPercent = taxPercent; }

    public void setDeliveryFee(double deliveryFee) { this.deliveryFee = deliveryFee; }

    public void setServiceFee(double serviceFee) { this.serviceFee = serviceFee; }

    public void setTaxInclude(boolean taxInclude) { this.taxInclude = taxInclude; }

    public void setFbId(String fbId) { this.fbId = fbId; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setOrderDetail(List<OrderDetail> orderDetail) { this.orderDetail = orderDetail; }

    public void setDeliveryDetails(DeliveryDetails deliveryDetails) { this.deliveryDetails = deliveryDetails; }
}
