package com.zendemex.menu.recipefeedback.api.domain.model

/**
 * The screen a rating was given on; [originName] is sent with the rating.
 */
enum class RecipeRatingOrigin(val originName: String) {
    PAST_DELIVERIES("past_deliveries"),
    RDP_COOKING_DONE("rdp_cooking_done"),
}
