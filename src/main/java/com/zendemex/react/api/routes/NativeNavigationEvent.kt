/*
 * Names navigation requests for native screens, drawers, tabs and webviews, each paired with an
 * eventName string that is the camelCase form of its constant name.
 */
package com.zendemex.react.api.routes

enum class NativeNavigationEvent(
    val eventName: String
) {

    OPEN_POST_MEAL_SELECTION_FLOW("openPostMealSelectionFlow"),
    OPEN_EDIT_DELIVERY_DRAWER("openEditDeliveryDrawer"),
    OPEN_EDIT_DELIVERY_MAIN_DRAWER("openEditDeliveryMainDrawer"),
    OPEN_COOKING_STEPS_SCREEN("openCookingStepsScreen"),
    OPEN_PAST_DELIVERIES_SCREEN("openPastDeliveriesScreen"),
    OPEN_BENEFITS_DRAWER("openBenefitsDrawer"),
    OPEN_FACTOR_FORM_WEBVIEW("openFactorFormWebview"),
    OPEN_TRACK_DELIVERY_DRAWER("openTrackDeliveryDrawer"),
    OPEN_RATE_TAB("openRateTab"),
    OPEN_RAF_TAB("openRafTab"),
    OPEN_NOTIFICATIONS_TAB("openNotificationsTab"),
    /**
     * UNSKIP_DELIVERY is the only entry that is an action rather than an OPEN_ request.
     */
    UNSKIP_DELIVERY("unskipDelivery"),
    OPEN_REACTIVATION_WEBVIEW("openReactivationWebview")
}
