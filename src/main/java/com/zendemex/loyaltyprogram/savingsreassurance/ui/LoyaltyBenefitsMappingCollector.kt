/*
 * Maps each emitted benefits model to a pill state and passes that state straight to the
 * downstream collector.
 */
package com.zendemex.loyaltyprogram.savingsreassurance.ui

import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.loyaltyprogram.savingsreassurance.ui.mapper.BenefitAmountUiMapper
import com.zendemex.loyaltyprogram.savingsreassurance.ui.model.LoyaltySavingsReassurancePillUiModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the week's loyalty benefits into the pill: null (still loading) shimmers, none hides it.
 */
class LoyaltyBenefitsMappingCollector(
    private val downstream: FlowCollector<LoyaltySavingsReassurancePillUiModel>,
    private val mapper: BenefitAmountUiMapper,
) : FlowCollector<LoyaltyPillBenefitsUiModel?> {
    /**
     * Runs in the caller's coroutine and suspends until the downstream collector has taken the
     * pill.
     */
    override suspend fun emit(value: LoyaltyPillBenefitsUiModel?) {
        downstream.emit(
            when {
                // Loading uses the same purple background as Content, so the shimmer has the
                // colour of the finished pill.
                value == null -> LoyaltySavingsReassurancePillUiModel.Loading(ZestGlobalColor.purple100)
                // An empty list hides the pill, so the mapper below never gets an empty list and
                // never builds text without an amount.
                value.benefits.isEmpty() -> LoyaltySavingsReassurancePillUiModel.Hidden
                else -> LoyaltySavingsReassurancePillUiModel.Content(
                    text = mapper.map(value.benefits),
                    backgroundColor = ZestGlobalColor.purple100,
                    animatedIcon = 0,
                )
            }
        )
    }
}
