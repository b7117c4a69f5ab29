package app.pay.config;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;

import java.util.Locale;

/**
 * Edition and flavour switches of the build. They are worked out from the brand name
 * (LQKVersion.getVersionName(), the same names RootUrlParameter switches on), the server type
 * the build targets and the project type. The standard build is the main variant on the
 * mainland servers; overseas builds (server types 4, 5 and 9) hide the mainland platforms and
 * payment channels.
 */
public class AppConfig {
    private static final String BRAND_JINDOU = "jindou";
    private static final String BRAND_LINNUO = "linnuo";
    private static final String BRAND_ZHENZHU = "zhenzhu";
    private static final String BRAND_LIGHTSBLUE = "lightsblue";
    private static final String BRAND_KESHAN = "keshan";
    private static final String BRAND_CASHCOW = "cashcow";

    private static volatile AppConfig sInstance;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;
    }

    private String brand() {
        String name = LQKVersion.getVersionName();
        return name == null ? "" : name.toLowerCase(Locale.ROOT);
    }

    private int serverType() {
        return LQKVersion.getServerType();
    }

    // ==================== Brand ====================

    public boolean isKeShan() {
        return BRAND_KESHAN.equals(brand());
    }

    public boolean isLinnuo() {
        return BRAND_LINNUO.equals(brand());
    }

    public boolean isCashCow() {
        return BRAND_CASHCOW.equals(brand());
    }

    /** A build under a partner brand instead of the own brand. */
    public boolean isOemBuild() {
        String brand = brand();
        return BRAND_JINDOU.equals(brand) || BRAND_LINNUO.equals(brand) || BRAND_ZHENZHU.equals(brand)
                || BRAND_LIGHTSBLUE.equals(brand) || BRAND_KESHAN.equals(brand) || BRAND_CASHCOW.equals(brand);
    }

    public boolean isOemVersion() {
        return isOemBuild();
    }

    /** Builds for the partner servers (server types 10 and 12). */
    public boolean isPartnerBuild() {
        int type = serverType();
        return type == 10 || type == 12;
    }

    public boolean isPartnerVersion() {
        return isPartnerBuild();
    }

    public boolean isMainVariant() {
        return !isOemBuild();
    }

    public boolean isSecondVariant() {
        return BRAND_JINDOU.equals(brand());
    }

    public boolean isThirdVariant() {
        return BRAND_LIGHTSBLUE.equals(brand());
    }

    public boolean isOverseasVersion() {
        int type = serverType();
        return type == 4 || type == 5 || type == 9;
    }

    public boolean isEnglish() {
        Locale locale = RootApplication.getAppResources().getConfiguration().locale;
        return locale != null && "en".equals(locale.getLanguage());
    }

    public boolean isRetailVersion() {
        return LQKVersion.isRetailProject();
    }

    // The standard build is none of these special editions.

    public boolean isMarketVersion() {
        return false;
    }

    public boolean isTrialVersion() {
        return false;
    }

    public boolean isCustomVersion() {
        return false;
    }

    public boolean isFreeEdition() {
        return false;
    }

    public boolean isSubAccount() {
        return false;
    }

    public boolean isTrialExpired() {
        return false;
    }

    public boolean isDeliveryVersion() {
        return false;
    }

    public boolean isAutoHixVersion() {
        return false;
    }

    public boolean isPromotionSong() {
        return false;
    }

    public boolean isLanServerMode() {
        return false;
    }

    // ==================== Features ====================

    public boolean isPhoneOrderEnabled() {
        return true;
    }

    public boolean isTakeawayEnabled() {
        return true;
    }

    public boolean isScanOrderEnabled() {
        return true;
    }

    public boolean isScanCodeOrderEnabled() {
        return true;
    }

    public boolean isWeiOrderEnabled() {
        return !isOverseasVersion();
    }

    public boolean isPayEnabled() {
        return true;
    }

    public boolean isDeliveryEnabled() {
        return true;
    }

    public boolean isDeliveryReportEnabled() {
        return true;
    }

    public boolean isTemplateDownloadEnabled() {
        return true;
    }

    /**
     * The overseas shop form (Tel, Email, ROC and GST numbers, an address without the picker), as
     * only overseas builds make the address optional (isAddressOptional).
     */
    public boolean isExtendedShopInfo() {
        return isOverseasVersion();
    }

    public boolean isBindingSkipped() {
        return false;
    }

    public boolean shouldSkipIntro() {
        return false;
    }

    public boolean isPrefixSelectEnabled() {
        return false;
    }

    public boolean isTaxFilterEnabled() {
        return false;
    }

    public boolean isDiscountTitleOnly() {
        return false;
    }

    // Mainland platforms, payment channels and address pickers are left out overseas.

    public boolean isTakeawayPlatformsHidden() {
        return isOverseasVersion();
    }

    public boolean isThirdPartyPlatformsHidden() {
        return isOverseasVersion();
    }

    public boolean isTakeoutPlatformHidden() {
        return isOverseasVersion();
    }

    public boolean isWechatPayDisabled() {
        return isOverseasVersion();
    }

    public boolean isWechatPayUnavailable() {
        return isOverseasVersion();
    }

    public boolean shouldHidePaymentSettings() {
        return isOverseasVersion();
    }

    public boolean shouldSkipAddressStep() {
        return isOverseasVersion();
    }

    public boolean isAddressOptional() {
        return isOverseasVersion();
    }

    public boolean showCustomerService() {
        return !isOverseasVersion();
    }
}
