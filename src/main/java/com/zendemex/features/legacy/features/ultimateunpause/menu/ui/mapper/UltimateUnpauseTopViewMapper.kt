/*
 * Assembles the full top view model by delegating to three mappers. The title comes from the
 * wallet-pill title mapper when the pill is shown and from the plain title mapper otherwise, and
 * both are driven only by the cutoff date. The description mapper receives the three dates
 * repackaged into its own Params. The button and pill texts are fixed localised strings.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.mapper

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseTopViewUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Provides a model to be shown in the Ultimate Unpause Top View.
 */
class UltimateUnpauseTopViewMapper @Inject constructor(
    private val descriptionMapper: UltimateUnpauseTopViewDescriptionMapper,
    private val titleMapper: UltimateUnpauseTopViewTitleMapper,
    private val walletPillTitleMapper: WalletPillInUltimateUnpauseTopViewTitleMapper,
    private val stringProvider: StringProvider
) {

    fun apply(params: Params): UltimateUnpauseTopViewUiModel {
        return UltimateUnpauseTopViewUiModel(
            title = getTitle(params),
            descriptionAsHtml = getDescription(params),
            ctaText = stringProvider.getString("myDeliveries.ultimateunpause.banner.button"),
            walletPillText = stringProvider.getString("wallet.pill.ultimate-unpause"),
            showWalletPill = params.showWalletPill
        )
    }

    private fun getTitle(params: Params): String {
        return if (params.showWalletPill) {
            walletPillTitleMapper.apply(params.ultimateCutoffDate)
        } else {
            titleMapper.apply(params.ultimateCutoffDate)
        }
    }

    private fun getDescription(params: Params): String {
        // The fields are copied one to one, and showWalletPill is not passed, so the description
        // never depends on the pill flag.
        return descriptionMapper.apply(
            UltimateUnpauseTopViewDescriptionMapper.Params(
                firstAvailableDeliveryDate = params.firstAvailableDeliveryDate,
                lastAvailableDeliveryDate = params.lastAvailableDeliveryDate,
                ultimateCutoffDate = params.ultimateCutoffDate
            )
        )
    }

    companion object

    data class Params(
        val firstAvailableDeliveryDate: String,
        val lastAvailableDeliveryDate: String,
        val ultimateCutoffDate: String,
        val showWalletPill: Boolean
    )
}
