package com.zendemex.core.productfooter.api.ui.analytics.key

/** Which way a product footer's quantity stepper changed the quantity. */
enum class QuantityChangeAction {
    INCREASE,
    DECREASE,
}
