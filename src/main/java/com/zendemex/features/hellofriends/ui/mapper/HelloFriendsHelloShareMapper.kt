/*
 * Turns a HelloShareCard domain value into the HelloFriendsCardUiModel that holds the card's info
 * text and call-to-action text. NoData short-circuits to the shared EMPTY model. For Data, the
 * presence of a CDP referral translation picks the path. With a translation, the plain mappers
 * first build default info and CTA values, then the CDP mappers receive the translation together
 * with those defaults. Without one, only the plain mappers run. The credit and discount amounts
 * and the freebie flag are passed unchanged to whichever path runs.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.HelloShareDiscountCredit
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.hellofriends.domain.model.HelloShareCard
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardUiModel
import javax.inject.Inject

/**
 * The four mappers work in pairs. The plain ones build values from amounts and the freebie flag,
 * and each CDP one takes a translation plus the matching plain result as its default.
 */
class HelloFriendsHelloShareMapper @Inject constructor(
    private val helloFriendsHelloShareInfoMapper: HelloFriendsHelloShareInfoMapper,
    private val helloShareInfoCDPMapper: HelloFriendsHelloShareInfoCDPMapper,
    private val helloFriendsButtonConfigurationMapper: HelloFriendsButtonConfigurationMapper,
    private val helloFriendsButtonConfigurationCdpMapper: HelloFriendsButtonConfigurationCdpMapper,
) {

    /**
     * NoData builds nothing and returns the shared EMPTY model, so none of the injected mappers
     * are called for it.
     */
    fun apply(helloShareCard: HelloShareCard): HelloFriendsCardUiModel =
        when (helloShareCard) {
            is HelloShareCard.Data -> getHelloFriendsCardUiModel(helloShareCard, helloShareCard.helloShareDiscountCredit)
            HelloShareCard.NoData -> HelloFriendsCardUiModel.EMPTY
        }

    private fun getHelloFriendsCardUiModel(
        helloShareCard: HelloShareCard.Data,
        helloShareDiscountCredit: HelloShareDiscountCredit,
    ): HelloFriendsCardUiModel =
        when (val referralTranslation = helloShareCard.referralTranslation) {
            is CDPDiscountSchemeTranslation.Data ->
                getHelloFriendsCardUiModelWithDynamicTranslation(
                    referralTranslation,
                    helloShareCard.isFreebieIntoHelloShareEnabled,
                    helloShareDiscountCredit,
                )

            CDPDiscountSchemeTranslation.NoData ->
                getHelloFriendsCardUiModelWithoutDynamicTranslation(helloShareCard)
        }

    /**
     * Both defaults are computed eagerly, before the CDP mappers decide whether to use them.
     * cardInfo and ctaText both read the same helloShareCard sub-translation, so they resolve from
     * one translation block.
     */
    private fun getHelloFriendsCardUiModelWithDynamicTranslation(
        referralTranslation: CDPDiscountSchemeTranslation.Data,
        isFreebieIntoHelloShareEnabled: Boolean,
        helloShareDiscountCredit: HelloShareDiscountCredit,
    ): HelloFriendsCardUiModel =
        HelloFriendsCardUiModel(
            cardInfo =
                helloShareInfoCDPMapper.apply(
                    translation = referralTranslation.helloShareCard,
                    isFreebieIntoHelloShareEnabled = isFreebieIntoHelloShareEnabled,
                    defaultInfoUiModel =
                        helloFriendsHelloShareInfoMapper
                            .apply(
                                creditAmount = helloShareDiscountCredit.credit,
                                discountAmount = helloShareDiscountCredit.discount,
                                isFreebieIntoHelloShareEnabled = isFreebieIntoHelloShareEnabled,
                            ),
                ),
            ctaText =
                helloFriendsButtonConfigurationCdpMapper.apply(
                    translation = referralTranslation.helloShareCard,
                    defaultCtaText = helloFriendsButtonConfigurationMapper.apply(isFreebieIntoHelloShareEnabled),
                ),
        )

    /**
     * Makes the same plain-mapper calls with the same arguments as the defaults in the translated
     * path. With no translation, the card equals the fallback that the translated path would
     * otherwise receive.
     */
    private fun getHelloFriendsCardUiModelWithoutDynamicTranslation(helloShareCard: HelloShareCard.Data): HelloFriendsCardUiModel =
        HelloFriendsCardUiModel(
            cardInfo =
                helloFriendsHelloShareInfoMapper.apply(
                    creditAmount = helloShareCard.helloShareDiscountCredit.credit,
                    discountAmount = helloShareCard.helloShareDiscountCredit.discount,
                    isFreebieIntoHelloShareEnabled = helloShareCard.isFreebieIntoHelloShareEnabled,
                ),
            ctaText =
                helloFriendsButtonConfigurationMapper.apply(
                    isFreebieIntoHelloShareEnabled = helloShareCard.isFreebieIntoHelloShareEnabled,
                ),
        )
}
