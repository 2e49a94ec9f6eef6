/*
 * Maps the loyalty challenge enrollment stream to the rewards row's state and turns taps into
 * navigation events. An available enrollment yields the row with its reminder count, while an
 * unavailable one or any upstream error yields Hidden; the screen collects uiStateFlow for the row
 * and navigationDestination for where to go.
 */
package com.zendemex.account.settings.my.account.rewards.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.accountsettingsmyaccountwalletgifts.R
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.model.RewardStatus
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.route.LoyaltyChallengeRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

/**
 * The rewards row of the account list: shown while the customer's loyalty challenge enrollment is available, its
 * reminder the count of reached rewards to activate; a tap opens the challenge's hub.
 */
@HiltViewModel
class AccountSettingsMyAccountRewardsItemViewModel @Inject constructor(
    getEnrollmentsUseCase: GetEnrollmentsUseCase,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * No replay: a route emitted while nothing collects is lost, not delivered later. The single
     * buffer slot lets an emit finish without waiting for a collector that is busy.
     */
    private val destinations = MutableSharedFlow<Route>(extraBufferCapacity = 1)

    val navigationDestination: Flow<Route> = destinations

    /**
     * Starts as Hidden and turns any upstream error into Hidden instead of failing collectors;
     * WhileSubscribed keeps the upstream running for 5 s after the last collector leaves, so a
     * quick resubscribe does not restart it.
     */
    val uiStateFlow: StateFlow<AccountSettingsMyAccountRewardsUiModel> = getEnrollmentsUseCase.observe(false).asFlow()
        .map { availability ->
            when (availability) {
                is EnrollmentAvailability.Available -> rewards(availability.enrollment)
                is EnrollmentAvailability.Unavailable -> AccountSettingsMyAccountRewardsUiModel.Hidden
            }
        }
        .catch { emit(AccountSettingsMyAccountRewardsUiModel.Hidden) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS), AccountSettingsMyAccountRewardsUiModel.Hidden)

    fun onRewardsClick() {
        viewModelScope.launch { destinations.emit(LoyaltyChallengeRoute) }
    }

    private fun rewards(enrollment: Enrollment): AccountSettingsMyAccountRewardsUiModel.Rewards {
        // Counts the steps whose reward is TO_ACTIVATE, e.g. three steps with two such rewards
        // give "2"; a count of 0 becomes a null reminder, so none is shown.
        val toActivate = enrollment.steps.count { it.reward.status == RewardStatus.TO_ACTIVATE }
        return AccountSettingsMyAccountRewardsUiModel.Rewards(
            title = stringProvider.getString("accountSettings.rewards"),
            icon = R.drawable.ic_gift_outline_24,
            reminderText = toActivate.takeIf { it > 0 }?.toString(),
        )
    }

    private companion object {
        const val STOP_TIMEOUT_MILLIS = 5_000L
    }
}
