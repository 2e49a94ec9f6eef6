package com.zendemex.food.analytics

/**
 * Where a meal selection was made from (its toasts and traces are kept per source).
 */
enum class ScreenSource(val label: String) {
    UNKNOWN("unknown"),
    CART("cart"),
    CATEGORY_DRAWER("category_drawer"),
    CROSS_SELLING("cross_selling"),
    CUSTOMIZATION_DRAWER("customization_drawer"),
    EDITABLE_ORDER_SUMMARY_ADDONS("editable_order_summary_addons"),
    EDITABLE_ORDER_SUMMARY_MENU("editable_order_summary_menu"),
    MY_MENU("my_menu"),
    PARENT_CATEGORY("parent_category"),
    STOREFRONT("storefront"),
    PRODUCT_DETAILS("product_details"),
    ADDON_SUBSCRIPTION("addon_subscription")
}
