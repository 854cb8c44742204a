/*
 * Holds one package-private String constant for classes in this package.
 */
package com.eldetec.ios12.control.center.utils;

class UtilsX {
    static final String MONSTER_SDK_DATA_STORED_KEY = "io_monster_sdk";
}
