package com.ts.mobile.sdk;

/**
 * An instance of the AuthenticatorTarget is used to specify for which a purpose an authenticator is being used.
 */
public interface AuthenticatorTarget {
    /**
     * As an interface field this is implicitly final. Its value matches the interface name.
     */
    public static String __tarsusInterfaceName = "AuthenticatorTarget";

    /**
     * @return Text description of the purpose
     */
    String getDescription();

}
