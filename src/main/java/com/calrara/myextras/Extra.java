/*
 * Declares an empty public class with no fields or methods.
 */
package com.calrara.myextras;

public class Extra {
}
