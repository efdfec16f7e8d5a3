/*
 * Orders strings by their integer value, so "9" sorts before "10". Each string must parse as an
 * int, or Integer.valueOf throws NumberFormatException.
 */
package com.quasadex.mapwalker;

import java.util.Comparator;

class NumericStringComparator implements Comparator {

    NumericStringComparator(SourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNumeric((String) o1, (String) o2);
    }

    public int compareNumeric(String str1, String str2) {
        return Integer.valueOf(str1) - Integer.valueOf(str2);
    }

    final SourceActivity activity;
}
