/*
 * Concrete ImUiApi that ImKitFactory builds by reflection through the AccountType constructor. The
 * no-argument form defaults to open.
 */
package im.core;

public class l extends ImUiApi {
    protected l() {
        super(AccountType.open);
    }

    protected l(AccountType type) {
        super(type);
    }
}
