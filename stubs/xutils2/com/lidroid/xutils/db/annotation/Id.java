/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: marks the primary-key
 * field of an entity stored by DbUtils.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lacks the column element that xUtils gives Id.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
