/*
 * Carries one cart pick as a plain object that DishDetail fills and Gson turns into the JSON kept
 * in a cart row; CartActivity parses it back for the names.
 */
package com.brarenia.AroomaGrill.models.addMenu;

import com.brarenia.AroomaGrill.models.setPlaceOrder.Choice;

import java.util.List;

/** A dish as it is kept in a cart row, with the variation and choices picked. */
public class Menu {
    /**
     * Price and quantity are text, since DishDetail writes them with String.valueOf; price is per
     * unit with choices already added.
     */
    private String id, menuName, price, quantity, menuVariationId, variationName;
    private List<Choice> choices;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getMenuName() { return menuName; }

    public void setMenuName(String menuName) { this.menuName = menuName; }

    public void setPrice(String price) { this.price = price; }

    public void setQuantity(String quantity) { this.quantity = quantity; }

    public String getMenuVariationId() { return menuVariationId; }

    public void setMenuVariationId(String menuVariationId) { this.menuVariationId = menuVariationId; }

    public String getVariationName() { return variationName; }

    public void setVariationName(String variationName) { this.variationName = variationName; }

    public List<Choice> getChoices() { return choices; }

    public void setChoices(List<Choice> choices) { this.choices = choices; }
}
