/*
 * Immutable value holding a named amount and a flag for whether it counts as income; all three
 * fields are set once by the constructors and only read afterwards.
 */
package com.ixsalia.models;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class ExtraDiscount {

    private final String name;
    private final double value;
    private final boolean income;

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public boolean isIncome() {
        return income;
    }

    public ExtraDiscount(@NonNull String name, double value) {
        // Defaults income to true.
        this(name, value, true);
    }

    public ExtraDiscount(@NonNull String name, double value, boolean income) {
        this.name = name;
        this.value = value;
        this.income = income;
    }
}
