/*
 * Holds one dish line of an order with its variation and choices; the order test expects the JSON
 * keys in the order these fields are declared.
 */
package com.brarenia.AroomaGrill.models.setPlaceOrder;

import java.io.Serializable;
import java.util.List;

/** A line of an order: sent with it, and read back in the order history. */
public class OrderDetail implements Serializable {
    /**
     * All strings, so a quantity of 2 goes out as "2" and a price as "1550.0".
     */
    private String id, quantity, price, menuName, menuVariationId, variationName;
    /**
     * Choice must stay Serializable, since Java serialization of this object writes each element
     * of this list too.
     */
    private List<Choice> choices;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getQuantity() { return quantity; }

    public void setQuantity(String quantity) { this.quantity = quantity; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getMenuName() { return menuName; }

    public void setMenuName(String menuName) { this.menuName = menuName; }

    public void setMenuVariationId(String menuVariationId) { this.menuVariationId = menuVariationId; }

    public void setVariationName(String variationName) { this.variationName = variationName; }

    public void setChoices(List<Choice> choices) { this.choices = choices; }
}
