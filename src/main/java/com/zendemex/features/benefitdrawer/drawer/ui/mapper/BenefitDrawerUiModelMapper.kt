package com.zendemex.features.benefitdrawer.drawer.ui.mapper

import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitcard.api.domain.model.BenefitCardSize
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerLinkUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.DrawerBenefitItem
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The drawer's main screen from a week's wallet. Each benefit keeps its wallet index as position.
 * Discounts of a kind that can replace each other on the week (the applied one and those that
 * could be swapped in) form their own section to choose from; the others are cards. A skipped week
 * ([WalletInfo.isActiveWeek] false) gets the unskip button, any other the link to all benefits.
 */
class BenefitDrawerUiModelMapper(
    private val stringProvider: StringProvider,
    private val benefitCardMapper: BenefitCardMapper,
) {

    fun apply(walletInfo: WalletInfo, title: String? = null, subTitle: String? = null): BenefitDrawerUiModel {
        val indexed = walletInfo.benefits.withIndex()
        val swappableKinds = walletInfo.benefits.filter { it.isFirstApplicable == false }.map { it.benefitType }.toSet()
        val (swappable, others) = indexed.partition { it.value.benefitType in swappableKinds && it.value.isFirstApplicable != null }
        val cards = others.map { (position, benefit) ->
            DrawerBenefitItem.BenefitItem(position, benefitCardMapper.apply(benefit, BenefitCardSize.M))
        }
        val choices = swappable.map { (position, benefit) ->
            DrawerBenefitItem.SelectableBenefitItem(
                position = position,
                benefitCardUiModel = benefitCardMapper.apply(benefit, BenefitCardSize.S),
                isSelected = benefit.isApplied,
                swappableAction = CtaAction.SwapBenefit(benefit.promiseId),
            )
        }
        val sections = buildList {
            if (cards.isNotEmpty()) add(BenefitDrawerUiModel.Section(title = null, showDivider = false, benefits = cards))
            if (choices.isNotEmpty()) {
                add(
                    BenefitDrawerUiModel.Section(
                        title = stringProvider.getString("benefitDrawer.section.choose"),
                        showDivider = cards.isNotEmpty(),
                        benefits = choices,
                    )
                )
            }
        }
        return BenefitDrawerUiModel(
            title = title ?: stringProvider.getString("benefitDrawer.title"),
            subTitle = subTitle ?: stringProvider.getString(
                if (walletInfo.benefits.isEmpty()) "benefitDrawer.subtitle.none" else "benefitDrawer.subtitle"
            ),
            benefitsSectionsUiModel = sections,
            unSkipButtonUiModel = if (walletInfo.isActiveWeek) {
                null
            } else {
                BenefitDrawerUiModel.UnSkipButton(stringProvider.getString("benefitDrawer.unskip"))
            },
            linkUiModel = if (walletInfo.isActiveWeek) {
                BenefitDrawerLinkUiModel(
                    text = stringProvider.getString("benefitDrawer.link.allBenefits"),
                    ctaAction = CtaAction.OpenStandaloneWallet,
                )
            } else {
                null
            },
            showLoader = false,
        )
    }
}
