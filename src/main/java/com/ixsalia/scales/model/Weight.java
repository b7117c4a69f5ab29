package com.ixsalia.scales.model;

/**
 * 重量
 */
public class Weight {

    /**
     * 重量(kg)
     */
    private double weight;

    public Weight(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }
}
