/*
 * Holds the open and wx apis as static singletons, created once when the class loads through
 * ImKitFactory. Either field can be null if reflective creation failed.
 */
package im.core;

@Deprecated
public class ImUiApiHolder {
    private final static ImUiApi openUiApi = (ImUiApi) ImKitFactory.getKitInstance(AccountType.open);
    private final static ImUiApi wxUiApi = (ImUiApi) ImKitFactory.getKitInstance(AccountType.wx);

    public static ImUiApi getOpenUiApi() {
        return openUiApi;
    }

    public static ImUiApi getWxUiApi() {
        return wxUiApi;
    }
}
