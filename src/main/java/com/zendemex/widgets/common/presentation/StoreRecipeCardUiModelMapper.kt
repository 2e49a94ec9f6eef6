/*
 * Builds a store recipe card from an add-on, its delivery date and the current subscription event.
 * The recipe part goes through the injected add-on mapper, with the add-on's index as its
 * position. The tooltip and the warning pill are each derived from the event. A Hide event, an
 * event from another source, or an event for another recipe gives empty values for both.
 */
package com.zendemex.widgets.common.presentation

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.AddonSubscriptionTooltipUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.addonssubscription.AddonSubscriptionConsumer
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapperParams
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.usecase.Mapper

internal class StoreRecipeCardUiModelMapper(
    private val editableAddonUiModelMapper: Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel>
) : Mapper<StoreRecipeCardUiModelMapper.Params, StoreRecipeCardUiModel> {

    /**
     * The recipe id is passed to both helpers so that each card reacts only to events for its own
     * recipe.
     */
    override fun apply(input: Params) = StoreRecipeCardUiModel(
        recipeUiModel = editableAddonUiModelMapper.apply(
            EditableAddonUiModelMapperParams(
                position = input.addonInfo.index,
                addonInfo = input.addonInfo,
                deliveryDateStatus = input.deliveryDate.status
            )
        ),
        addonSubscriptionTooltipUiModel = toTooltipUiModel(
            event = input.event,
            currentRecipeId = input.addonInfo.recipeInfo.id
        ),
        unsubscribedAddonWarningPillUiModel = toWarningPillUiModel(
            event = input.event,
            currentRecipeId = input.addonInfo.recipeInfo.id
        )
    )

    /**
     * Unwraps Show and delegates to the overload that takes the consumer event; Hide yields the
     * empty tooltip.
     */
    private fun toTooltipUiModel(
        event: AddonSubscriptionEvent,
        currentRecipeId: String
    ): AddonSubscriptionTooltipUiModel = if (event is AddonSubscriptionEvent.Show) {
        toTooltipUiModel(event.event, currentRecipeId)
    } else {
        AddonSubscriptionTooltipUiModel("", SelectionTooltipUiModel.EMPTY)
    }

    /**
     * Same unwrapping as the tooltip; Hide yields the EMPTY pill.
     */
    private fun toWarningPillUiModel(
        event: AddonSubscriptionEvent,
        currentRecipeId: String
    ): UnsubscribedAddonWarningPillUiModel = if (event is AddonSubscriptionEvent.Show) {
        toWarningPillUiModel(event.event, currentRecipeId)
    } else {
        UnsubscribedAddonWarningPillUiModel.EMPTY
    }

    private fun toTooltipUiModel(
        event: AddonSubscriptionConsumer.Event,
        currentRecipeId: String
    ): AddonSubscriptionTooltipUiModel {
        // All three must hold: the event comes from the storefront source, it names this card's
        // recipe, and it is AddedUnsubscribed. For example, an AddedUnsubscribed event for another
        // recipe id gives the empty tooltip.
        return if (
            event.source == ScreenSource.STOREFRONT.label &&
            event.recipeId == currentRecipeId &&
            event is AddonSubscriptionConsumer.Event.AddedUnsubscribed
        ) {
            AddonSubscriptionTooltipUiModel(
                recipeId = event.recipeId,
                tooltipUiModel = SelectionTooltipUiModel(
                    text = event.message,
                    alignment = SelectionTooltipUiModel.TooltipAlignment.LEFT
                )
            )
        } else {
            AddonSubscriptionTooltipUiModel("", SelectionTooltipUiModel.EMPTY)
        }
    }

    private fun toWarningPillUiModel(
        event: AddonSubscriptionConsumer.Event,
        currentRecipeId: String
    ): UnsubscribedAddonWarningPillUiModel {
        // Same source and recipe checks as the tooltip, but only an UnSubscription event builds
        // the pill.
        return if (
            event.source == ScreenSource.STOREFRONT.label &&
            event.recipeId == currentRecipeId &&
            event is AddonSubscriptionConsumer.Event.UnSubscription
        ) {
            UnsubscribedAddonWarningPillUiModel(
                recipeId = event.recipeId,
                message = event.message
            )
        } else {
            UnsubscribedAddonWarningPillUiModel.EMPTY
        }
    }

    /**
     * Inputs for one card; event may be Hide, which clears both the tooltip and the pill.
     */
    data class Params(
        val addonInfo: EditableWeekAddonInfo,
        val deliveryDate: DeliveryDate,
        val event: AddonSubscriptionEvent
    )
}
