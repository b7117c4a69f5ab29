/*
 * Decides whether a privilege or discount is allowed, based on the shop's level code from
 * preferences and the user's PrivilegeConfig. Level code 150001 is always allowed. Level code
 * 150003 is allowed when no limitation is set; otherwise the config's limitType chooses the test.
 * Type 1 compares the VIP discount, the current privilege value and limitAmount against the
 * caller's threshold. Type 0 compares limitAmount with the bill's unpaid amount. Every other level
 * code or limit type ends in refusal.
 */
package app.privilege;

import androidx.annotation.Nullable;

import common.framework.base.usecase.UseCase;
import app.pay.settings.PosSettings;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.util.IxsaliaPreferenceManager;

public final class VipPrivilegeRule extends UseCase<VipPrivilegeRule.RuleInput, VipPrivilegeRule.RuleResult> {
    IxsaliaPreferenceManager shopInfo;
    PosSettings salesData;

    public VipPrivilegeRule(IxsaliaPreferenceManager shopInfo, PosSettings salesData) {
        this.shopInfo = shopInfo;
        this.salesData = salesData;
    }

    @Override
    public RuleResult provide(RuleInput input) {
        // The level code must be non-null, since equals is called on it.
        String levelCode = shopInfo.getLevelCode();
        PrivilegeConfig config = input.config;
        if (levelCode.equals("150001")) {
            return new RuleResult(true);
        }
        if (levelCode.equals("150003")) {
            if (!config.hasPrivilegeLimitation) {
                // 没有配置限制，则全部放行
                return new RuleResult(true);
            }
        }

        // After the check above, only 150003 with an active limitation reaches the limit-type
        // tests.
        if (levelCode.equals("150003") && config.hasPrivilegeLimitation) {
            switch (config.limitType) {
                case 1: {
                    // 有限制级别的判断
                    if (input.vipEntity != null) {
                        //有vip的先判断vip折扣
                        double discount = input.vipEntity.discount;
                        // Both bounds apply: discount 8 with limitAmount 9 and threshold 8.5 is
                        // allowed, but discount 9 with threshold 8.5 falls through to the next
                        // checks.
                        if (discount <= config.limitAmount && discount <= input.threshold) {
                            //vip折扣优先判断，如果vip折扣满足条件，走vip折扣
                            return new RuleResult(true);
                        }
                    }
                    // Tried whether or not a VIP is attached, so a null vipEntity skips straight
                    // to this test.
                    if (salesData.getPrivilegeValue() <= input.threshold) {
                        //如果vip折扣不满足走特权，则走特权
                        return new RuleResult(true);
                    }
                    // A configured limit that is itself within the threshold allows even when both
                    // earlier tests failed.
                    if (config.limitAmount <= input.threshold) {
                        // 如果特权设置的值小于设置的值，则走特权
                        return new RuleResult(true);
                    }
                    // No type-1 test passed, so control falls to the refusal at the end.
                    break;
                }
                case 0: {
                    // Unpaid part of the bill: total 100 with 30 paid gives 70, which a
                    // limitAmount of 80 allows and one of 60 refuses.
                    double thisBill = input.total - input.paid;
                    boolean allowed = config.limitAmount >= thisBill;
                    return new RuleResult(allowed);
                }
                // Limit types other than 0 and 1 are refused.
                default: {
                    break;
                }
            }
        }

        // Also reached for any level code other than the two handled above.
        return new RuleResult(false);
    }

    /**
     * total and paid feed the type-0 test, threshold feeds the type-1 tests, and vipEntity may be
     * null.
     */
    public static class RuleInput implements UseCase.Request {
        final double total;
        final double paid;
        final double threshold;
        final PrivilegeConfig config;
        final VipEntity vipEntity;

        public RuleInput( double total, double paid, double threshold, PrivilegeConfig config,@Nullable VipEntity vipEntity) {
            this.total = total;
            this.paid = paid;
            this.threshold = threshold;
            this.config = config;
            this.vipEntity = vipEntity;
        }
    }

    public static class RuleResult implements UseCase.Response {
        private final boolean allowed;
        public RuleResult(boolean allowed) {
            this.allowed = allowed;
        }

        public boolean getAllowed() {
            return allowed;
        }
    }
}
