/*
 * Serializable holder of three text fields for one hall: a type, an image reference and a name.
 * Nothing is validated, so any of them may be null.
 */
package com.model;

import java.io.Serializable;

public class FloorModel implements Serializable {
    /**
     * Fixed serialization version: copies stay loadable while fields are only added or removed.
     */
    private static final long serialVersionUID = 1L;
    String type;
    String hallImage;
    String hallName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHallImage() {
        return hallImage;
    }

    public void setHallImage(String hallImage) {
        this.hallImage = hallImage;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }
}
