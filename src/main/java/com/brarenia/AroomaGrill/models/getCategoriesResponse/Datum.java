/*
 * One category's name with its dishes, as the categories reply lists them.
 */
package com.brarenia.AroomaGrill.models.getCategoriesResponse;

import java.util.List;

/** A category and its dishes. */
public class Datum {
    private String name;
    private List<Menu> menu;

    public String getName() { return name; }

    public List<Menu> getMenu() { return menu; }
}
