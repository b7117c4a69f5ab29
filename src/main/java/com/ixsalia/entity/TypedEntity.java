/*
 * Holds a type's id, level, name and remark. Values are set once through the Builder and, with no
 * setters, can only be read afterwards.
 */
package com.ixsalia.entity;

public class TypedEntity {

    private int typeID;
    private int level;
    private String name;
    private String remark;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getTypeID() {
        return typeID;
    }

    /**
     * Private, so instances come only from Builder.build, which passes itself in. Builder fields
     * left unset give 0 for the id and level and null for the name and remark.
     */
    private TypedEntity(Builder builder) {
        this.typeID = builder.typeID;
        this.level = builder.level;
        this.name = builder.name;
        this.remark = builder.remark;
    }

    /**
     * Each with-method returns this, so calls chain, e.g. new
     * Builder().withTypeID(1).withName("x").build(). build does not reset the builder, so later
     * builds reuse the values already set.
     */
    public static final class Builder {
        private int typeID;
        private int level;
        private String name;
        private String remark;

        public Builder withLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder withTypeID(int typeID) {
            this.typeID = typeID;
            return this;
        }

        public TypedEntity build() {
            return new TypedEntity(this);
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withRemark(String remark) {
            this.remark = remark;
            return this;
        }
    }
}
