package com.veldetro.project.gxapp.model.utils;

/**
 * The circle crop of the assembly library, under the name this module uses.
 */
public class GlideCircleTransform extends com.ixnevex.assembly.views.GlideCircleTransform {
}
