/*
 * Decides once whether the meal completion drawer offers the opt-in banner. Nothing runs until
 * setParams supplies the first week. The first program value and first enrollment value are then
 * combined into one Boolean, which is handed with this view model to OptInCtaFlow. ctaUiModel
 * holds null until that flow emits.
 */
package com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogram.R
import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.model.OptInBannerCta
import com.zendemex.food.menu.api.WeekId
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow

/**
 * The opt-in banner of the meal completion drawer: shown while the customer's country has a program
 * open to enrollment and the customer is not enrolled yet.
 */
@HiltViewModel
internal class LoyaltyProgramOptInDrawerBannerCtaViewModel @Inject constructor(
    private val getProgramUseCase: GetProgramUseCase,
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
) : ViewModel() {

    /**
     * Only read inside ctaUiModel's flow, which waits for its first non-null value; later weeks
     * are stored but never trigger the check again.
     */
    private val weekId = MutableStateFlow<WeekId?>(null)

    /**
     * Collected eagerly in viewModelScope with null as the initial value; the inner flow suspends
     * on the week, emits a single canOptIn result and completes, and the state keeps the last
     * value.
     */
    val ctaUiModel: StateFlow<OptInBannerCta?> =
        OptInCtaFlow(flow { weekId.filterNotNull().first(); emit(canOptIn().asFlow().first()) }, this)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun setParams(weekId: WeekId) {
        this.weekId.value = weekId
    }

    /**
     * Built afresh on each call, with the message looked up by key through the renaming string
     * provider.
     */
    fun bannerCta(): OptInBannerCta = OptInBannerCta(
        hfIcon = R.drawable.brand_logo,
        ctaImage = R.drawable.ic_program_rewards_logo,
        message = stringProvider.getString("zendemexPlus.mealCompletion.optInBanner.message"),
    )

    /**
     * Each source is cut to its first item, so combineLatest emits exactly once, after both have
     * emitted. Available with Unavailable gives true; every other pairing gives false.
     */
    private fun canOptIn(): Observable<Boolean> = Observable.combineLatest(
        getProgramUseCase().take(1),
        getEnrollmentUseCase().take(1),
    ) { program, enrollment ->
        program is ProgramAvailability.Available && enrollment is EnrollmentAvailability.Unavailable
    }
}
