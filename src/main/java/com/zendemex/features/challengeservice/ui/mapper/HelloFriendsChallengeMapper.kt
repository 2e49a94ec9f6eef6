/*
 * Builds the full challenge card UI model from one challenge's domain data by combining the info
 * card, the freebie card, the step list, the call-to-action text and the sharing route. The
 * challenge's referral translation picks the branch. With Data, assembly goes to the
 * dynamic-translation mapper along with the pieces built here; with NoData, the card is put
 * together locally and the step mapper supplies the steps. Completion drives most choices: a
 * completed challenge gets the completion info card, a filled freebie card and no sharing route. A
 * running challenge gets the progress card, an empty freebie card and a sharing route.
 */
package com.zendemex.features.challengeservice.ui.mapper

import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.ui.model.BadgeConfiguration
import com.zendemex.design.foundation.ZestColor
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallengeCard
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import com.zendemex.route.SharingPanelRoute
import javax.inject.Inject

class HelloFriendsChallengeMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val challengeCompletedMapper: HelloFriendsChallengeCompletedMapper,
    private val challengeStepUiMapper: HelloFriendsChallengeStepUiMapper,
    private val challengeWithDynamicTranslationMapper: HelloFriendsChallengeWithDynamicTranslationMapper
) {

    /**
     * The sharing route is built once, before the branch is chosen, and passed as it into
     * whichever branch runs, so it is null for completed challenges in both cases.
     */
    fun apply(challenge: HelloFriendsChallengeCard.Data): HelloFriendsChallengeCardUiModel =
        getSharingChallenge(challenge).let {
            when (val referralTranslation = challenge.referralTranslation) {
                is CDPDiscountSchemeTranslation.Data -> challengeWithDynamicTranslationMapper.apply(
                    challenge,
                    referralTranslation,
                    it,
                    getFreebiesIntoHelloShareCard(challenge),
                    getChallengeInfoCard(challenge),
                    getCtaText()
                )
                // These arguments are positional, so their order must match the UI model's
                // constructor; remainingDays is converted to Int here, as it is for the step and
                // sharing models.
                CDPDiscountSchemeTranslation.NoData -> HelloFriendsChallengeCardUiModel(
                    getChallengeInfoCard(challenge),
                    getFreebiesIntoHelloShareCard(challenge),
                    challengeStepUiMapper.apply(challenge),
                    getCtaText(),
                    if (challenge.isCompleted) HelloFriendsChallengeCardUiModel.ChallengeState.ChallengeComplete
                    else HelloFriendsChallengeCardUiModel.ChallengeState.ChallengeInProgress,
                    challenge.info.id,
                    challenge.info.handle,
                    challenge.remainingDays.toInt(),
                    it
                )
            }
        }

    /**
     * The in-progress card fills [CREDIT] with the formatted credit before the HTML-style tags are
     * parsed, and it carries a badge in the error_600 colour; its final positional argument is
     * null.
     */
    private fun getChallengeInfoCard(challenge: HelloFriendsChallengeCard.Data): HelloFriendsCardInfoUiModel = when {
        challenge.isCompleted -> challengeCompletedMapper.apply(challenge)
        else -> HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel(
            backgroundColor = ZestColor.Functional.neutral100,
            poster = HelloFriendsCardInfoUiModel.Poster.WithRes(com.zendemex.features.hellofriends.R.drawable.ic_challenge_service_in_progress),
            subtitle = stringProvider.getString("hellofriends.challengeService.cardProgressMessage")
                .replace("[CREDIT]", challenge.credit.getFormattedAmount())
                .let { AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(it) },
            title = stringProvider.getString("hellofriends.challengeService.cardProgressTitle"),
            badgeConfiguration = BadgeConfiguration(
                stringProvider.getString("hellofriends.challengeService.cardProgressBadge"),
                R.color.error_600
            ),
            null
        )
    }

    /**
     * Only completed challenges show the freebie card, with [CREDIT] filled in both the title and
     * the subtitle. Running challenges get HelloFriendsCardInfoUiModel.EMPTY rather than null, so
     * callers receive a card value either way.
     */
    private fun getFreebiesIntoHelloShareCard(challenge: HelloFriendsChallengeCard.Data) = when {
        challenge.isCompleted -> HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel(
            backgroundColor = ZestColor.Functional.neutral100,
            poster = HelloFriendsCardInfoUiModel.Poster.WithRes(com.zendemex.features.hellofriends.R.drawable.ic_hellofriends_freebie),
            subtitle = stringProvider.getString("hellofriends.home.freebieIntoHelloShareCard.message")
                .replace("[CREDIT]", challenge.credit.getFormattedAmount())
                .let { AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(it) },
            title = stringProvider.getString("hellofriends.home.freebieIntoHelloShareCard.title")
                .replace("[CREDIT]", challenge.credit.getFormattedAmount()),
            badgeConfiguration = BadgeConfiguration(
                stringProvider.getString("hellofriends.home.freebieIntoHelloShareCard.badgeText"),
                R.color.error_600
            ),
            null
        )
        else ->
            HelloFriendsCardInfoUiModel.EMPTY
    }

    // Only a challenge that is still running can be shared
    private fun getSharingChallenge(challenge: HelloFriendsChallengeCard.Data): SharingPanelRoute.SharingChallenge.CreditChallenge? {
        return if (challenge.isCompleted) {
            null
        } else {
            // The route takes remainingActions, then remainingDays as Int, then the handle and the
            // id, in that positional order.
            SharingPanelRoute.SharingChallenge.CreditChallenge(
                challenge.remainingActions,
                challenge.remainingDays.toInt(),
                challenge.info.handle,
                challenge.info.id
            )
        }
    }

    /**
     * A single CTA string, read from the freebie card's key, serves both completed and running
     * challenges.
     */
    private fun getCtaText() =
        stringProvider.getString("hellofriends.home.freebieIntoHelloShareCard.primaryCTA")

    companion object
}
