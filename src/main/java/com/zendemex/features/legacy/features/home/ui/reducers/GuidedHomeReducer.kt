/*
 * Reducer that puts the guided-home onboarding segment into the home item list and stores its
 * subscription id in state. updateItems replaces every existing segment in place; if there is
 * none, the segment takes the slot of the first home-delivery item or is appended at the end. All
 * home-delivery items are then filtered out, so the segment and delivery rows never appear
 * together.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeSegment
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.UiModel
import javax.inject.Inject

internal class GuidedHomeReducer @Inject constructor() : Reducer<HomeState, HomeIntents.Internal.ShowGuidedHomeOnboarding> {
    override fun invoke(old: HomeState, intent: HomeIntents.Internal.ShowGuidedHomeOnboarding): HomeState = old.copy(
        subscriptionId = intent.uiModel.subscriptionId,
        items = updateItems(old.items, intent.uiModel)
    )

    private fun updateItems(oldItems: List<UiModel>, uiModel: GuidedHomeSegment): List<UiModel> {
        val containsGuidedHomeSegment = oldItems.any { it is GuidedHomeSegment }
        val resultList = if (containsGuidedHomeSegment) {
            oldItems.map { if (it is GuidedHomeSegment) uiModel else it }
        } else {
            addOrReplaceHomeDeliveryWeekUiModel(oldItems, uiModel)
        }
        // Runs after either branch; e.g. [Header, Delivery, Delivery] becomes [Header, Segment,
        // Delivery], then [Header, Segment].
        return resultList.filterNot { it is HomeDeliveryWeekUiModel.HomeDeliveryUiModel }
    }

    private fun addOrReplaceHomeDeliveryWeekUiModel(oldItems: List<UiModel>, uiModel: GuidedHomeSegment): List<UiModel> {
        val deliveryIndex = oldItems.indexOfFirst { it is HomeDeliveryWeekUiModel.HomeDeliveryUiModel }
        return if (deliveryIndex != -1) {
            oldItems.mapIndexed { index, itemUiModel ->
                if (index == deliveryIndex) uiModel else itemUiModel
            }
        } else {
            oldItems + uiModel
        }
    }

    private companion object
}
