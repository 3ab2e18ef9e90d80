/*
 * Callback for a tap on a filter row, given the tapped item and its position.
 */
package com.bravono.naturephotoframes.filter;

public interface FilterClickListener {
    void onFilterSelected(FilterCatalog.FilterItem filterItem, int position);
}
