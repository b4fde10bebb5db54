/*
 * Concrete AccountAccessInterface.Stub subclass that also exposes the constant DEFAULT_VALUE,
 * equal to 0.
 */
package connection.support;

public final class AccountDefaults extends AccountAccessInterface.Stub {
    public static final int DEFAULT_VALUE = 0;
}
