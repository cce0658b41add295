/*
 * A dish's id, name and base price; Serializable so it can travel in an intent extra.
 */
package com.brarenia.AroomaGrill.models.getCategoriesResponse;

import java.io.Serializable;

/** A dish of a category. */
public class Menu implements Serializable {
    private Integer id;
    private String name;
    private Double price;

    public Integer getId() { return id; }

    public String getName() { return name; }

    public Double getPrice() { return price; }
}
