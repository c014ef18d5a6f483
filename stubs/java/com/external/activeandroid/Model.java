/*
 * Stand-in for the ActiveAndroid library's Model, written for this project from its callers:
 * the protocol classes extend it. Nothing is stored in a database in this build, so it has no
 * members.
 */
package com.external.activeandroid;

public abstract class Model {
}
