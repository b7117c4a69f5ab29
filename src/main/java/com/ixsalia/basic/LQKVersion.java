/*
 * Static facade over the VersionProvider that RootApplication creates in its onCreate. Each getter
 * forwards to that provider, so none of these methods work before the application instance exists.
 * It also turns the provider's integer project type into names, and resolves a project name to a
 * class through the provider's mapping.
 */
package com.ixsalia.basic;

import androidx.annotation.NonNull;

import com.ixsalia.infrastructure.R;
import com.ixsalia.pos.hardware.RootUrlParameter;

import java.util.HashMap;

public class LQKVersion {

    public static String getVersionName() {
        return getVersionProvider().getVersionName();
    }

    public static String getAppKey() {
        return getVersionProvider().getAppKey();
    }

    public static String getAppSecret() {
        return getVersionProvider().getAppSecret();
    }

    /**
     * @deprecated 使用{@link #getVersionName()}
     */
    @Deprecated
    public static String getVersionNameLegacy() {
        return getVersionName();
    }

    /**
     * @return 返回对应项目的简短标识符
     */
    @NonNull
    public static String getProjectTypeCode() {
        // Returns the unprefixed name from getProjectTypeName. For example, type 2 yields
        // "fastfood" and an unknown type yields an empty string.
        return getProjectTypeName(false);
    }

    public static boolean isProjectEnabled() {
        return getVersionProvider().isProjectEnabled();
    }

    public static boolean isRetailProject() {
        // Type 1 is the retail project, matching the first case of getProjectTypeName.
        return getProjectType() == 1;
    }

    public static int getVersionCode() {
        return getVersionProvider().getVersionCode();
    }

    @NonNull
    public static String getProjectTypeName(boolean withBrandPrefix) {
        // With withBrandPrefix true, types 1 and 2 return localized resource strings. Types 3 and
        // 4 return the same fixed names either way, and any other value returns an empty string.
        switch (getProjectType()) {
            case 1:
                return withBrandPrefix ? RootApplication.getApplication().getString(R.string.pos_project_version_retail_name) : "retail";
            case 2:
                return withBrandPrefix ? RootApplication.getApplication().getString(R.string.pos_project_version_fast_food_name) : "fastfood";
            case 3:
                return "retail_mobile";
            case 4:
                return "fastfood_mobile";
            default:
                return "";
        }
    }

    @ProjectType
    public static int getProjectType() {
        return getVersionProvider().getProjectType();
    }

    private static VersionProvider getVersionProvider() {
        return RootApplication.getApplication().getVersionProvider();
    }

    public static Class<?> getProjectClass(String projectTypeName) {
        // The lookup is by exact key. A missing key and a null value both end in the exception
        // below, so this method never returns null.
        Class<?> aClass = getVersionProvider().getProjectIntentMapping().get(projectTypeName);

        if (aClass == null) {
            throw new IllegalStateException(projectTypeName + " does't exist,please see to  com.ixsalia.basic.LQKVersion.LQKVersionInterface.getProjectIntentMapping");
        }

        return aClass;
    }

    @RootUrlParameter.ServerType
    public static int getServerType() {
        return getVersionProvider().getServerType();
    }

    /**
     * Marker on project type ints. It declares no members or allowed values of its own.
     */
    @interface ProjectType {
    }

    /**
     * Implemented per app and returned from RootApplication.createVersionProvider. It supplies the
     * build identity, app credentials, project type, project-to-class mapping and server type.
     */
    public interface VersionProvider {
        String getVersionName();

        String getAppKey();

        String getAppSecret();

        boolean isProjectEnabled();

        int getVersionCode();

        @ProjectType
        int getProjectType();

        HashMap<String, Class<?>> getProjectIntentMapping();

        @RootUrlParameter.ServerType
        int getServerType();
    }
}
