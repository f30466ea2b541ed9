/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

public class PlayerConfig {
}
