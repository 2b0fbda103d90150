/*
 * Two constants only, with no fields or methods.
 */
package unnamed;

/**
 * Where an access point's password came from.
 */
public enum StorageType {
    NONE, DATABASE
}
