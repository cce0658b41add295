package com.brarenia.AroomaGrill.models.menuChoices;

import com.brarenia.AroomaGrill.models.setPlaceOrder.Choice;

import java.util.List;

/** A group of extras; each choice adds its price to the dish. */
public class MenuChoiceGroup {
    private String name;
    private List<Choice> choices;

    public String getName() { return name; }

    public List<Choice> getChoices() { return choices; }
}
