/*
 * Answers the issue panels' five commands. LoadScreen reads the week's delivery once and picks the
 * panel info that matches the chosen NegativeOption. OpenChat and OpenContactSupport read the same
 * configured page through customerCarePage, but only OpenChat falls back to AgentsOffline when the
 * page is blank. The phone number comes from a string key, and CheckCertEligibility wraps the use
 * case's single Boolean in an event.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui.middleware

import com.zendemex.core.deliverycheckin.domain.model.ImpossibleToMissInfo
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.features.deliverycheckin.domain.usecase.IsCustomerEligibleForCertUseCase
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenCommand
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenEvent
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption
import com.zendemex.features.impossibletomiss.shared.domain.model.ImpossibleToMissWebpageInfo
import com.zendemex.features.impossibletomiss.shared.ui.mapper.ImpossibleToMissUiModelMapper
import com.zendemex.features.impossibletomiss.shared.ui.mapper.ImpossibleToMissWebpageUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Runs the issue panels' commands: the panel of the week's delivery (from the deliveries
 * stand-in), customer care's page of the country's configuration (the chat there; none means no
 * agent can be reached), customer care's phone number, and whether the customer may report the
 * ingredients (they have received a box).
 */
class NegativeFlowMiddlewareDelegate @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val configurationRepository: ConfigurationRepository,
    private val isCustomerEligibleForCertUseCase: IsCustomerEligibleForCertUseCase,
    private val uiModelMapper: ImpossibleToMissUiModelMapper,
    private val webpageUiModelMapper: ImpossibleToMissWebpageUiModelMapper,
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<NegativeFlowScreenCommand, NegativeFlowScreenEvent.Internal> {

    /**
     * Every branch yields an Observable of internal events; the fromCallable branches emit exactly
     * one event per subscription, and LoadScreen emits at most one because of take(1).
     */
    override fun processCommands(command: NegativeFlowScreenCommand): Observable<NegativeFlowScreenEvent.Internal> =
        when (command) {
            is NegativeFlowScreenCommand.LoadScreen -> getDeliveryDateUseCase
                .observe(GetDeliveryDateUseCase.Params(command.subscriptionId, command.weekId))
                .take(1)
                .map { week ->
                    val info = when (command.option) {
                        // All three panels use the same default delivery date; only the info
                        // variant changes with the option.
                        NegativeOption.DELIVERY -> ImpossibleToMissInfo.Option.DeliveryIssues(week.defaultDeliveryDate)
                        NegativeOption.INGREDIENTS -> ImpossibleToMissInfo.Option.IngredientsIssues(week.defaultDeliveryDate)
                        NegativeOption.OTHER -> ImpossibleToMissInfo.Option.OtherIssues(week.defaultDeliveryDate)
                    }
                    NegativeFlowScreenEvent.Internal.DataLoaded(uiModelMapper.apply(info))
                }
            // Blank includes a missing link, which customerCarePage turns into an empty string.
            NegativeFlowScreenCommand.OpenChat -> Observable.fromCallable {
                val page = customerCarePage()
                if (page.isBlank()) {
                    NegativeFlowScreenEvent.Internal.AgentsOffline
                } else {
                    NegativeFlowScreenEvent.Internal.WebpageLoaded(webpageUiModelMapper.apply(ImpossibleToMissWebpageInfo.Chat(page)))
                }
            }
            // Wraps the same page in the ContactSupport variant instead of Chat.
            NegativeFlowScreenCommand.OpenContactSupport -> Observable.fromCallable {
                NegativeFlowScreenEvent.Internal.WebpageLoaded(
                    webpageUiModelMapper.apply(ImpossibleToMissWebpageInfo.ContactSupport(customerCarePage()))
                )
            }
            NegativeFlowScreenCommand.LoadCustomerCarePhoneNumber -> Observable.fromCallable {
                // The number comes from the string provider under this key, not from the
                // configuration.
                NegativeFlowScreenEvent.Internal.PhoneNumberLoaded(stringProvider.getString("deliveryCheckIn.callSupport.phoneNumber"))
            }
            // The explicit map type widens CertEligibilityChecked to the Internal supertype, so
            // toObservable matches the declared return type.
            NegativeFlowScreenCommand.CheckCertEligibility -> isCustomerEligibleForCertUseCase.get(Unit)
                .map<NegativeFlowScreenEvent.Internal> { NegativeFlowScreenEvent.Internal.CertEligibilityChecked(it) }
                .toObservable()
        }

    /**
     * A null link becomes an empty string, which OpenChat reads as no page.
     */
    private fun customerCarePage(): String = configurationRepository.getConfiguration().website.links.faq.orEmpty()
}
