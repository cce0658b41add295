/*
 * Holds the success flag of a rating reply.
 */
package com.brarenia.AroomaGrill.models.rateDish;

public class RateDish {
    private Boolean success;

    public Boolean getSuccess() { return success; }
}
