/*
 * Marker interface with no methods, used as the handler type by ReceiptHandler.
 */
package app.message;

public interface MessageSyncCallback {
}
