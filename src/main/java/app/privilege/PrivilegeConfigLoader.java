package app.privilege;

import app.base.usecase.UseCase;
import app.json.JsonUtils;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.util.PreferenceManager;

import java.io.IOException;

/**
 * Loads the current user's privilege config, writing defaults and returning them when none can be
 * read.
 */
public final class PrivilegeConfigLoader extends UseCase<PrivilegeConfigLoader.RuleInput, PrivilegeConfigLoader.RuleResult> {
    PreferenceManager shopInfo;
    BPartnerTypeModel storage;

    public PrivilegeConfigLoader(PreferenceManager shopInfo, BPartnerTypeModel storage) {
        this.shopInfo = shopInfo;
        this.storage = storage;
    }

    @Override
    public RuleResult execute(RuleInput input) {
        String userId = shopInfo.getUserId();
        PrivilegeConfig config = null;
        try {
            // A parse failure leaves config null, so defaults replace the stored text.
            config = JsonUtils.fromJson2(storage.getPrivilegeConfig(userId), PrivilegeConfig.class);
        } catch (IOException e) {
            e.printStackTrace();
            // error, bypass
        }
        if (config == null) {
            // initial creation
            config = new PrivilegeConfig(false, true,
                    (short) 0, 0);

            String configStr = JsonUtils.toJson(config);
            storage.savePrivilegeConfig(userId, configStr);
        }
        return new RuleResult(config);
    }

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
