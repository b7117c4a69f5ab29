/*
 * Decides whether the current privilege value from PosSettings stays within a PrivilegeConfig's
 * limit. An active limitation of type 1 refuses a value above limitAmount; in every other case
 * provide returns allowed.
 */
package app.privilege;

import common.framework.base.usecase.UseCase;
import app.pay.settings.PosSettings;

public final class PrivilegeRule extends UseCase<PrivilegeRule.RuleInput, PrivilegeRule.RuleResult> {
    PosSettings salesData;

    public PrivilegeRule(PosSettings salesData) {
        this.salesData = salesData;
    }

    @Override
    public RuleResult provide(RuleInput input) {
        // The config must be non-null, since its fields are read straight away.
        PrivilegeConfig config = input.config;
        // Only an active limitation of type 1 can deny; a privilege value above limitAmount,
        // for example 6 with a limit of 5, is refused.
        if (config.hasPrivilegeLimitation && config.limitType == 1) {
            if (salesData.getPrivilegeValue() > config.limitAmount) {
                return new RuleResult(false);
            }
        }

        // Reached when the limitation is off, when limitType is anything other than 1, or when the
        // value is within the limit.
        return new RuleResult(true);
    }

    public static class RuleInput implements UseCase.Request {
        PrivilegeConfig config;

        public RuleInput(PrivilegeConfig config) {
            this.config = config;
        }
    }

    public static class RuleResult implements UseCase.Response {
        final boolean allowed;

        public RuleResult(boolean allowed) {
            this.allowed = allowed;
        }

        public boolean getAllowed() {
            return allowed;
        }
    }
}
