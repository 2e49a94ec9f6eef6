/*
 * Routes each payment screen command by its type to the data middleware or the analytics
 * middleware, and returns that middleware's stream.
 */
package com.zendemex.payment.ui.middleware

import com.zendemex.payment.ui.model.PaymentScreenCommand
import com.zendemex.payment.ui.model.PaymentScreenEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/** Routes the payment screen's commands to their middlewares. */
class PaymentScreenMiddlewareDelegate internal constructor(
    private val loadDataMiddleware: LoadPaymentScreenDataMiddleware,
    private val analyticsMiddleware: PaymentScreenAnalyticsMiddleware,
) : MiddlewareDelegate<PaymentScreenCommand, PaymentScreenEvent.Internal> {

    /**
     * The when is exhaustive over the sealed command, so a new command type needs a branch. The
     * internal constructor keeps creation inside the module.
     */
    override fun processCommands(command: PaymentScreenCommand): Observable<PaymentScreenEvent.Internal> = when (command) {
        is PaymentScreenCommand.LoadInitialData -> loadDataMiddleware.execute(command)
        is PaymentScreenCommand.Analytics -> analyticsMiddleware.execute(command)
    }
}
