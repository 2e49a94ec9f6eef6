/*
 * Names the origins passed to StoreLoadTracer.onStartAction, each with a fixed label;
 * CROSS_SELLING's label has no underscore.
 */
package com.zendemex.core.food.store.api.domain.performance

enum class Source(val label: String) {
    CATEGORY_DETAILS("category_details"),
    CATEGORY_DRAWER("category_drawer"),
    CROSS_SELLING("crossselling"),
    STOREFRONT("storefront"),
    STORE_TAB("store_tab")
}
