// Stand-in for the maker's framework library permission-result callback.
package com.radish.framelibrary.utils.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all requested permissions were granted; isAll tells whether every one was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions were denied; quick is true when one of them was denied permanently ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
