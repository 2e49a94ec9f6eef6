/*
 * Builds the HelloFriends card UI model for a WithCTA sharing option. apply checks whether the
 * option's referral translation holds data. If it does, the CDP mappers build the card info and
 * CTA text from the translation's helloShareCard, and each gets a default built by a static
 * mapper. If not, the static mappers' output is used directly. The freebie flag and credit amount
 * come from the option, and the discount amount comes from the separate referralAmount argument.
 */
package com.zendemex.features.sharingoptions.ui.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsButtonConfigurationCdpMapper
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsButtonConfigurationMapper
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsHelloShareInfoCDPMapper
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsHelloShareInfoMapper
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardUiModel
import com.zendemex.features.sharingoptions.domain.model.HelloFriendsSharingOptions
import javax.inject.Inject

class HelloFriendsSharingOptionCardMapper @Inject constructor(
    private val helloFriendsHelloShareInfoMapper: HelloFriendsHelloShareInfoMapper,
    private val helloShareInfoCDPMapper: HelloFriendsHelloShareInfoCDPMapper,
    private val helloFriendsButtonConfigurationMapper: HelloFriendsButtonConfigurationMapper,
    private val helloFriendsButtonConfigurationCdpMapper: HelloFriendsButtonConfigurationCdpMapper
) {
    /**
     * The referralAmount becomes the discount amount on both paths, apart from the option's own
     * creditAmount.
     */
    fun apply(
        helloFriendsSharingOptions: HelloFriendsSharingOptions.WithCTA,
        referralAmount: ReferralAmount
    ): HelloFriendsCardUiModel {
        // Binding the translation in the when subject lets the Data branch smart-cast it and read
        // helloShareCard.
        return when (val referralTranslation = helloFriendsSharingOptions.referralTranslation) {
            is CDPDiscountSchemeTranslation.Data -> getHelloFriendsSharingOptionsCardUiModelWithDynamicTranslation(
                helloFriendsSharingOptions,
                referralTranslation,
                referralAmount
            )

            // The when is used as an expression, so it must cover every translation subtype;
            // NoData is matched as a single object.
            CDPDiscountSchemeTranslation.NoData -> getHelloFriendsSharingOptionsCardUiModelWithoutDynamicTranslation(
                helloFriendsSharingOptions,
                referralAmount
            )
        }
    }

    /**
     * The static info and CTA text are always computed first and passed in as defaults, so each
     * CDP mapper gets both the translation and a fallback. Which one it uses is decided inside
     * those mappers. One freebie flag feeds both the card info and the button.
     */
    private fun getHelloFriendsSharingOptionsCardUiModelWithDynamicTranslation(
        helloFriendsSharingOptions: HelloFriendsSharingOptions.WithCTA,
        referralTranslation: CDPDiscountSchemeTranslation.Data,
        discount: ReferralAmount
    ): HelloFriendsCardUiModel = HelloFriendsCardUiModel(
        cardInfo = helloShareInfoCDPMapper.apply(
            translation = referralTranslation.helloShareCard,
            isFreebieIntoHelloShareEnabled = helloFriendsSharingOptions.isFreebieIntoHelloShareEnabled,
            defaultInfoUiModel = helloFriendsHelloShareInfoMapper.apply(
                creditAmount = helloFriendsSharingOptions.creditAmount,
                discountAmount = discount,
                isFreebieIntoHelloShareEnabled = helloFriendsSharingOptions.isFreebieIntoHelloShareEnabled
            )
        ),
        ctaText = helloFriendsButtonConfigurationCdpMapper.apply(
            translation = referralTranslation.helloShareCard,
            defaultCtaText = helloFriendsButtonConfigurationMapper.apply(
                isFreebieIntoHelloShareEnabled = helloFriendsSharingOptions.isFreebieIntoHelloShareEnabled
            )
        )
    )

    /**
     * Builds the same card shape as the dynamic path from the static mappers alone, so a missing
     * translation still gives a complete card. The CTA mapper takes the freebie flag by position
     * here.
     */
    private fun getHelloFriendsSharingOptionsCardUiModelWithoutDynamicTranslation(
        helloFriendsSharingOptions: HelloFriendsSharingOptions.WithCTA,
        referralAmount: ReferralAmount
    ): HelloFriendsCardUiModel = HelloFriendsCardUiModel(
        cardInfo = helloFriendsHelloShareInfoMapper.apply(
            creditAmount = helloFriendsSharingOptions.creditAmount,
            discountAmount = referralAmount,
            isFreebieIntoHelloShareEnabled = helloFriendsSharingOptions.isFreebieIntoHelloShareEnabled
        ),
        ctaText = helloFriendsButtonConfigurationMapper.apply(
            helloFriendsSharingOptions.isFreebieIntoHelloShareEnabled
        )
    )
}
