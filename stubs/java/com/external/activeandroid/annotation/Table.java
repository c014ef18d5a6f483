/*
 * Stand-in for the ActiveAndroid library's @Table annotation, written for this project from its
 * callers: it names the table of a Model class (kept for reading, no database behind it).
 */
package com.external.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
