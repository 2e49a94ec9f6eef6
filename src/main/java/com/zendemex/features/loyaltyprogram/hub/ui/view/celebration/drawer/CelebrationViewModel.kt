/*
 * Keeps the celebration drawer's state for its screen. initWith starts one load that zips the
 * benefit cards with the current week and subscription, then replaces the empty state in a single
 * step. onBenefitCardClick stores the tapped card, and onCloseClick records the milestone before
 * it sets dismiss. All work runs on the io scheduler and shares one CompositeDisposable.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer

import androidx.lifecycle.ViewModel
import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.benefitcard.api.LoyaltyBenefitsCardUiModelProvider
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.benefitdrawerapi.domain.model.ScreenType
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramUI2Enabled
import com.zendemex.features.loyaltyprogram.hub.domain.usecase.UpdateCelebrationDrawerProgressUseCase
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerParams
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerUiModel
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDate
import java.time.temporal.IsoFields
import java.util.Optional
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Loads a celebration drawer: its texts and icon from the params, its benefits as cards, and the
 * customer's subscription and week that a card's button acts on. Closing it records the milestone
 * as celebrated, so the hub does not celebrate it again.
 */
@HiltViewModel
internal class CelebrationViewModel @Inject constructor(
    private val benefitsCardUiModelProvider: Optional<LoyaltyBenefitsCardUiModelProvider>,
    private val isLoyaltyProgramUI2Enabled: IsLoyaltyProgramUI2Enabled,
    private val updateCelebrationDrawerProgressUseCase: UpdateCelebrationDrawerProgressUseCase,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
) : ViewModel() {

    /**
     * Holds CelebrationState.EMPTY, with blank texts and ids, until the load in initWith
     * completes.
     */
    private val mutableState = MutableStateFlow(CelebrationState.EMPTY)
    val state: StateFlow<CelebrationState> = mutableState.asStateFlow()

    private val disposables = CompositeDisposable()
    /**
     * Kept from the first initWith for onCloseClick's milestone id. Later initWith calls return at
     * once, even with other params. While it is null, onCloseClick does nothing.
     */
    private var params: CelebrationDrawerParams? = null

    fun initWith(params: CelebrationDrawerParams) {
        if (this.params != null) return
        this.params = params
        // Both sources fall back to empty values on error, so the state still gets its texts when
        // the cards or the week can't be loaded. hasBenefitsError is true only when the params
        // name benefits, a provider exists and no card came back. For example, two benefits with a
        // failing provider give true, while with no provider it stays false.
        disposables.add(
            Single.zip(benefitCards(params), currentWeek()) { cards, week -> cards to week }
                .subscribeOn(Schedulers.io())
                .subscribe({ (cards, week) ->
                    mutableState.value = CelebrationState(
                        uiModel = CelebrationDrawerUiModel(
                            icon = params.icon,
                            title = params.title,
                            description = params.description,
                            shouldShowAnimation = params.isAnimated,
                            benefits = cards,
                        ),
                        cardClickState = CelebrationState.BenefitCardClickState.Idle,
                        dismiss = false,
                        weekId = week.first,
                        subscriptionId = week.second,
                        isUi2Enabled = isLoyaltyProgramUI2Enabled(),
                        hasBenefitsError = params.benefits.isNotEmpty() && cards.isEmpty() &&
                            benefitsCardUiModelProvider.isPresent,
                    )
                }, Timber::e)
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun onBenefitCardClick(ctaAction: CtaAction, pageIndex: Int, screenType: ScreenType) {
        // Only the action and the page index are stored; the screen type is dropped. Each tap
        // replaces the previous Clicked state.
        mutableState.update { it.copy(cardClickState = CelebrationState.BenefitCardClickState.Clicked(ctaAction, pageIndex)) }
    }

    /** Records the milestone as celebrated, then closes the drawer (also when recording fails). */
    fun onCloseClick() {
        val milestoneId = params?.milestoneId ?: return
        disposables.add(
            updateCelebrationDrawerProgressUseCase(milestoneId)
                .subscribeOn(Schedulers.io())
                .doOnError(Timber::e)
                .onErrorComplete()
                .subscribe { mutableState.update { it.copy(dismiss = true) } }
        )
    }

    override fun onCleared() {
        // Disposes the load and any close still in progress; a disposed close never sets dismiss.
        disposables.dispose()
    }

    /** The cards of the milestone's benefits; none while no wallet provides them. */
    private fun benefitCards(params: CelebrationDrawerParams): Single<List<BenefitCardUiModel>> {
        val provider = benefitsCardUiModelProvider.orElse(null)
        // With no provider, or with no benefits, no request is made and the list is empty.
        return if (provider == null || params.benefits.isEmpty()) {
            Single.just(emptyList())
        } else {
            provider.get(
                params.benefits.map {
                    // Each benefit is requested as activated, with no conflicting expiry date and
                    // a distance to unlock of zero.
                    BenefitRequestInfo(it, BenefitRequestInfo.BenefitStatus.ACTIVATED, conflictedExpirationDate = null, distanceToUnlock = 0)
                }
            ).onErrorReturnItem(emptyList())
        }
    }

    /** The week ("2026-W52") of the next delivery that can still be changed, and its subscription. */
    private fun currentWeek(): Single<Pair<String, String>> =
        customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.accessibleAndNonCancelled)
            .firstOrError()
            .map { subscriptions ->
                val subscription = subscriptions.first()
                // The first ten characters are read as an ISO date, so 2026-12-24T10:00 parses as
                // 2026-12-24. An empty subscription list or a date that can't be parsed fails the
                // map and ends in the empty pair below.
                val date = LocalDate.parse(subscription.nextModifiableDeliveryDate.take(10))
                // Uses the ISO week-based year, not the calendar year. 2026-12-24 gives 2026-W52,
                // and 2024-12-30 gives 2025-W01, because that Monday starts week 1 of 2025.
                val week = "%d-W%02d".format(date.get(IsoFields.WEEK_BASED_YEAR), date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
                week to subscription.id
            }
            .onErrorReturnItem("" to "")
}
