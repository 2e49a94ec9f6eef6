package com.zendemex.food.recipe.customizationdrawer.api.domain.model

/**
 * What adding a course does: add it at once, or open its customization drawer first.
 */
enum class ActionOnAdd {
    ADD,
    SHOW_CUSTOMIZATION_DRAWER
}
