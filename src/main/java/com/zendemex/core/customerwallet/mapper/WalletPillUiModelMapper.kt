/*
 * Builds the wallet pill title from pill info. toUiModel wraps the input's pill info and country
 * into a WalletPillInfo and passes it to apply. With more than one benefit, the title is a plural
 * template with the count inserted. Otherwise it is a heading followed by the single benefit's
 * message from BenefitMessageMapper. A Paused delivery status switches both kinds of title to
 * their skipped-week wording.
 */
package com.zendemex.core.customerwallet.mapper

import com.zendemex.core.customerwallet.api.mapper.WalletPillMapper
import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.customerwallet.model.CustomerWalletPillInfo
import com.zendemex.domain.customerwallet.model.WalletPillInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.model.UiModel

internal class WalletPillUiModelMapper(
    private val stringProvider: StringProvider,
    private val benefitMessageMapper: BenefitMessageMapper
) : WalletPillMapper<CustomerWalletPillInfo.Default> {

    override fun toUiModel(input: CustomerWalletPillInfo.Default): UiModel {
        return apply(WalletPillInfo(pillInfo = input.pillInfo, country = input.country))
    }

    fun apply(walletPillInfo: WalletPillInfo): WalletPillUiModel {
        val isDeliveryPaused = isDeliveryPaused(walletPillInfo.pillInfo.deliveryStatus)
        // With an empty benefits list the single-benefit path runs, and first() throws
        // NoSuchElementException.
        val numberOfExclusiveBenefits = walletPillInfo.pillInfo.benefits.size
        val title = if (numberOfExclusiveBenefits > 1) {
            getTitleForMultipleBenefits(isDeliveryPaused, numberOfExclusiveBenefits)
        } else {
            getTitleForSingleBenefit(walletPillInfo, isDeliveryPaused)
        }
        return WalletPillUiModel(title)
    }

    private fun getTitleForSingleBenefit(walletPillInfo: WalletPillInfo, isDeliveryPaused: Boolean): String {
        // The heading and the benefit message are joined with one space.
        return getTitle(isDeliveryPaused) + " " + benefitMessageMapper.apply(walletPillInfo.pillInfo.benefits.first())
    }

    private fun getTitleForMultipleBenefits(isDeliveryPaused: Boolean, benefitsCount: Int): String {
        return if (isDeliveryPaused) {
            stringProvider.getString("wallet.pill.skippedWeek.discountsCount.title.plural")
        } else {
            stringProvider.getString("wallet.pill.discountsCount.title.plural")
        }.replace("{{number}}", "<b>$benefitsCount</b>")
    }

    private fun isDeliveryPaused(deliveryStatus: DeliveryStatus): Boolean {
        return deliveryStatus is DeliveryStatus.Paused
    }

    private fun getTitle(isDeliveryPaused: Boolean): String {
        return if (isDeliveryPaused) {
            stringProvider.getString("wallet.pill.skipped-week.title")
        } else {
            stringProvider.getString("wallet.pill.discounts.title")
        }
    }
}
