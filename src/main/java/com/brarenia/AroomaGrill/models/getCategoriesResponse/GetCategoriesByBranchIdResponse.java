package com.brarenia.AroomaGrill.models.getCategoriesResponse;

import java.util.List;

/** The branch's categories, each with its dishes. */
public class GetCategoriesByBranchIdResponse {
    private List<Datum> data;

    public List<Datum> getData() { return data; }
}
