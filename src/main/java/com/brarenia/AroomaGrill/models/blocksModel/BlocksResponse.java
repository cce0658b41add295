/*
 * Wraps the list of blocks that a blocks request answers with.
 */
package com.brarenia.AroomaGrill.models.blocksModel;

import java.util.List;

public class BlocksResponse {
    private List<Datum> data;

    public List<Datum> getData() { return data; }
}
