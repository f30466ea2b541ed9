/*
 * Declares an empty class with no fields or methods.
 */
package com.veldetro.project.gxapp.view.base;

public class MapService {
}
