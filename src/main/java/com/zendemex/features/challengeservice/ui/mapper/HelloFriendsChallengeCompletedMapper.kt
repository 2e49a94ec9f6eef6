/*
 * Turns a finished challenge's domain data into the completion info card for the Hello Friends
 * challenge screen, using localised strings from the injected StringProvider.
 */
package com.zendemex.features.challengeservice.ui.mapper

import com.zendemex.design.foundation.ZestColor
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallengeCard
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import javax.inject.Inject

class HelloFriendsChallengeCompletedMapper @Inject constructor(private val stringProvider: StringProvider) {

    /**
     * For the Credit case, the [DAYS] placeholder in the subtitle is filled with remainingDays
     * before the HTML-style tags are parsed into annotated text, so the number is styled with the
     * rest of the message; for example, remainingDays 5 puts 5 where [DAYS] stood.
     */
    fun apply(challenge: HelloFriendsChallengeCard.Data) = when (challenge) {
        is HelloFriendsChallengeCard.Data.Credit ->
            HelloFriendsCardInfoUiModel.ChallengeCompleteUiModel(
                backgroundColor = ZestColor.Functional.primary200,
                poster = HelloFriendsCardInfoUiModel.Poster.WithRes(com.zendemex.features.hellofriends.R.drawable.ic_success_notice),
                subtitle = stringProvider.getString("hellofriends.challengeService.cardCompleteMessage")
                    .replace("[DAYS]", challenge.remainingDays.toString())
                    .let { AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(it) },
                title = stringProvider.getString("hellofriends.challengeService.cardCompleteTitle")
            )
    }

    private companion object
}
