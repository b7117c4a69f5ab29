/*
 * Checked exception whose message callers show to the user.
 */
package com.ixsalia.wallet;

public class WalletException extends Exception {

	public WalletException(String message) {
		super(message);
	}
}
