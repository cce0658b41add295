package com.brarenia.AroomaGrill.models.setPlaceOrder;

import java.io.Serializable;

/** A choice of a dish: offered by the server, kept in the cart and sent with the order. */
public class Choice implements Serializable {
    private Integer choiceId;
    private String choiceName;
    private Double price;

    public Integer getChoiceId() { return choiceId; }

    public void setChoiceId(Integer choiceId) { this.choiceId = choiceId; }

    public String getChoiceName() { return choiceName; }

    public void setChoiceName(String choiceName) { this.choiceName = choiceName; }

    public Double getPrice() { return price; }

    public void setPrice(Double price) { this.price = price; }
}
