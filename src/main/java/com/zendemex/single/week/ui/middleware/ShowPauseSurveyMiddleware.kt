/*
 * Opens the pause survey. It fetches the customer and maps each emitted customer to a navigation
 * event. That event joins the week, subscription and product family from the command with the
 * customer's id and received box count.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ShowPauseSurveyMiddleware @Inject constructor(
    private val customerRepository: CustomerRepository,
) : SimpleMiddleware<SingleWeekCommand.ShowPauseSurvey, SingleWeekEvent.Internal> {

    /**
     * Nothing is emitted until the customer arrives. An error from the repository ends the stream
     * without a navigation event.
     */
    override fun execute(command: SingleWeekCommand.ShowPauseSurvey): Observable<SingleWeekEvent.Internal> = customerRepository
        .getCustomer()
        .map { customer ->
            SingleWeekEvent.Internal.NavigateTo(
                SingleWeekState.NavigateTo.PauseSurvey(
                    command.weekId,
                    command.subscriptionId,
                    command.productFamilyHandle,
                    customer.id,
                    customer.boxesReceived,
                ),
            )
        }
}
