/*
 * Body of api/rateDish; the detail test expects
 * {"dishId":"3","userId":"7","orderId":5,"rating":4.0}, with the float rating written as 4.0.
 */
package com.brarenia.AroomaGrill.models.setRateDish;

public class SetRateDish {
    private String dishId, userId;
    private Integer orderId;
    private float rating;

    public void setDishId(String dishId) { this.dishId = dishId; }

    public void setOrderId(Integer orderId) { this.orderId = orderId; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setRating(float rating) { this.rating = rating; }
}
