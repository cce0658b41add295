/*
 * Reply of api/towns: data lists the towns, null if the JSON omits it.
 */
package com.brarenia.AroomaGrill.models.townsResponse;

import java.util.List;

public class TownsReponse {
    private List<Datum> data;

    public List<Datum> getData() { return data; }
}
