package com.zendemex.price.monitoring.model

/**
 * The price widget a price was shown in, by its tracking name.
 */
enum class PriceWidget(val widgetName: String) {
    CART_SUMMARY("cart_summary"),
    CHANGE_BOX_SIZE("change_box_size"),
    ONE_OFF_SELECT_MEALS("one_off_select_meals"),
}
