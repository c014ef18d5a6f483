/*
 * Stand-in for the ActiveAndroid library's @Column annotation, written for this project from its
 * callers: it names the column of a Model field and may mark it unique (kept for reading, no
 * database behind it).
 */
package com.external.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * ActiveAndroid's Column also offers notNull, length and others.
     */
    String name();

    boolean unique() default false;
}
