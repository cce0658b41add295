/*
 * Order-history request body; the history test expects it sent as {"branchid":1,"userId":"7"},
 * keys in field order.
 */
package com.brarenia.AroomaGrill.models.setOrderHistory;

public class SetOrderHistory {
    private int branchid;
    private String userId;

    public void setBranchid(int branchid) { this.branchid = branchid; }

    public void setUserId(String userId) { this.userId = userId; }
}
