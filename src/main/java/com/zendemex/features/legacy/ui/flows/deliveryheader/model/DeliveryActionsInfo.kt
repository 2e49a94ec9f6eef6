package com.zendemex.features.legacy.ui.flows.deliveryheader.model

import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInCardInfo
import com.zendemex.domain.delivery.edit.EditDeliveryButtonInfo
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceButtonInfo

/**
 * The actions a week's header offers, if any.
 */
sealed class DeliveryActionsInfo {

    data class WithActions(
        val menuViewInterfaceButtonInfo: MenuViewInterfaceButtonInfo,
        val editDeliveryButtonInfo: EditDeliveryButtonInfo,
        val summaryInfo: SummaryInfo,
        private val deliveryCheckInCardInfo: ImpossibleToMissDeliveryCheckInCardInfo,
    ) : DeliveryActionsInfo() {
        val impossibleToMissDeliveryCheckInCardInfo: ImpossibleToMissDeliveryCheckInCardInfo get() = deliveryCheckInCardInfo
    }

    /** The week offers no actions. */
    object NoActions : DeliveryActionsInfo()

    /** The actions could not be worked out. */
    object None : DeliveryActionsInfo()
}
