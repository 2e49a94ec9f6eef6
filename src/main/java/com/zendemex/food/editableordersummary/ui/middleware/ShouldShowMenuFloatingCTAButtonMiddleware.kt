/*
 * Turns a Load intent into a stream of UpdateFloatingCTAButton intents, each pairing the floating
 * button's UI model with the intent to send when it is clicked. The auto-save feature flag is read
 * once per Load intent. If the flag is on, button-info emissions are mapped directly. If it is
 * off, the meal-choice saving state gates the stream: while saving, a Progress button is shown,
 * and any other state re-subscribes to button info. getButtonUiModel builds each (model, click
 * intent) pair, and processIntent wraps every pair into the update intent.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.editableordersummary.domain.usecase.GetMenuFloatingCTAButtonInfoUseCase
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.saveselection.api.domain.model.MealChoiceSavingState
import com.zendemex.food.saveselection.api.domain.usecase.GetMealChoiceSavingStateUseCase
import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType
import com.zendemex.menu.floatingcta.ui.mapper.MenuFloatingButtonMapper
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

class ShouldShowMenuFloatingCTAButtonMiddleware(
    private val getMenuFloatingCTAButtonInfoUseCase: GetMenuFloatingCTAButtonInfoUseCase,
    private val menuFloatingButtonMapper: MenuFloatingButtonMapper,
    private val getMealChoiceSavingStateUseCase: GetMealChoiceSavingStateUseCase,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : BaseMviMiddleware<EditableOrderSummaryIntent.InitialData.Load, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType(): Class<EditableOrderSummaryIntent.InitialData.Load> {
        return EditableOrderSummaryIntent.InitialData.Load::class.java
    }

    override fun getErrorHandler(throwable: Throwable) =
        EditableOrderSummaryIntent.Internal.Error(throwable)

    override fun processIntent(
        intent: EditableOrderSummaryIntent.InitialData.Load,
        state: EditableOrderSummaryState,
    ): Observable<EditableOrderSummaryIntent> {
        // The chosen branch stays fixed for this subscription, so flipping the flag later has no
        // effect until another Load intent arrives.
        val buttonModelToIntent = if (autoSaveFeatureFlagState.isEnabled()) {
            getButtonUiModel(intent.weekId, intent.screen)

        } else {
            // switchMap disposes the previous button-info subscription on every saving-state
            // emission. For example, SAVING then IDLE gives Progress first, then a fresh
            // button-info stream.
            getMealChoiceSavingStateUseCase.observe(Unit).switchMap { mealChoiceSavingState ->
                when (mealChoiceSavingState) {
                    // Pairing Progress with Ignore means a tap during saving dispatches nothing
                    // actionable.
                    MealChoiceSavingState.SAVING -> Observable.just(
                        MenuFloatingCTAButtonUiModel.Progress to EditableOrderSummaryIntent.Ignore
                    )

                    else -> getButtonUiModel(intent.weekId, intent.screen)
                }
            }
        }

        // Each upstream pair yields exactly one update intent, and the pair is destructured into
        // the model and the click intent.
        return buttonModelToIntent.map { (buttonUiModel, clickIntent) ->
            EditableOrderSummaryIntent.Internal.UpdateFloatingCTAButton(
                uiModel = buttonUiModel,
                clickIntent = clickIntent,
            )
        }
    }

    /**
     * Maps every emitted button type to the mapper's UI model plus the click intent for that type.
     */
    private fun getButtonUiModel(
        weekId: WeekId,
        screen: EditableOrderSummaryLauncherStep
    ): Observable<Pair<MenuFloatingCTAButtonUiModel, EditableOrderSummaryIntent>> {
        return getMenuFloatingCTAButtonInfoUseCase.observe(
            GetMenuFloatingCTAButtonInfoUseCase.Params(
                weekId = weekId,
                screen = screen,
            )
        ).map { buttonType ->
            val buttonUiModel = menuFloatingButtonMapper(buttonType)
            // Lazy, so the title is read only in the ConfirmOrder branch. A model that is not
            // Default gives an empty title.
            val title = lazy {
                (buttonUiModel as? MenuFloatingCTAButtonUiModel.Default)?.title.orEmpty()
            }
            buttonUiModel to (
                    if (buttonType is MenuFloatingCTAButtonType.ConfirmOrder) {
                        // ConfirmOrder is the only type whose click does real work: it saves the
                        // selection with the button title and the launch screen.
                        EditableOrderSummaryIntent.FloatingButton.SaveSelection(
                            title.value,
                            screen,
                        )
                    } else {
                        EditableOrderSummaryIntent.Ignore
                    }
                    )
        }
    }
}
