/*
 * A Realm record of one day's quiz attempt count, keyed by id.
 */
package com.lanlaren.chieoboardreview.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Quiz attempts on one day (date as yyyyMMdd), stored in Realm.
 */
public class Statistics extends RealmObject {

    /**
     * Realm allows only one stored object per id value, so saving a second record with the same id
     * conflicts with the first.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String date;
    private int attempt;

    public int getAttempt() {
        return attempt;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
