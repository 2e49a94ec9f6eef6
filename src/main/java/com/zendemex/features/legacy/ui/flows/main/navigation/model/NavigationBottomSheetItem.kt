package com.zendemex.features.legacy.ui.flows.main.navigation.model

/**
 * A bottom sheet the main screen opens over its tabs for a deep link.
 */
sealed class NavigationBottomSheetItem {
    /** The delivery check-in sheet (report how a delivery went). */
    data object HomeDeliveryCheckIn : NavigationBottomSheetItem()
}
