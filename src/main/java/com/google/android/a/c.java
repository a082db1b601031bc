/*
 * Non-instantiable holder of one int constant whose value is zero.
 */
package com.google.android.a;

public final class c {
    public static final int 粧 = 0;

    private c(){
        super();
    }

    static {
        c.class.getClassLoader();
    }
}
