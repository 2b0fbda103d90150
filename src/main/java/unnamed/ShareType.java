package unnamed;

/**
 * Plain constants, with no fields or behaviour of their own.
 */
public enum ShareType {
    DEFAULT, SHARED, PUBLIC, DISABLED
}
