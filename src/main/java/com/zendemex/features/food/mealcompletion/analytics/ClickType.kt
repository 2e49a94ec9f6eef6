package com.zendemex.features.food.mealcompletion.analytics

/**
 * What was tapped in the meal completion drawer: its main button, or the loyalty program's button or banner.
 */
enum class ClickType {
    PRIMARY_CTA,
    LOYALTY_PROGRAM_CTA,
    LOYALTY_PROGRAM_BANNER,
}
