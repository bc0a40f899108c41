/*
 * Declares an empty class with no members.
 */
package com.ts.mobile.sdk;

public class Consts {
}
