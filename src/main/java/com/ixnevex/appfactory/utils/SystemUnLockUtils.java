/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnevex.appfactory.utils;

public class SystemUnLockUtils {
}
