/*
 * Overlays a CDP discount-scheme translation onto a default success model. Each non-null
 * translated field replaces the matching default. The poster and secondary action always come from
 * the caller, so the default model's own poster and secondary action are discarded.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.features.sharingpanel.ui.model.SharingPanelAction
import com.zendemex.features.sharingpanel.ui.model.SharingPanelSuccessUiModel
import com.zendemex.route.SharingPanelRoute
import javax.inject.Inject

class HelloShareSharingPanelSuccessCDPUiMapper @Inject constructor() {
    fun getSuccessUiModel(
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
        secondaryButtonAction: SharingPanelAction,
        poster: Int,
        defaultSharingPanelSuccessUiModel: SharingPanelSuccessUiModel,
    ) =
        SharingPanelSuccessUiModel(
            title = translation.successTitle ?: defaultSharingPanelSuccessUiModel.title,
            subtitle = translation.successDescription ?: defaultSharingPanelSuccessUiModel.subtitle,
            poster = poster,
            primaryButtonAction = getPrimaryButtonAction(
                translation = translation,
                defaultSharingPanelSuccessUiModel = defaultSharingPanelSuccessUiModel,
            ),
            secondaryButtonAction = secondaryButtonAction,
        )

    /**
     * A translated CTA text always becomes a SendDiscount action, whatever type the default's
     * primary action has. When the CTA is null, the default primary action is kept unchanged.
     */
    private fun getPrimaryButtonAction(
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
        defaultSharingPanelSuccessUiModel: SharingPanelSuccessUiModel,
    ): SharingPanelAction =
        translation.successPrimaryCta?.let { SharingPanelAction.SendDiscount(it) }
            ?: defaultSharingPanelSuccessUiModel.primaryButtonAction
}
