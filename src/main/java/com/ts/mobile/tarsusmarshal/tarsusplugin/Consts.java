/*
 * Declares an empty class with no fields or methods.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

public class Consts {

}
