/*
 * A dish's variations and choice groups, which DishDetail turns into radio buttons and check
 * boxes.
 */
package com.brarenia.AroomaGrill.models.menuChoices;

import java.util.List;

public class Data {
    private List<Variation> variations;
    private List<MenuChoiceGroup> menuChoiceGroups;

    public List<Variation> getVariations() { return variations; }

    public List<MenuChoiceGroup> getMenuChoiceGroups() { return menuChoiceGroups; }
}
