/*
 * Holder for one product's id, name and count, all kept as strings. A caller that needs a numeric
 * count has to parse it.
 */
package com.model;

public class ProductModel {
    String id;
    String name;
    String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
