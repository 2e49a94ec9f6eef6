/*
 * Turns a failure into a localized error message event. A NetworkException selects the
 * no-connection string. Every other throwable, whatever its type, selects the generic server error
 * string.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.errors.NetworkException
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ProcessErrorMessageMiddleware @Inject constructor(
    private val stringProvider: SimpleStringProvider,
) : SimpleMiddleware<SingleWeekCommand.ProcessErrorMessage, SingleWeekEvent.Internal.ShowErrorMessage> {

    override fun execute(command: SingleWeekCommand.ProcessErrorMessage): Observable<SingleWeekEvent.Internal.ShowErrorMessage> {
        val errorMessage = if (command.throwable is NetworkException) {
            stringProvider.getString("APPLANGA_NO_INTERNET_CONNECTION")
        } else {
            stringProvider.getString("APPLANGA_SERVER_ERROR_OCCURRED")
        }

        // Emits exactly one event and completes. The string lookup happens eagerly when execute is
        // called, not when the result is subscribed to.
        return Observable.just(SingleWeekEvent.Internal.ShowErrorMessage(errorMessage))
    }

    private companion object
}
