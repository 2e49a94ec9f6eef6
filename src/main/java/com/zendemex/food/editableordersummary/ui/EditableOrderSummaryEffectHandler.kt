/*
 * Turns each intent and the current state into at most one one-off effect for the view, or into
 * null when the intent needs none. Feedback intents become feedback bar models through the error
 * mapper, with their text taken from the string provider. Navigation and close intents map to
 * fixed effects, and CloseBasket picks one of three effects from state flags. LoadMeals goes to
 * the analytics mapper and becomes a TrackEvent only when that mapper returns a value. The handler
 * holds no state of its own, so each result depends only on the intent, the state and the injected
 * collaborators.
 */
package com.zendemex.food.editableordersummary.ui

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle
import com.zendemex.food.editableordersummary.ui.mapper.ErrorFeedbackUiModelMapper
import com.zendemex.food.editableordersummary.ui.middleware.IntentAnalyticsMapperInput
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryEffect as Effect
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent as Intent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Analytics
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.ClickCTAButton
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.CloseBasket
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.InitialTrackingStarted
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.AutoSaveToast
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.HidePersistentError
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.LoadMeals
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.MealChoiceSavingError
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.OpenProductDetails
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.RedirectToAddons
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.RedirectToBrowseByCategories
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.RedirectToUnselectedMeals
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.SelectionResult
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState as State
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.support.mvi.EffectHandler
import com.zendemex.usecase.Mapper

/**
 * Stateless, so one instance can serve every intent; each call reads only its arguments and the
 * three injected collaborators.
 */
class EditableOrderSummaryEffectHandler(
    private val errorFeedbackUiModelMapper: ErrorFeedbackUiModelMapper,
    private val stringProvider: StringProvider,
    private val intentAnalyticsMapper: Mapper<IntentAnalyticsMapperInput, Analytics?>,
) : EffectHandler<Intent, State, Effect> {

    /**
     * The when covers every case only because of its else branch: any intent not listed, including
     * ones added later, yields null and emits no effect.
     */
    override fun invoke(intent: Intent, state: State): Effect? {
        return when (intent) {
            is Intent.ChangeModularAddOnSelection -> handleModularFeedback()
            is SelectionResult.Warning -> Effect.ShowFeedback(
                feedbackUiModel = errorFeedbackUiModelMapper.apply(
                    style = ZestFeedbackBarStyle.Warning,
                    message = intent.message,
                    duration = FEEDBACK_DURATION,
                ),
            )

            is SelectionResult.UnhandledError -> {
                // The message is a fixed localized text rather than anything from the throwable;
                // the throwable travels separately in the effect.
                val message = stringProvider.getString("myMenu.editableOrderSummary.error")
                // Unlike the timed bars, this passes no duration, so the mapper's default applies;
                // it also adds a retry CTA label.
                Effect.ShowPersistentError(
                    feedbackUiModel = errorFeedbackUiModelMapper.apply(
                        style = ZestFeedbackBarStyle.Error,
                        message = message,
                        ctaMessage = stringProvider.getString("myMenu.editableOrderSummary.retry"),
                    ),
                    throwable = intent.throwable,
                )
            }

            is CloseBasket -> when {
                // Order matters: when both flags are true, opening browse-by-categories wins over
                // the discard flow, and the basket is simply hidden only when neither flag holds.
                state.isOpenBrowseByCategories -> Effect.OpenBrowseByCategoriesAndHideBasket
                state.isStartedFromMvi -> Effect.StartDiscardFlow
                else -> Effect.HideBasket
            }

            is ClickCTAButton -> Effect.ClickCTAButton
            is Intent.ClickSnapBanner -> Effect.ClickSnapBanner
            // Matched by equality rather than with is, so it must be a single object instance.
            HidePersistentError -> Effect.HidePersistentError
            is OpenProductDetails -> toOpenOpenProductDetails(intent, state.weekId)
            is LoadMeals -> mapLoadMealsToTrackerEvents(state, intent)
            is MealChoiceSavingError -> Effect.ShowFeedback(
                feedbackUiModel = errorFeedbackUiModelMapper.apply(
                    style = ZestFeedbackBarStyle.Error,
                    message = stringProvider.getString("myDeliveries.editMode.menuSaveError"),
                    ctaMessage = null,
                    duration = FEEDBACK_DURATION,
                ),
            )

            is SelectionResult.ShowSoldOutConfirmation ->
                Effect.ShowSoldOutConfirmation(intent.action)

            is InitialTrackingStarted -> Effect.StopPricingDetailsTracking
            is RedirectToUnselectedMeals -> Effect.GoToUnselectedMeals
            is RedirectToBrowseByCategories -> Effect.OpenBrowseByCategoriesAndHideBasket
            is RedirectToAddons -> Effect.OpenAddons
            is AutoSaveToast -> Effect.AutoSaveToast(uiModel = intent.uiModel)
            else -> null
        }
    }

    /**
     * The warning text is fixed, so the content of the ChangeModularAddOnSelection intent has no
     * effect on the message.
     */
    private fun handleModularFeedback(): Effect.ShowFeedback = Effect.ShowFeedback(
        feedbackUiModel = errorFeedbackUiModelMapper.apply(
            style = ZestFeedbackBarStyle.Warning,
            message = stringProvider.getString("myMenu.editableOrderSummary.modularAddons.selectionWarningMessage"),
            duration = FEEDBACK_DURATION,
        ),
    )

    /**
     * The week comes from the state, not the intent; every other field is copied from the intent.
     */
    private fun toOpenOpenProductDetails(
        details: OpenProductDetails,
        weekId: WeekId,
    ): Effect.OpenProductDetails =
        Effect.OpenProductDetails(
            recipeId = details.recipeId,
            recipePosition = details.recipePosition,
            weekId = weekId,
            source = details.source,
            footer = if (details.isPairedAddon) {
                // For example, a paired add-on opens details with no footer, while any other
                // recipe gets the editable-meal footer.
                ProductDetailsFragmentRoute.FooterType.None
            } else {
                ProductDetailsFragmentRoute.FooterType.EditableMeal
            },
        )

    /**
     * The state given to invoke is passed as oldState. When the mapper returns null, ?.run skips
     * wrapping, so LoadMeals then yields no effect; otherwise the Analytics value is wrapped in
     * TrackEvent.
     */
    private fun mapLoadMealsToTrackerEvents(old: State, intent: LoadMeals) = intentAnalyticsMapper.apply(
        IntentAnalyticsMapperInput(
            menu = intent.menu,
            oldState = old,
            newSku = intent.newSku,
            subscriptionId = intent.subscriptionId,
            selectedCoursesWithQuantity = intent.selectedCourses,
            minCoursesSize = intent.minCoursesSize,
        ),
    )?.run(Effect::TrackEvent)

    /**
     * Shared by the three timed feedback bars: the sold-out warning, the modular add-on warning
     * and the meal-saving error.
     */
    private companion object {
        // How long a feedback bar stays visible, in milliseconds
        const val FEEDBACK_DURATION = 3000L
    }
}
