package com.brarenia.AroomaGrill.models.orderHistory;

import java.util.List;

/** The user's orders; data is null when there are none. */
public class OrderHistory {
    private List<Datum> data;

    public List<Datum> getData() { return data; }
}
