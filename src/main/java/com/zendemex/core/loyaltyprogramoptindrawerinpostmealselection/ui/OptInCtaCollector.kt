package com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui

import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.model.OptInBannerCta
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands on the model's banner each time the customer is told to be able to opt in; nothing otherwise.
 */
internal class OptInCtaCollector(
    private val downstream: FlowCollector<OptInBannerCta>,
    private val model: LoyaltyProgramOptInDrawerBannerCtaViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == true) downstream.emit(model.bannerCta())
    }
}
