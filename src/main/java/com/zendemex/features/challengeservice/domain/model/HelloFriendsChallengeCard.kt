package com.zendemex.features.challengeservice.domain.model

import com.zendemex.core.challenge.domain.model.HelloFriendsChallengeDetails
import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.hellofriends.domain.model.HelloShareCardVariant

/**
 * The challenge shown in the Hello Share slot of the referral hub.
 */
sealed class HelloFriendsChallengeCard : HelloShareCardVariant {

    data object NoData : HelloFriendsChallengeCard()

    /**
     * A challenge with its progress: [remainingActions] invites still to send within
     * [remainingDays]; [credit] is what completing it earns.
     */
    sealed class Data(
        open val info: HelloFriendsChallengeDetails.ChallengeDetailsInfo,
        open val isCompleted: Boolean,
        open val remainingActions: Int,
        open val remainingDays: Long,
        open val credit: ReferralAmount,
        open val referralTranslation: CDPDiscountSchemeTranslation,
    ) : HelloFriendsChallengeCard() {

        /**
         * A challenge rewarded with credit.
         */
        data class Credit(
            override val info: HelloFriendsChallengeDetails.ChallengeDetailsInfo,
            override val isCompleted: Boolean,
            override val remainingActions: Int,
            override val remainingDays: Long,
            override val credit: ReferralAmount,
            override val referralTranslation: CDPDiscountSchemeTranslation,
        ) : Data(info, isCompleted, remainingActions, remainingDays, credit, referralTranslation)
    }
}
