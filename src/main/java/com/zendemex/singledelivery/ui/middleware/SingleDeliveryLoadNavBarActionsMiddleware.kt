/*
 * Reloads only the nav bar actions after the reducer handles a week change, sending
 * NavBarActionsUpdated for each list the use case emits for the command's week.
 */
package com.zendemex.singledelivery.ui.middleware

import com.zendemex.singledelivery.domain.GetSingleDeliveryWeeklyNavBarActionsUseCase
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.LoadNavBarActions
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal.NavBarActionsUpdated
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class SingleDeliveryLoadNavBarActionsMiddleware @Inject constructor(
    private val getSingleDeliveryWeeklyNavBarActionsUseCase: GetSingleDeliveryWeeklyNavBarActionsUseCase
) : SimpleMiddleware<LoadNavBarActions, Internal> {

    override fun execute(command: LoadNavBarActions): Observable<Internal> =
        getSingleDeliveryWeeklyNavBarActionsUseCase.observe(command.weekId).flatMap {
            // The event carries no week id, so the reducer applies the list to whatever week is in
            // state when it arrives.
            Observable.just(NavBarActionsUpdated(it))
        }
}
