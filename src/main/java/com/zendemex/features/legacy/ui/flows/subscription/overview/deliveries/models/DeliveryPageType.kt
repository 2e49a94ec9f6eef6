package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

/**
 * Which page a week shows on the deliveries screen.
 */
enum class DeliveryPageType {
    /** Before cut-off: the editable menu. */
    EDITABLE,

    /** Skipped, donated or otherwise without a box: the placeholder. */
    NO_DELIVERY,

    /** Past cut-off, before the box arrives: the read-only list of chosen meals. */
    POST_CUTOFF_BEFORE_DELIVERY,

    /** Delivered: the recipes to cook. */
    COOK_IT,

    /** Skipped past cut-off but still unpausable: the menu preview with the unpause offer. */
    ULTIMATE_UNPAUSE,

    /** Blocked: nothing can be changed. */
    BLOCKED_DELIVERY,
}
