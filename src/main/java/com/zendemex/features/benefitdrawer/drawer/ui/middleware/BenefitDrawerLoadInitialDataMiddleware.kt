/*
 * Turns a load command into drawer events by observing the customer's wallet for one week. Store
 * and deliveries commands map the whole wallet. The loyalty command first works out a week from
 * the customer's subscriptions, then keeps only the matching rewards and builds the model with the
 * hub's own title and subtitle. Each wallet emission becomes one InitialDataLoaded event. Any
 * error anywhere in the chain becomes a single InitialDataLoadedError, after which the stream
 * ends.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.middleware

import com.zendemex.calendar.HFCalendar
import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.domain.customerwallet.usecase.GetStandaloneWalletBenefitsUseCase
import com.zendemex.features.benefitdrawer.drawer.ui.mapper.BenefitDrawerUiModelMapper
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerCommand
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerEvent
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerState
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.LoyaltyInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.LocalDate

/**
 * Loads the wallet the drawer shows. The store and the deliveries ask for a known week; the loyalty
 * hub for its rewards, which are read from the wallet of the customer's next changeable week (the
 * benefits the loyalty program gave and those with the rewards' voucher codes). The wallet emits
 * again after each change (a swap), and each emission loads the drawer again; a failure closes it.
 */
internal class BenefitDrawerLoadInitialDataMiddleware(
    private val getWalletBenefitsUseCase: GetStandaloneWalletBenefitsUseCase,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val uiModelMapper: BenefitDrawerUiModelMapper,
) : SimpleMiddleware<BenefitDrawerCommand.LoadInitialData, BenefitDrawerEvent.Internal> {

    /**
     * The when covers every subtype of the sealed LoadInitialData, so a new subtype won't compile
     * until it gets a branch here. onErrorReturnItem wraps all three branches, and once it has
     * emitted the error event no later wallet emission arrives.
     */
    override fun execute(command: BenefitDrawerCommand.LoadInitialData): Observable<BenefitDrawerEvent.Internal> =
        when (command) {
            is BenefitDrawerCommand.LoadInitialData.LoadStoreBenefits -> weekBenefits(command.weekId)
            is BenefitDrawerCommand.LoadInitialData.LoadDeliveriesBenefits -> weekBenefits(command.weekId)
            is BenefitDrawerCommand.LoadInitialData.LoadLoyaltyBenefits -> loyaltyBenefits(command.loyaltyInfo)
        }.onErrorReturnItem(BenefitDrawerEvent.Internal.InitialDataLoadedError)

    /**
     * Passes weekId = null because the caller already knows the week; only the loyalty path
     * reports the week it found.
     */
    private fun weekBenefits(weekId: WeekId): Observable<BenefitDrawerEvent.Internal> =
        wallet(weekId).map { walletInfo -> loaded(walletInfo, weekId = null, uiModelMapper.apply(walletInfo)) }

    private fun loyaltyBenefits(loyaltyInfo: LoyaltyInfo): Observable<BenefitDrawerEvent.Internal> {
        // The codes of the rewards the hub shows; rewards without a code drop out here. With no
        // codes at all, only LOYALTY-source benefits pass the filter below.
        val codes = loyaltyInfo.benefits.mapNotNull { it.benefitId.code }.toSet()
        // nextWeek resolves once; the wallet of that week is then observed for as long as it keeps
        // emitting. An empty subscription list makes first() throw inside nextWeek, and that error
        // ends in InitialDataLoadedError.
        return nextWeek().flatMapObservable { weekId ->
            wallet(weekId).map { walletInfo ->
                val rewards = walletInfo.copy(
                    benefits = walletInfo.benefits.filter { it.benefitSource == BenefitSource.LOYALTY || it.voucherCode in codes },
                )
                // Example: with codes {"A"}, a wallet holding a LOYALTY benefit, a benefit with
                // voucher "A" and a non-loyalty benefit with voucher "B" keeps the first two, and
                // the event carries the week that was resolved.
                loaded(rewards, weekId, uiModelMapper.apply(rewards, loyaltyInfo.title, loyaltyInfo.subtitle))
            }
        }
    }

    private fun wallet(weekId: WeekId): Observable<WalletInfo> =
        getWalletBenefitsUseCase.observe(GetStandaloneWalletBenefitsUseCase.Params(weekId.subscriptionId, weekId.id))

    /**
     * Every load event names the MAIN screen, the first load and each reload after a wallet change
     * alike.
     */
    private fun loaded(walletInfo: WalletInfo, weekId: WeekId?, uiModel: BenefitDrawerUiModel) =
        BenefitDrawerEvent.Internal.InitialDataLoaded(
            screen = BenefitDrawerState.Screen.MAIN,
            walletInfo = walletInfo,
            uiModel = uiModel,
            weekId = weekId,
        )

    /** The next changeable week of the customer's first active subscription. */
    private fun nextWeek(): Single<WeekId> =
        customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.accessibleAndNonCancelled)
            .firstOrError()
            .map { subscriptions ->
                val subscription = subscriptions.first()
                // Keeps the first ten characters, the yyyy-MM-dd part of a date-time string; a
                // shorter or unparsable value falls back to today's date instead of failing.
                val date = runCatching { LocalDate.parse(subscription.nextModifiableDeliveryDate.take(10)) }
                    .getOrElse { LocalDate.now() }
                WeekId(HFCalendar.YearWeek.of(date).toString(), subscription.id)
            }
}
