/*
 * Sets the loading flag on the header button of a pre-cut-off week's UI model and emits the
 * rebuilt model as an update event. Only skipped and donated delivery headers have their button
 * changed; any other header, or any model that is not pre-cut-off, yields a no-op event. Nested
 * data-class copies keep every other field unchanged.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.single.week.api.model.DeliveryHeaderInfoUiModel
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class UpdateButtonLoadingStateMiddleware @Inject constructor() :
    SimpleMiddleware<SingleWeekCommand.UpdateButtonLoadingState, SingleWeekEvent.Internal> {
    override fun execute(command: SingleWeekCommand.UpdateButtonLoadingState): Observable<SingleWeekEvent.Internal> {
        // Example: a PreCutOff model with a SkippedDelivery header and isLoading = true becomes
        // UiModelUpdated with an identical model except buttonStyle.isLoading = true.
        val event = when (val uiModel = command.uiModel) {
            is SingleWeekState.UiModel.PreCutOff -> {
                // The two header branches read the same but cannot be merged, because each copy
                // call depends on the smart cast to its own subtype.
                when (val deliveryHeaderInfo = uiModel.deliveryHeaderInfoUiModel) {
                    is DeliveryHeaderInfoUiModel.SkippedDelivery -> SingleWeekEvent.Internal.UiModelUpdated(
                        uiModel = uiModel.copy(
                            deliveryHeaderInfoUiModel = deliveryHeaderInfo.copy(
                                buttonStyle = deliveryHeaderInfo.buttonStyle.copy(
                                    isLoading = command.isLoading
                                )
                            )
                        )
                    )
                    is DeliveryHeaderInfoUiModel.DonatedDelivery -> SingleWeekEvent.Internal.UiModelUpdated(
                        uiModel = uiModel.copy(
                            deliveryHeaderInfoUiModel = deliveryHeaderInfo.copy(
                                buttonStyle = deliveryHeaderInfo.buttonStyle.copy(
                                    isLoading = command.isLoading
                                )
                            )
                        )
                    )
                    else -> SingleWeekEvent.Internal.NoOp
                }
            }
            else -> SingleWeekEvent.Internal.NoOp
        }

        // Always exactly one event, computed before the Observable is created.
        return Observable.just(event)
    }
}
