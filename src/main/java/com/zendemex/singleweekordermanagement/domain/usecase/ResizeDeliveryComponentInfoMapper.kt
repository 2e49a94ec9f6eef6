/*
 * Turns management info into a resize-button state, as an Rx Function for map chains. A disabled
 * feature gives Hidden. An enabled feature gives Enabled or Disabled, depending on the edit
 * permission.
 */
package com.zendemex.singleweekordermanagement.domain.usecase

import com.zendemex.singleweekordermanagement.domain.model.ResizeDeliveryComponentInfo
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekOrderManagementInfo

import io.reactivex.rxjava3.functions.Function

internal object ResizeDeliveryComponentInfoMapper : Function<SingleWeekOrderManagementInfo, ResizeDeliveryComponentInfo> {
    override fun apply(info: SingleWeekOrderManagementInfo): ResizeDeliveryComponentInfo {
        // The when covers every case of the sealed interface, so a new info subtype fails to
        // compile here until it is mapped.
        return when (info) {
            is SingleWeekOrderManagementInfo.Disabled -> {
                ResizeDeliveryComponentInfo.Hidden
            }
            is SingleWeekOrderManagementInfo.Enabled -> {
                if (info.isEditDeliveryActionsAllowed) {
                    ResizeDeliveryComponentInfo.Enabled
                } else {
                    ResizeDeliveryComponentInfo.Disabled
                }
            }
        }
    }
}
