/*
 * Stand-in for the ActiveAndroid library's Select query, written for this project from its
 * callers: new Select().from(X.class).executeSingle(). Nothing is ever saved in this build, so
 * every query finds nothing and the table class is not needed.
 */
package com.external.activeandroid.query;

import com.external.activeandroid.Model;

public class Select {
    public From from(Class<? extends Model> table) {
        return new From();
    }
}
