/*
 * Maps intents to one-off UI effects: scrolling to the first undelivered header, showing an error
 * toast, opening the next editable week, or showing a recipe preview. Any other intent returns
 * null, which means no effect.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.models.UndeliveredHeaderUiModel
import com.zendemex.support.mvi.EffectHandler

import javax.inject.Inject

class NoDeliveryEffectHandler @Inject constructor(
) : EffectHandler<NoDeliveryIntents, NoDeliveryState, NoDeliveryEffect> {
  override fun invoke(intent: NoDeliveryIntents, state: NoDeliveryState): NoDeliveryEffect? {
    return when {
      // ScrollToDeliveredMeals is matched by equality; the other intents are matched by type.
      intent == NoDeliveryIntents.ScrollToDeliveredMeals -> toScrollToItem(state)
      intent is NoDeliveryIntents.Error -> toShowToast(intent)
      intent is NoDeliveryIntents.NavigateToUpcomingWeek -> NoDeliveryEffect.ShowNextEditableWeek
      intent is NoDeliveryIntents.ShowRecipePreview -> NoDeliveryEffect.ShowRecipePreview(intent.data)
      else -> null
    }
  }

  private fun toScrollToItem(state: NoDeliveryState): NoDeliveryEffect.ScrollToItem {
    val scrollToPosition = state.uiModels
      .indexOfFirst { model -> model is UndeliveredHeaderUiModel }
    return NoDeliveryEffect.ScrollToItem(scrollToPosition)
  }

  /**
   * If the throwable has no message, the toast text falls back to an empty string.
   */
  private fun toShowToast(error: NoDeliveryIntents.Error): NoDeliveryEffect.ShowToast =
    NoDeliveryEffect.ShowToast(error.throwable.message ?: "")
}
