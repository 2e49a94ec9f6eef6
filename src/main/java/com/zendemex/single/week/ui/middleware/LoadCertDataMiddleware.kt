/*
 * Fetches the cert web-view URL for a week and turns it into an OnCertDataLoaded event. The URL is
 * paired with a title given as a localisation key rather than resolved text.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.core.cert.domain.GetCertWebviewDataUseCase
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadCertDataMiddleware @Inject constructor(
    private val getCertWebViewDataUseCase: GetCertWebviewDataUseCase
) : SimpleMiddleware<SingleWeekCommand.LoadCertData, SingleWeekEvent.Internal> {

    /**
     * toObservable adapts the use case's result to the middleware's Observable contract. Map does
     * not catch anything, so a failed lookup ends the stream with an error instead of an event.
     */
    override fun execute(command: SingleWeekCommand.LoadCertData): Observable<SingleWeekEvent.Internal> =
        getCertWebViewDataUseCase.get(command.weekId, true)
            .toObservable()
            .map {
                SingleWeekEvent.Internal.OnCertDataLoaded(
                    url = it,
                    titleLocalizedKey = CERT_WEB_VIEW_TITLE
                )
            }

    private companion object {
        const val CERT_WEB_VIEW_TITLE = "deliveryCheckIn.cert.webpage.title"
    }
}
