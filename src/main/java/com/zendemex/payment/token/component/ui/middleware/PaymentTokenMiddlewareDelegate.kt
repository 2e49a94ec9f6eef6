/*
 * Dispatches each command of the payment methods view to the one middleware that handles its type,
 * and passes that middleware's event stream back unchanged.
 */
package com.zendemex.payment.token.component.ui.middleware

import com.zendemex.payment.token.component.ui.model.Command
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/** Routes each command of the payment methods view to its middleware. */
internal class PaymentTokenMiddlewareDelegate(
    private val loadInitialDataMiddleware: LoadInitialDataMiddleware,
    private val deletePaymentTokenMiddleware: DeletePaymentTokenMiddleware,
    private val updatePaymentTokenMiddleware: UpdatePaymentTokenMiddleware,
    private val checkPaymentStatusMiddleware: CheckPaymentStatusMiddleware,
    private val analyticsMiddleware: AnalyticsMiddleware,
) : MiddlewareDelegate<Command, Event.Internal> {

    /**
     * The when is exhaustive over the sealed Command, so a new command type needs a branch here
     * before it compiles. Every Analytics subtype goes to the single analytics middleware.
     */
    override fun processCommands(command: Command): Observable<Event.Internal> = when (command) {
        is Command.LoadInitialData -> loadInitialDataMiddleware.execute(command)
        is Command.DeletePaymentToken -> deletePaymentTokenMiddleware.execute(command)
        is Command.UpdatePaymentToken -> updatePaymentTokenMiddleware.execute(command)
        is Command.CheckPaymentStatus -> checkPaymentStatusMiddleware.execute(command)
        is Command.Analytics -> analyticsMiddleware.execute(command)
    }
}
