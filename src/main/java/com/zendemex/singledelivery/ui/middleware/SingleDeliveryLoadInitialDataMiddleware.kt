/*
 * Loads what the screen needs at start: the week to show and its nav bar actions, together with
 * the deep link action passed in at Init. When the command names a week, its nav bar actions are
 * observed directly; otherwise the next editable week is resolved first. Each time the use case
 * emits, a new InitialDataLoaded is sent. The reducer may therefore get several of them, and each
 * one makes it request another deep link subscription.
 */
package com.zendemex.singledelivery.ui.middleware

import com.zendemex.singledelivery.domain.GetSingleDeliveryWeeklyNavBarActionsUseCase
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.LoadInitialData
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal.InitialDataLoaded
import com.zendemex.singledelivery.ui.model.SingleDeliveryUiModel
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.weekly.nav.api.WeeklyNavigationNextEditableWeekProvider
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class SingleDeliveryLoadInitialDataMiddleware @Inject constructor(
    private val getSingleDeliveryWeeklyNavBarActionsUseCase: GetSingleDeliveryWeeklyNavBarActionsUseCase,
    private val weeklyNavigationNextEditableWeekProvider: WeeklyNavigationNextEditableWeekProvider
) : SimpleMiddleware<LoadInitialData, Internal> {

    override fun execute(command: LoadInitialData): Observable<Internal> {
        // A non-empty week id, such as one from the Init event, is used as given, and no week
        // lookup is done.
        return if (command.weekId.isNotEmpty()) {
            getSingleDeliveryWeeklyNavBarActionsUseCase
                .observe(command.weekId)
                .flatMap {
                    // Each list of nav bar actions from the use case becomes one event holding the
                    // command's week and deep link action.
                    Observable.just(
                        InitialDataLoaded(
                            uiModel = SingleDeliveryUiModel(
                                weekId = command.weekId,
                                deeplinkAction = command.deeplinkAction,
                                navBarActions = it
                            )
                        )
                    )
                }
        } else {
            // Without a week, the next editable week is resolved once and used as it is.
            // The nav bar actions are then observed for the resolved week.
            weeklyNavigationNextEditableWeekProvider
                .invoke()
                .flatMapObservable { week ->
                    getSingleDeliveryWeeklyNavBarActionsUseCase
                        .observe(week.id)
                        .flatMap {
                            Observable.just(
                                InitialDataLoaded(
                                    SingleDeliveryUiModel(
                                        weekId = week.id,
                                        deeplinkAction = command.deeplinkAction,
                                        navBarActions = it
                                    )
                                )
                            )
                        }
                }
        }
    }
}
