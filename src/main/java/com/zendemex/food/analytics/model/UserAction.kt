package com.zendemex.food.analytics.model

/** What the customer did with an element a food event reports: saw it or tapped it ([value] is what events send). */
enum class UserAction(val value: String) {
    DISPLAY("display"),
    CLICK("click"),
}
