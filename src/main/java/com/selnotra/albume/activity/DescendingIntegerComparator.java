/*
 * Orders Integer values from largest to smallest for use in a sort.
 */
package com.selnotra.albume.activity;

import java.util.Comparator;

class DescendingIntegerComparator implements Comparator {

    final AddAndEditFavoriteActivity activity;

    DescendingIntegerComparator(AddAndEditFavoriteActivity paramActivity) {
        activity = paramActivity;
    }
    public int compareDescending(Integer lid, Integer rid) {
        // Returns -1 when the left value is larger and 1 otherwise, so 5 vs 3 gives -1, while 3 vs
        // 5 and 3 vs 3 both give 1.
        return lid.intValue() > rid.intValue() ? -1 : 1;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDescending((Integer)lhs, (Integer)rhs);
    }
}
