package com.brarenia.AroomaGrill.models.blocksModel;

/** A block of a town and its delivery point. */
public class Datum {
    private String blockName, latitude, longitude;

    public String getBlockName() { return blockName; }

    public String getLatitude() { return latitude; }

    public String getLongitude() { return longitude; }
}
