/*
 * Builds DefaultUnskipFloatingButtonUiModelProvider on DefaultEditableWeekStatusProvider, fed by a
 * status provider that emits one fixed DeliveryStatusInfo. It reads the first button model that
 * comes out for a fixed week.
 */
package com.zendemex.core.food.skippedstore

import com.zendemex.core.food.browsebycategories.providers.DefaultEditableWeekStatusProvider
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.core.food.skippedstore.ui.unskipbutton.provider.DefaultUnskipFloatingButtonUiModelProvider
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The store's unskip button follows the week's status: only a week skipped before its cutoff can be unskipped
 * from the store; past the cutoff, or for a donated week, the button stays hidden.
 */
class UnskipButtonRulesTest {

    private fun buttonFor(status: DeliveryStatus): UnskipFloatingButtonUiModel {
        // Ignores the week and subscription ids and emits the given status once, with
        // DeliveryInfo.EMPTY.
        val statusInfo = object : DeliveryStatusInfoProvider {
            override fun getDeliveryStatusInfo(weekId: String, subscriptionId: String?) = Observable.just(DeliveryStatusInfo(DeliveryInfo.EMPTY, status))
        }
        // blockingFirst waits for the first model the provider emits for the week.
        return DefaultUnskipFloatingButtonUiModelProvider(DefaultEditableWeekStatusProvider(statusInfo), StringProvider.Default)
            .get("2026-W52")
            .blockingFirst()
    }

    @Test
    fun `only a week skipped before its cutoff shows the unskip button`() {
        // The visible button's expected text is the raw copy key, so StringProvider.Default is
        // expected to hand keys through unchanged.
        assertEquals(UnskipFloatingButtonUiModel.Default("delivery-info.cta.unskip"), buttonFor(DeliveryStatus.Paused(isBeforeCutOff = true)))
        assertEquals(UnskipFloatingButtonUiModel.Hidden, buttonFor(DeliveryStatus.Paused(isBeforeCutOff = false)))
        assertEquals(UnskipFloatingButtonUiModel.Hidden, buttonFor(DeliveryStatus.Donated(isBeforeCutOff = true)))
    }
}
