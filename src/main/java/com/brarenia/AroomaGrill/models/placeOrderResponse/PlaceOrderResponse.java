/*
 * Holds the success flag and the message of an order reply.
 */
package com.brarenia.AroomaGrill.models.placeOrderResponse;

/** The order reply. */
public class PlaceOrderResponse {
    private Boolean success;
    private String message;
}
