/*
 * Holds an area's fixed id and its name; the class can be serialized and cloned.
 */
package com.ixsalia.opentable.common.entity;

import java.io.Serializable;

public class AreaEntity implements Serializable ,Cloneable{

    /**
     * A shallow super.clone copy is enough here, because both fields are a primitive and an
     * immutable String.
     */
    protected Object clone() throws CloneNotSupportedException {
        AreaEntity t = (AreaEntity) super.clone();
        return t;
    }

    private final long id;
    private String areaName;

    public AreaEntity(long id,String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public long getId() {
        return id;
    }
}
