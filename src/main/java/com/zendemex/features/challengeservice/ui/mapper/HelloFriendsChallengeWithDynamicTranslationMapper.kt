/*
 * Turns one challenge's data and its translation into the card model that the challenge screen
 * renders. The challenge's completion flag chooses the content in every part of the card: the info
 * card, the share card, the call-to-action text and the state. Wherever a translated title,
 * description or call-to-action is null, the caller's default value is used in its place. The
 * steps come from the injected step mapper, and the completed info card comes from the completed
 * mapper. The class holds no state between calls, so each call of apply is independent and the
 * helpers may run in any order.
 */
package com.zendemex.features.challengeservice.ui.mapper

import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.model.translation.ChallengeCardTranslation
import com.zendemex.core.hellofriends.ui.model.BadgeConfiguration
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallengeCard
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.route.SharingPanelRoute
import javax.inject.Inject

class HelloFriendsChallengeWithDynamicTranslationMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val challengeCompletedMapper: HelloFriendsChallengeCompletedMapper,
    private val challengeStepUiMapper: HelloFriendsChallengeStepUiMapper
) {
    /**
     * The three default arguments are used only where a translation field is null. Each default is
     * tied to one branch: defaultFIHCard to the completed share card, defaultInfoCard to the
     * in-progress info card and defaultCtaText to either call-to-action.
     */
    fun apply(
        challenge: HelloFriendsChallengeCard.Data,
        translation: CDPDiscountSchemeTranslation.Data,
        sharingChallenge: SharingPanelRoute.SharingChallenge.CreditChallenge?,
        defaultFIHCard: HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel,
        defaultInfoCard: HelloFriendsCardInfoUiModel,
        defaultCtaText: String
    ): HelloFriendsChallengeCardUiModel {
        // For an unfinished challenge this is HelloFriendsCardInfoUiModel.EMPTY, so the share card
        // shows content only after completion.
        val helloShareCard = getFreebiesIntoHelloShareCard(
            challenge.isCompleted,
            translation,
            defaultFIHCard
        )
        val infoCardModel = getChallengeInfoCard(
            challenge,
            translation.challengeCard,
            defaultInfoCard
        )

        val steps = challengeStepUiMapper.apply(challenge)
        val ctaText = getCtaTextFromTranslation(
            challenge.isCompleted,
            translation,
            defaultCtaText
        )

        return HelloFriendsChallengeCardUiModel(
            infoCard = infoCardModel,
            helloFriendsCard = helloShareCard,
            steps = steps,
            ctaText = ctaText,
            state = if (challenge.isCompleted) {
                HelloFriendsChallengeCardUiModel.ChallengeState.ChallengeComplete
            } else {
                HelloFriendsChallengeCardUiModel.ChallengeState.ChallengeInProgress
            },
            challengeId = challenge.info.id,
            handle = challenge.info.handle,
            remainingDays = challenge.remainingDays.toInt(),
            sharingChallenge = sharingChallenge
        )
    }

    /**
     * Each field falls back separately. For example, if the translation has a title but a null
     * description, the card uses the translated title with the default card's subtitle.
     */
    private fun getFreebiesIntoHelloShareCard(
        isCompleted: Boolean,
        discountSchemeTranslation: CDPDiscountSchemeTranslation.Data,
        freebiesIntoHelloShareCard: HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel
    ): HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel {
        return if (isCompleted) {
            HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel(
                backgroundColor = Functional.neutral100,
                poster = HelloFriendsCardInfoUiModel.Poster.WithRes(R.drawable.ic_hellofriends_freebie),
                subtitle = discountSchemeTranslation.helloShareCard.description?.let { AnnotatedStringWrapper(it) }
                    ?: freebiesIntoHelloShareCard.subtitle,
                title = discountSchemeTranslation.helloShareCard.title ?: freebiesIntoHelloShareCard.title,
                badgeConfiguration = BadgeConfiguration(
                    stringProvider.getString("hellofriends.home.freebieIntoHelloShareCard.badgeText"),
                    R.color.error_600
                ),
                null
            )
        } else {
            // This is the in-progress case, where there is no share content to show yet.
            HelloFriendsCardInfoUiModel.EMPTY
        }
    }

    /**
     * A completed challenge is handed entirely to challengeCompletedMapper, so the translation and
     * the placeholder are not used on that path. Only the in-progress card is built from the
     * challengeCard translation, with the placeholder's title and subtitle as fallbacks.
     */
    private fun getChallengeInfoCard(
        challenge: HelloFriendsChallengeCard.Data,
        discountSchemeTranslation: ChallengeCardTranslation,
        infoCardPlaceholder: HelloFriendsCardInfoUiModel
    ): HelloFriendsCardInfoUiModel {
        return if (challenge.isCompleted) {
            challengeCompletedMapper.apply(challenge)
        } else {
            HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel(
                backgroundColor = Functional.neutral100,
                poster = HelloFriendsCardInfoUiModel.Poster.WithRes(R.drawable.ic_challenge_service_in_progress),
                subtitle = discountSchemeTranslation.description?.let {
                    AnnotatedStringWrapper(it)
                } ?: infoCardPlaceholder.subtitle,
                title = discountSchemeTranslation.title ?: infoCardPlaceholder.title,
                badgeConfiguration = BadgeConfiguration(
                    stringProvider.getString("hellofriends.challengeService.cardProgressBadge"),
                    R.color.error_600
                ),
                null
            )
        }
    }

    /**
     * The elvis operator applies to the result of the whole when expression. For example, a
     * completed challenge whose helloShareCard.cta is null gets the default text, and it does not
     * fall through to challengeCard.cta.
     */
    private fun getCtaTextFromTranslation(
        isCompleted: Boolean,
        discountSchemeTranslation: CDPDiscountSchemeTranslation.Data,
        challengeConfigHelloShareCardCta: String
    ): String {
        return when (isCompleted) {
            true -> discountSchemeTranslation.helloShareCard.cta
            false -> discountSchemeTranslation.challengeCard.cta
        } ?: challengeConfigHelloShareCardCta
    }
}
