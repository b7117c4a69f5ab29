/*
 * Loads the current user's PrivilegeConfig from storage, keyed by the user id. If there is nothing
 * stored, or the text cannot be read, it writes a default config back to storage and returns that.
 * The result is wrapped in a RuleResult.
 */
package app.privilege;

import common.framework.base.usecase.UseCase;
import app.json.JsonUtils;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.io.IOException;

public final class PrivilegeConfigLoader extends UseCase<PrivilegeConfigLoader.RuleInput, PrivilegeConfigLoader.RuleResult> {
    IxsaliaPreferenceManager shopInfo;
    BPartnerTypeModel storage;

    public PrivilegeConfigLoader(IxsaliaPreferenceManager shopInfo, BPartnerTypeModel storage) {
        this.shopInfo = shopInfo;
        this.storage = storage;
    }

    @Override
    public RuleResult provide(RuleInput input) {
        // The user id picks which stored config is read and, when needed, which one is
        // overwritten.
        String userId = shopInfo.getUserId();
        PrivilegeConfig config = null;
        try {
            // No stored text or a parse failure leaves config null, so defaults replace the stored text.
            String stored = storage.getPrivilegeConfig(userId);
            config = stored == null ? null : JsonUtils.fromJson2(stored, PrivilegeConfig.class);
        } catch (IOException e) {
            // Parse errors are only logged; the null config then leads to the default path below.
            e.printStackTrace();
            // error, bypass
        }
        if (config == null) {
            // initial creation
            config = new PrivilegeConfig(false, true,
                    (short) 0, 0);

            String configStr = JsonUtils.toJson(config);
            // Saving the default means the next call finds stored text and skips this branch.
            storage.savePrivilegeConfig(userId, configStr);
        }
        return new RuleResult(config);
    }

    /**
     * Carries no fields; provide ignores its input.
     */
    public static class RuleInput implements UseCase.Request {
    }

    public static class RuleResult implements UseCase.Response {
        final PrivilegeConfig config;

        public RuleResult(PrivilegeConfig config) {
            this.config = config;
        }

        public PrivilegeConfig getConfig() {
            return config;
        }
    }
}
