/*
 * Consts is an empty public class in this package with no fields, methods or constructors.
 */
package com.ts.mobile.tarsusmarshal.sdk;

public class Consts {
}
