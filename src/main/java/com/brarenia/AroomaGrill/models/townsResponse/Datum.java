package com.brarenia.AroomaGrill.models.townsResponse;

/** A town the branch delivers to. */
public class Datum {
    private Integer id;
    private String townName;

    public Integer getId() { return id; }

    public String getTownName() { return townName; }
}
