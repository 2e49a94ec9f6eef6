/*
 * Answers the error steps' two commands. LoadScreen reads the week's delivery once, wraps its
 * default delivery date in one of two info variants and maps that to a UI model. OpenChat reads
 * the configured page link. It returns a chat web page model, or the AgentsOffline event when the
 * link is blank or absent.
 */
package com.zendemex.features.impossibletomiss.errorflow.ui.middleware

import com.zendemex.core.deliverycheckin.domain.model.ImpossibleToMissInfo
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenCommand
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenEvent
import com.zendemex.features.impossibletomiss.shared.domain.model.ImpossibleToMissWebpageInfo
import com.zendemex.features.impossibletomiss.shared.ui.mapper.ImpossibleToMissUiModelMapper
import com.zendemex.features.impossibletomiss.shared.ui.mapper.ImpossibleToMissWebpageUiModelMapper
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** Runs the error steps' commands: their texts for the week's delivery, and the chat of customer care's page. */
class ErrorFlowMiddlewareDelegate @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val configurationRepository: ConfigurationRepository,
    private val uiModelMapper: ImpossibleToMissUiModelMapper,
    private val webpageUiModelMapper: ImpossibleToMissWebpageUiModelMapper,
) : MiddlewareDelegate<ErrorFlowScreenCommand, ErrorFlowScreenEvent.Internal> {

    /**
     * Each command becomes an Observable of internal events: LoadScreen emits at most one event
     * because of take(1), and OpenChat emits exactly one event per subscription.
     */
    override fun processCommands(command: ErrorFlowScreenCommand): Observable<ErrorFlowScreenEvent.Internal> =
        when (command) {
            is ErrorFlowScreenCommand.LoadScreen -> getDeliveryDateUseCase
                .observe(GetDeliveryDateUseCase.Params(command.subscriptionId, command.weekId))
                .take(1)
                .map { week ->
                    val info = if (command.isCertEligibilityFailed) {
                        // A true isCertEligibilityFailed picks the "may not report" variant; both
                        // variants carry only the default delivery date.
                        ImpossibleToMissInfo.CertEligibilityFailed(week.defaultDeliveryDate)
                    } else {
                        ImpossibleToMissInfo.AgentsOffline(week.defaultDeliveryDate)
                    }
                    ErrorFlowScreenEvent.Internal.DataLoaded(uiModelMapper.apply(info))
                }
            // fromCallable defers the configuration read until subscription, and a throw from it
            // becomes an error on the stream rather than an event.
            ErrorFlowScreenCommand.OpenChat -> Observable.fromCallable {
                val page = configurationRepository.getConfiguration().website.links.faq.orEmpty()
                // isBlank covers a null link too, since orEmpty turned it into an empty string; a
                // link made only of spaces also counts as none.
                if (page.isBlank()) {
                    ErrorFlowScreenEvent.Internal.AgentsOffline
                } else {
                    ErrorFlowScreenEvent.Internal.WebpageLoaded(webpageUiModelMapper.apply(ImpossibleToMissWebpageInfo.Chat(page)))
                }
            }
        }
}
