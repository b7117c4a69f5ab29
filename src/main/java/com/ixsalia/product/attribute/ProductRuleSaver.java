package com.ixsalia.product.attribute;

import com.ixsalia.product.pricing.AttributePriceRuleSet;

import java.util.concurrent.Callable;

import app.pay.settings.PosSettings;
import io.reactivex.Observable;

/**
 * Stores the attribute price rule in the POS settings, where ProductBuilder reads it back.
 */
public class ProductRuleSaver {

    public static class SaveOption {
        private final AttributePriceRuleSet ruleSet;

        public SaveOption(AttributePriceRuleSet ruleSet) {
            this.ruleSet = ruleSet;
        }

        public AttributePriceRuleSet getRuleSet() {
            return ruleSet;
        }
    }

    public static final class RuleSaveResult {
        private final AttributePriceRuleSet ruleSet;

        RuleSaveResult(AttributePriceRuleSet ruleSet) {
            this.ruleSet = ruleSet;
        }

        public AttributePriceRuleSet getRuleSet() {
            return ruleSet;
        }
    }

    /**
     * Saves when subscribed and emits the saved rule once; a missing rule set fails the
     * observable.
     */
    public Observable<RuleSaveResult> execute(final SaveOption option) {
        return Observable.fromCallable(new Callable<RuleSaveResult>() {
            @Override
            public RuleSaveResult call() throws Exception {
                AttributePriceRuleSet ruleSet = option.getRuleSet();
                if (ruleSet == null) {
                    throw new IllegalStateException("No attribute price rule to save");
                }
                PosSettings.getInstance().setPriceRuleConfig(ruleSet.getValue());
                return new RuleSaveResult(ruleSet);
            }
        });
    }
}
