package com.brarenia.AroomaGrill.models.menuChoices;

/** A size or kind of a dish, with its own price. */
public class Variation {
    private Integer id;
    private String name;
    private Double price;

    public Integer getId() { return id; }

    public String getName() { return name; }

    public Double getPrice() { return price; }
}
