/*
 * Declares an empty public class with no fields, constants or methods.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

public class Consts {}
