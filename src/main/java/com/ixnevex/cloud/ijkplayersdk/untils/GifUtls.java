/*
 * Declares a class with no fields, methods or behavior.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

public class GifUtls {
}
