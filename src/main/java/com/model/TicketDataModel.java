/*
 * Serializable holder for one ticket option: name, price, currence, description and type, all
 * strings.
 */
package com.model;

import java.io.Serializable;

public class TicketDataModel implements Serializable {
    private static final long serialVersionUID = 1L;
    String name;
    /**
     * The price is text, so nothing here parses or checks it. Callers that need a number must
     * handle empty or non-numeric values.
     */
    String price;
    String currence;
    String description;
    String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrence() {
        return currence;
    }

    public void setCurrence(String currence) {
        this.currence = currence;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
