/*
 * Sets the app, user and branch ids that a categories request sends; each field is 0 until set.
 */
package com.brarenia.AroomaGrill.models.setCategory;

/** The body of the categories request. */
public class SetCategoryById {
    private int appId, userId, branchID;

    public void setAppId(int appId) { this.appId = appId; }

    public void setUserId(int userId) { this.userId = userId; }

    public void setBranchID(int branchID) { this.branchID = branchID; }
}
