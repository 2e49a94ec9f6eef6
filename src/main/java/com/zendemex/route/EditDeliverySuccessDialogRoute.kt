/*
 * Navigation route holding an edit Type and paused-week flag; its positive-click callback is
 * handed a Type when invoked.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class EditDeliverySuccessDialogRoute(
    val type: Type,
    val isWeekPaused: Boolean,
    val onPositiveClicked: (
        type: EditDeliverySuccessDialogRoute.Type
    ) -> Unit
) : Route {

    enum class Type {
        DONATED,
        RESIZED,
    }
}
