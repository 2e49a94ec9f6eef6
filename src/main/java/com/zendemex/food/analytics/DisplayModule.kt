package com.zendemex.food.analytics

/**
 * The part of a screen an event happened in.
 */
enum class DisplayModule(val label: String) {
    NONE("none"),
    MARKET_HEADER("market_header"),
    STOREFRONT_HEADER("storefront_header"),
    MENU("menu"),
    CART("cart")
}
