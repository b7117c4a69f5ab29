/*
 * Empty interface in this package; it declares no methods for implementers to provide.
 */
package app.db.archive;

public interface BackupCallback {
}
