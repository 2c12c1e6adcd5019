/*
 * Holds the single-method callback that returns an untyped result.
 */
package com.lanlaren.chieoboardreview.utils;

public class Interfaces {

    public interface CallBack {
        void onSuccess(Object object);
    }
}
