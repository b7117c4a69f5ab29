/*
 * Per-account kit type over ImKitCore: the prefixed constructor hands its prefix on, and the other
 * leaves it unset.
 */
package im.core;

public class AccountImKit extends ImKitCore {


    protected AccountImKit(String prefix) {
        super(prefix);
    }

    protected AccountImKit() {
    }
}
