/*
 * Turns a flow of nullable benefit models into a flow of savings reassurance pill models, passing
 * each upstream value through a collector built from the downstream collector and the mapper.
 */
package com.zendemex.loyaltyprogram.savingsreassurance.ui

import com.zendemex.loyaltyprogram.savingsreassurance.ui.mapper.BenefitAmountUiMapper
import com.zendemex.loyaltyprogram.savingsreassurance.ui.model.LoyaltySavingsReassurancePillUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoyaltyBenefitsMappingFlow(
    private val upstream: Flow<LoyaltyPillBenefitsUiModel?>,
    private val mapper: BenefitAmountUiMapper,
) : Flow<LoyaltySavingsReassurancePillUiModel> {
    override suspend fun collect(collector: FlowCollector<LoyaltySavingsReassurancePillUiModel>) {
        // A new wrapping collector is created on every collect call, so separate collections never
        // share one instance.
        upstream.collect(LoyaltyBenefitsMappingCollector(collector, mapper))
    }
}
