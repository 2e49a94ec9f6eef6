/*
 * Turns resize-delivery screen events into a new screen state plus commands for side effects. User
 * actions arrive through ui, which records the choice in state and emits commands to load data,
 * reprice, send analytics or confirm. The results of that work come back through internal, which
 * only rewrites state. Init must come first, because it stores the weekId that every later command
 * reads from state. isLoading is raised by Init and OnConfirmed, while shouldClose and
 * editDeliveryResult carry the outcome out to the screen.
 */
package com.zendemex.feature.editdelivery.resize.ui.reducer

import javax.inject.Inject
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryCommand
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryEvent
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryState
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryUiModel
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class arguments let the base reducer route each event subtype to ui or internal.
 */
class ResizeDeliveryReducer @Inject constructor() :
    ScreenDslReducer<ResizeDeliveryEvent, ResizeDeliveryEvent.Ui, ResizeDeliveryEvent.Internal, ResizeDeliveryState, ResizeDeliveryCommand>(
        ResizeDeliveryEvent.Ui::class,
        ResizeDeliveryEvent.Internal::class,
    ) {
    override fun Result.ui(event: ResizeDeliveryEvent.Ui) {
        when (event) {
            is ResizeDeliveryEvent.Ui.Init -> {
                // isLoading stays true until InitialDataLoaded or LoadInitialDataError arrives.
                state { copy(weekId = event.weekId, entryPoint = event.entryPoint, isLoading = true) }
                commands { +ResizeDeliveryCommand.LoadInitialData(weekId = event.weekId) }
            }

            is ResizeDeliveryEvent.Ui.OnPeopleOptionSelected -> {
                // Only the selected people option is replaced; the rest of the UI model, including
                // the shown price, stays as it is until OnPriceUpdated brings a new price.
                state {
                    copy(
                        resizeDeliveryUiModel = resizeDeliveryUiModel.copy(
                            peopleSizeSelector = resizeDeliveryUiModel.peopleSizeSelector.copy(
                                selectedOption = event.selectedOption
                            )
                        )
                    )
                }
                // The people count comes from the event and the meals count from the current
                // model, so the new choice is paired with the other selector's standing value. The
                // analytics command receives the same three values as the repricing request.
                commands {
                    +ResizeDeliveryCommand.UpdatePrice(
                        weekId = state.weekId,
                        selectedPeopleOption = event.selectedOption.toInt(),
                        selectedMealsOption = state.resizeDeliveryUiModel.selectedNumberOfMeals
                    )
                    +ResizeDeliveryCommand.Analytics.SendUpdatePrice(
                        weekId = state.weekId,
                        selectedPeopleOption = event.selectedOption.toInt(),
                        selectedMealsOption = state.resizeDeliveryUiModel.selectedNumberOfMeals
                    )
                }
            }

            is ResizeDeliveryEvent.Ui.OnMealsOptionSelected -> {
                state {
                    copy(
                        resizeDeliveryUiModel = resizeDeliveryUiModel.copy(
                            mealsSizeSelector = resizeDeliveryUiModel.mealsSizeSelector.copy(
                                selectedOption = event.selectedOption
                            )
                        )
                    )
                }
                // Mirrors the people case: the meals count comes from the event and the people
                // count from the model.
                commands {
                    +ResizeDeliveryCommand.UpdatePrice(
                        weekId = state.weekId,
                        selectedPeopleOption = state.resizeDeliveryUiModel.selectedNumberOfPeople,
                        selectedMealsOption = event.selectedOption.toInt()
                    )
                    +ResizeDeliveryCommand.Analytics.SendUpdatePrice(
                        weekId = state.weekId,
                        selectedPeopleOption = state.resizeDeliveryUiModel.selectedNumberOfPeople,
                        selectedMealsOption = event.selectedOption.toInt()
                    )
                }
            }

            is ResizeDeliveryEvent.Ui.OnConfirmed -> {
                // The analytics command is listed before ConfirmResize. Only OnResizeDeliveryError
                // lowers isLoading again; the two size results close the screen instead.
                state { copy(isLoading = true) }
                commands {
                    +ResizeDeliveryCommand.Analytics.SendConfirmResizeClicked(
                        entryPoint = state.entryPoint,
                        weekId = state.weekId,
                        selectedPeopleOption = state.resizeDeliveryUiModel.selectedNumberOfPeople,
                        selectedMealsOption = state.resizeDeliveryUiModel.selectedNumberOfMeals
                    )
                    +ResizeDeliveryCommand.ConfirmResize(
                        weekId = state.weekId,
                        selectedNumberOfPeople = state.resizeDeliveryUiModel.selectedNumberOfPeople,
                        selectedNumberOfMeals = state.resizeDeliveryUiModel.selectedNumberOfMeals
                    )
                }
            }

            is ResizeDeliveryEvent.Ui.OnMessageSeen -> {
                // Clears the error once the screen reports that it has been seen.
                state { copy(errorMessage = null) }
            }
        }
    }

    override fun Result.internal(event: ResizeDeliveryEvent.Internal) {
        when (event) {
            is ResizeDeliveryEvent.Internal.InitialDataLoaded -> {
                // The loaded model replaces the whole UI model, selections included.
                state {
                    copy(
                        resizeDeliveryUiModel = event.resizeDeliveryUiModel,
                        isLoading = false,
                    )
                }
            }

            is ResizeDeliveryEvent.Internal.OnPriceUpdated -> {
                // Only the price is swapped in, so the selectors keep their current choices.
                state {
                    copy(
                        resizeDeliveryUiModel = resizeDeliveryUiModel.copy(price = event.price),
                    )
                }
            }

            is ResizeDeliveryEvent.Internal.OnSizeChanged -> {
                // The new SKU is wrapped as a DeliveryResized route result, which is set in the
                // same copy that closes the screen.
                state {
                    copy(
                        editDeliveryResult = EditDeliveryRoute.EditDeliveryResult.DeliveryResized(newSku = event.newSku),
                        shouldClose = true
                    )
                }
            }

            is ResizeDeliveryEvent.Internal.OnSizeUnchanged -> {
                // Closes the screen without touching editDeliveryResult, so that field keeps
                // whatever value it already had.
                state { copy(shouldClose = true) }
            }

            is ResizeDeliveryEvent.Internal.LoadInitialDataError -> {
                // Unlike the other errors, a failed initial load also closes the screen while
                // reporting its message.
                state {
                    copy(
                        isLoading = false,
                        shouldClose = true,
                        errorMessage = event.message
                    )
                }
            }

            is ResizeDeliveryEvent.Internal.OnResizeDeliveryError -> {
                // A resize failure lowers isLoading but keeps the screen open with the current
                // selections.
                state { copy(isLoading = false, errorMessage = event.message) }
            }

            is ResizeDeliveryEvent.Internal.OnCalculationError -> {
                // A pricing failure only sets the message and leaves isLoading untouched; the
                // repricing path never raises that flag.
                state { copy(errorMessage = event.message) }
            }
        }
    }
}
