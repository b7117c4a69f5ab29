package com.ixsalia.product.pricing;

import app.pay.settings.PosSettings;

/**
 * Loads the attribute price rule saved in the POS settings.
 */
public class ProductBuilder {

    /**
     * What to load. The rule is shop-wide, so the option carries no field.
     */
    public static class ProductBuilderOption {
    }

    public static class RequestValues extends ProductBuilderOption {
    }

    public static final class ProductBuilderResult {
        private final AttributePriceRuleSet ruleSet;

        ProductBuilderResult(AttributePriceRuleSet ruleSet) {
            this.ruleSet = ruleSet;
        }

        public AttributePriceRuleSet getRuleSetting() {
            return ruleSet;
        }

        public AttributePriceRuleSet getRuleSet() {
            return ruleSet;
        }

        public AttributePriceRuleSet getAttributeSettings() {
            return ruleSet;
        }
    }

    public ProductBuilder withOption(ProductBuilderOption option) {
        return this;
    }

    public ProductBuilder setOption(ProductBuilderOption option) {
        return withOption(option);
    }

    public ProductBuilder option(ProductBuilderOption option) {
        return withOption(option);
    }

    /**
     * Reads the saved rule on every call, so a rule saved in the meantime is picked up.
     */
    public AttributePriceRuleSet build() {
        return new AttributePriceRuleSet(PosSettings.getInstance().getPriceRuleConfig());
    }

    public AttributePriceRuleSet buildPriceRuleSet() {
        return build();
    }

    public AttributePriceRuleSet getAttributePriceRuleSet() {
        return build();
    }

    public ProductBuilderResult execute(ProductBuilderOption option) {
        return new ProductBuilderResult(withOption(option).build());
    }
}
