/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.ixnevex.newsmodule.utils;

public class RelatedUtils {
}
