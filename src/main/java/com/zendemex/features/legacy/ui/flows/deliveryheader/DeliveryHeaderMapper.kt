/*
 * Builds a week's header UI model by passing each part of the header info to its own mapper. The
 * banner, the toolbar info (which becomes the delivery state) and the actions are each mapped
 * separately. None of the three mappings depends on another's result.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader

import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.DeliveryActionsMapper
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.DeliveryBannerMapper
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.DeliveryStateMapper
import com.zendemex.features.legacy.ui.flows.deliveryheader.usecase.DeliveryHeaderInfo
import javax.inject.Inject

/**
 * Draws a week's header from what it is built from: its banner, its state and its actions.
 */
class DeliveryHeaderMapper @Inject constructor(
    private val deliveryBannerMapper: DeliveryBannerMapper,
    private val deliveryStateMapper: DeliveryStateMapper,
    private val deliveryActionsMapper: DeliveryActionsMapper,
) {

    /**
     * Each field of the result comes from exactly one field of info; deliveryToolbarInfo feeds
     * deliveryStateUiModel.
     */
    fun apply(info: DeliveryHeaderInfo): DeliveryHeaderUiModel = DeliveryHeaderUiModel(
        deliveryBannerUiModel = deliveryBannerMapper.apply(info.deliveryBanner),
        deliveryStateUiModel = deliveryStateMapper.toDeliveryStateModel(info.deliveryToolbarInfo),
        deliveryActionsUiModel = deliveryActionsMapper.toModel(info.deliveryActions),
    )
}
