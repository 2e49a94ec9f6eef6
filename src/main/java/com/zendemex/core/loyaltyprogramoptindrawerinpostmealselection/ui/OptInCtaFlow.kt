/*
 * Adapts an untyped upstream flow into a flow of OptInBannerCta: each collect call collects the
 * upstream again through an OptInCtaCollector built from the downstream collector and the view
 * model.
 */
package com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui

import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.model.OptInBannerCta

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OptInCtaFlow(
    private val flow: Flow<*>,
    private val model: LoyaltyProgramOptInDrawerBannerCtaViewModel,
) : Flow<OptInBannerCta> {
    override suspend fun collect(collector: FlowCollector<OptInBannerCta>) {
        flow.collect(
            OptInCtaCollector(collector, model),
        )
    }
}
