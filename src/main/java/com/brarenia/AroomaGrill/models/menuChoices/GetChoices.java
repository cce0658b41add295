package com.brarenia.AroomaGrill.models.menuChoices;

/** A dish's variations and choice groups, both empty for a plain dish. */
public class GetChoices {
    private Data data;

    public Data getData() { return data; }
}
