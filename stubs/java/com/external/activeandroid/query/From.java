/*
 * Stand-in for the ActiveAndroid library's From clause, written for this project from its
 * callers. Nothing is ever saved in this build, so executeSingle() always answers null
 * ("no row").
 */
package com.external.activeandroid.query;

import com.external.activeandroid.Model;

public class From {
    From() {
    }

    /** The first stored row of the table: always null, as no rows are stored. */
    public <T extends Model> T executeSingle() {
        return null;
    }
}
