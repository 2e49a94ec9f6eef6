package com.zendemex.food.analytics.model

/** What the customer did with an element a food event reports: saw it or tapped it. */
enum class UserAction {
    DISPLAY,
    CLICK,
}
