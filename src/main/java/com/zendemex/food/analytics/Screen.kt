/*
 * Each constant carries the snake-case label that analytics sends. The label is explicit, so
 * renaming a constant leaves the sent value unchanged.
 */
package com.zendemex.food.analytics

/**
 * The food screens, by the label analytics knows them by.
 */
enum class Screen(val label: String) {
    /**
     * NONE is what ScreenInfoProvider's Unknown reports as its screen.
     */
    NONE("none"),
    BLANK("blank"),
    BROWSE("browse"),
    BROWSE_PARENT_CATEGORY("browse_parent_category"),
    CART("cart"),
    CATEGORY_DETAILS("category_details"),
    CHALLENGE("challenge"),
    CROSS_SELLING("cross_selling"),
    DETAILS("details"),
    DRAWER("drawer"),
    EDIT_MARKET_SELECTION("edit_market_selection"),
    EDIT_MEALS_SELECTION("edit_meals_selection"),
    FREEBIE("freebie"),
    FREEBIE_SUCCESS("freebie_success"),
    HELLO_SHARE("hello_share"),
    HELLO_SHARE_SUCCESS("hello_share_success"),
    HOME("home"),
    MAIN("main"),
    MY_DELIVERIES("my_deliveries"),
    PAST_DELIVERIES("past_deliveries"),
    POST_OPT_IN("post_opt_in"),
    PROGRAM("program"),
    SINGLE_DELIVERY("single_delivery"),
    STORE("store"),
    STOREFRONT("storefront")
}
