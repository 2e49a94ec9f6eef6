/*
 * Holds the pill state for one week. Setting a week starts observing that week's wallet, keeps
 * only the loyalty benefits that are applied, and turns them into a pill model that the UI reads
 * from a StateFlow.
 */
package com.zendemex.loyaltyprogram.savingsreassurance.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsInfoUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.loyaltyprogram.savingsreassurance.ui.mapper.BenefitAmountUiMapper
import com.zendemex.loyaltyprogram.savingsreassurance.ui.model.LoyaltySavingsReassurancePillUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow

/**
 * The savings pill of a week: the week's wallet benefits that come from the loyalty program and apply to its order.
 */
@HiltViewModel
class LoyaltySavingsReassurancePillViewModel @Inject constructor(
    private val getDeliveryBenefitsInfoUseCase: GetDeliveryBenefitsInfoUseCase,
    mapper: BenefitAmountUiMapper,
) : ViewModel() {

    /**
     * Null until setParams is called, so filterNotNull keeps the pipeline idle and pill stays
     * Hidden until then. Because this is a StateFlow, setting the same week again emits nothing
     * and does not restart the observation.
     */
    private val weekId = MutableStateFlow<WeekId?>(null)

    /**
     * flatMapLatest cancels the previous week's wallet observation when the week changes. onStart
     * emits null before each new week's first wallet, so the mapping first sees a loading value.
     * Eagerly starts collecting in viewModelScope as soon as the ViewModel is created, even while
     * no UI collects.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pill: StateFlow<LoyaltySavingsReassurancePillUiModel> = LoyaltyBenefitsMappingFlow(
        weekId.filterNotNull().flatMapLatest { week ->
            getDeliveryBenefitsInfoUseCase.observe(week).asFlow()
                .map { wallet ->
                    LoyaltyPillBenefitsUiModel(
                        wallet.benefits.filter { it.benefitSource == BenefitSource.LOYALTY && it.isApplied }
                    )
                }
                .onStart<LoyaltyPillBenefitsUiModel?> { emit(null) }
        },
        mapper,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, LoyaltySavingsReassurancePillUiModel.Hidden)

    fun setParams(weekId: WeekId) {
        this.weekId.value = weekId
    }
}
