/*
 * Whether single-week order management is off, or on and whether delivery edits are allowed.
 */
package com.zendemex.singleweekordermanagement.domain.model

sealed interface SingleWeekOrderManagementInfo {

    data object Disabled : SingleWeekOrderManagementInfo

    data class Enabled(
        val isEditDeliveryActionsAllowed: Boolean,
    ) : SingleWeekOrderManagementInfo
}
