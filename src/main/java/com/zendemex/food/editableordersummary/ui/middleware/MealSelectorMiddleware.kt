/*
 * Handles meal-selection intents on the editable order summary. It builds a selector action from
 * the intent and the current state and hands it to the meal selector. It then emits two intents in
 * order: a tracking intent, then a redirection intent. Only the decrease-addon case needs an
 * asynchronous lookup, because the use case's resulting quantity decides which analytics event is
 * sent. The redirection is Ignore or OpenBrowseByCategories, depending on the auto-save flag and
 * on whether the screen was started from MVI.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.model.SelectionType
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class MealSelectorMiddleware(
    private val calculateAddonSelectionQuantityUseCase: CalculateAddonSelectionQuantityUseCase,
    private val factory: MealSelectorActionFactory,
    private val mealSelector: MealSelector,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : BaseMviMiddleware<EditableOrderSummaryIntent.PerformMealSelection, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType() = EditableOrderSummaryIntent.PerformMealSelection::class.java
    /**
     * Any throwable given to this handler is wrapped in an Internal.Error intent that carries it.
     */
    override fun getErrorHandler(throwable: Throwable) = EditableOrderSummaryIntent.Internal.Error(throwable)

    override fun processIntent(
        intent: EditableOrderSummaryIntent.PerformMealSelection,
        state: EditableOrderSummaryState
    ): Observable<EditableOrderSummaryIntent> {
        // This runs as soon as processIntent is called, before the returned stream is subscribed,
        // so the selection is performed even if no one subscribes.
        mealSelector.perform(factory.create(intent, state))
        // The tracking lookup comes before the redirection. Subtypes that are not tracked still
        // produce Ignore first, so every path emits exactly two intents.
        return getTrackingIntents(intent, state)
            .flatMapObservable { intents -> intents.withRedirectionIntents(state.isStartedFromMvi) }
    }

    /**
     * Three of the tracked subtypes map to a fixed event right away. DecreaseAddonQuantity is the
     * only one that waits on the use case.
     */
    private fun getTrackingIntents(
        intent: EditableOrderSummaryIntent.PerformMealSelection,
        state: EditableOrderSummaryState
    ): Single<EditableOrderSummaryIntent> = when (intent) {
        is EditableOrderSummaryIntent.PerformMealSelection.IncreaseCourseQuantity -> Single.just(intent.toTrackingIntent())
        is EditableOrderSummaryIntent.PerformMealSelection.AddANewAddon -> Single.just(intent.toTrackingIntent())
        is EditableOrderSummaryIntent.PerformMealSelection.IncreaseAddonQuantity -> Single.just(intent.toTrackingIntent())
        is EditableOrderSummaryIntent.PerformMealSelection.DecreaseAddonQuantity -> intent.getTrackingIntent(state.weekId)
        else -> Single.just(EditableOrderSummaryIntent.Ignore)
    }

    /**
     * The use case gets the subscription id, the week id, the recipe, the currently selected
     * quantity and DECREASE. Its numeric result is converted to Int before the event is chosen.
     */
    private fun EditableOrderSummaryIntent.PerformMealSelection.DecreaseAddonQuantity.getTrackingIntent(
        weekId: WeekId
    ): Single<EditableOrderSummaryIntent> = calculateAddonSelectionQuantityUseCase.get(
        CalculateAddonSelectionQuantityUseCase.Params(
            weekId.subscriptionId,
            weekId.id,
            recipeId,
            selectedQuantity,
            SelectionType.DECREASE
        )
    ).map { newQuantity -> toTrackingIntent(newQuantity.toInt()) }

    private fun EditableOrderSummaryIntent.PerformMealSelection.DecreaseAddonQuantity.toTrackingIntent(newQuantity: Int) =
        when (newQuantity) {
            // A resulting quantity of exactly 0 is reported as removing the addon. Any other
            // value, for example 2, is reported as a quantity decrease, and both events carry the
            // same course, type and SKU.
            0 -> AnalyticsEvent.AddonInEOSEvent.RemoveSelectedAddon(
                courseId = recipeId,
                addonType = addonType,
                addonSKU = addonSku
            )

            else -> AnalyticsEvent.AddonInEOSEvent.DecreaseAddonQuantity(
                courseId = recipeId,
                addonType = addonType,
                addonSKU = addonSku
            )
        }.toTrackingIntent()

    private fun EditableOrderSummaryIntent.PerformMealSelection.IncreaseCourseQuantity.toTrackingIntent() =
        AnalyticsEvent.IncreaseCourseQuantity(courseId = recipeId).toTrackingIntent()

    private fun EditableOrderSummaryIntent.PerformMealSelection.AddANewAddon.toTrackingIntent() =
        AnalyticsEvent.AddonInEOSEvent.AddUnSelectedAddon(
            courseId = recipeId,
            addonType = addonType,
            addonSKU = addonSku
        ).toTrackingIntent()

    private fun EditableOrderSummaryIntent.PerformMealSelection.IncreaseAddonQuantity.toTrackingIntent() =
        AnalyticsEvent.AddonInEOSEvent.IncreaseAddonQuantity(
            courseId = recipeId,
            addonType = addonType,
            addonSKU = addonSku
        ).toTrackingIntent()

    /**
     * Every analytics event here reaches the stream wrapped in TrackAnalyticEvents.
     */
    private fun AnalyticsEvent.toTrackingIntent() = EditableOrderSummaryIntent.TrackAnalyticEvents(this)

    /**
     * Emits the receiver first and its redirection second, both synchronously from a two-element
     * list.
     */
    private fun EditableOrderSummaryIntent.withRedirectionIntents(
        isLaunchedFromMvi: Boolean
    ): Observable<EditableOrderSummaryIntent> =
        Observable.fromIterable(listOf(this, withRedirection(isLaunchedFromMvi)))

    // Launched from MVI with auto-save enabled: no redirection
    private fun EditableOrderSummaryIntent.withRedirection(
        isLaunchedFromMvi: Boolean
    ): EditableOrderSummaryIntent = when {
        // The flag is read on every intent rather than once at construction. With the flag on and
        // isStartedFromMvi true, the result is Ignore. With the flag off, or when not started from
        // MVI, it is OpenBrowseByCategories.
        autoSaveFeatureFlagState.isEnabled() && isLaunchedFromMvi -> {
            EditableOrderSummaryIntent.Ignore
        }

        else -> EditableOrderSummaryIntent.OpenBrowseByCategories
    }
}
