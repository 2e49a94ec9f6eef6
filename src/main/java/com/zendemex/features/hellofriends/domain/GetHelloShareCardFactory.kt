/*
 * Builds the referral share card for a given variant, first loading the country's referral credit
 * and the previously stored reward-scheme credit in parallel on the io scheduler. The variant
 * picks which card to build: a share card, a challenge card, a sharing-options card or an empty
 * result. If no credit has been stored yet, the current discount credit is saved to the flag
 * before the card is emitted. Any failure along the way is logged and turned into
 * HelloShareCard.NoData, so callers get NoData rather than an error.
 */
package com.zendemex.features.hellofriends.domain

import com.zendemex.core.hellofriends.domain.flag.RewardSchemeCreditFlag
import com.zendemex.core.hellofriends.domain.model.HelloShareDiscountCredit
import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.usecase.GetReferralCreditByCountryUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallenge
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallengeCard
import com.zendemex.features.challengeservice.domain.usecase.GetHelloFriendsChallengeCardUseCase
import com.zendemex.features.hellofriends.domain.model.HelloShareCard
import com.zendemex.features.hellofriends.domain.model.HelloShareCardVariant
import com.zendemex.features.hellofriends.domain.model.HelloShareVariant
import com.zendemex.features.hellofriends.domain.usecase.GetHelloShareCardUseCase
import com.zendemex.features.sharingoptions.domain.model.HelloFriendsSharingOptions
import com.zendemex.rx.extensions.pair

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber
import javax.inject.Inject

class GetHelloShareCardFactory @Inject constructor(
    private val referralCreditByCountryUseCase: GetReferralCreditByCountryUseCase,
    private val rewardSchemeCreditFlag: RewardSchemeCreditFlag,
    private val getChallengeCardUseCase: GetHelloFriendsChallengeCardUseCase,
    private val getHelloShareCardUseCase: GetHelloShareCardUseCase,
    private val countryProvider: CountryProvider
) {
    /**
     * referralAmount comes from the caller, while the credit amount is built here from the fetched
     * discount credit and the current country. The challenge branch ignores both amounts and the
     * freebie switch, and uses the raw ReferralCredit instead.
     */
    fun get(
        helloShareVariation: HelloShareVariant,
        isFreebieIntoHelloShareEnabled: Boolean,
        referralAmount: ReferralAmount,
        referralTranslation: CDPDiscountSchemeTranslation
    ): Single<HelloShareCardVariant> {
        // Both sources are subscribed on io so they run concurrently; firstOrError takes only the
        // flag's current value, and an empty flag stream or a failed credit lookup goes straight
        // to onErrorReturn below.
        return Single.zip(
            referralCreditByCountryUseCase.get(true).subscribeOn(Schedulers.io()),
            rewardSchemeCreditFlag.observe().firstOrError().subscribeOn(Schedulers.io()),
            pair()
        )
            .flatMap { (referralCredit, previousCredit) ->
                val card = when (helloShareVariation) {
                    // The when is used as a value without an else branch, so every variant must be
                    // covered; adding a variant fails compilation until a branch is added here.
                    HelloShareVariant.HelloShare -> getHelloShareCard(ReferralAmount(referralCredit.discountCredit, countryProvider.getCountry()), isFreebieIntoHelloShareEnabled, referralAmount, referralTranslation)
                    // No card is built, yet the flag update below still runs when no credit was
                    // stored.
                    HelloShareVariant.NoVariation -> Single.just(HelloShareCard.NoData)
                    is HelloShareVariant.Challenge -> getChallengeCard(helloShareVariation.challenge, referralCredit, referralTranslation)
                    is HelloShareVariant.SharingOptions -> getSharingOptionsCard(ReferralAmount(referralCredit.discountCredit, countryProvider.getCountry()), isFreebieIntoHelloShareEnabled, referralTranslation)
                }
                // Subscription to the chosen card Single happens only through this chain, after
                // any flag write has completed.
                updateRewardSchemeCreditAndReturnHelloShareCardVariant(previousCredit, referralCredit, card)
            }
            .onErrorReturn {
                // Logged at info level; errors from the flag write or from the card use cases also
                // end here.
                Timber.i(it)
                HelloShareCard.NoData
            }
    }

    private fun getChallengeCard(
        challenge: HelloFriendsChallenge,
        referralCredit: ReferralCredit,
        referralTranslation: CDPDiscountSchemeTranslation,
    ): Single<HelloFriendsChallengeCard> = getChallengeCardUseCase.get(
        GetHelloFriendsChallengeCardUseCase.Params(
            challenge,
            referralCredit,
            referralTranslation,
        )
    )

    private fun getSharingOptionsCard(
        creditAmount: ReferralAmount,
        isFreebieIntoHelloShareEnabled: Boolean,
        referralTranslation: CDPDiscountSchemeTranslation
    ): Single<HelloFriendsSharingOptions.WithCTA> =
        Single.just(HelloFriendsSharingOptions.WithCTA(creditAmount, isFreebieIntoHelloShareEnabled, referralTranslation))

    private fun getHelloShareCard(
        creditAmount: ReferralAmount,
        isFreebieIntoHelloShareEnabled: Boolean,
        referralAmount: ReferralAmount,
        referralTranslation: CDPDiscountSchemeTranslation
    ): Single<HelloShareCard> = getHelloShareCardUseCase.get(
        GetHelloShareCardUseCase.Params(
            HelloShareDiscountCredit(referralAmount, creditAmount),
            isFreebieIntoHelloShareEnabled,
            referralTranslation
        )
    )

    /**
     * Example: a stored -1 and a fetched discountCredit of 10 writes 10 and then emits the card. A
     * stored 10, or any other value, emits the card without touching the flag, so later credit
     * changes are not written here.
     */
    private fun updateRewardSchemeCreditAndReturnHelloShareCardVariant(
        previousCredit: Int,
        referralCredit: ReferralCredit,
        helloShareCardVariant: Single<out HelloShareCardVariant>
    ): Single<out HelloShareCardVariant> {
        // -1 means no credit has been stored in the flag yet
        return if (previousCredit == -1) {
            rewardSchemeCreditFlag.updateCompletable(referralCredit.discountCredit)
                .andThen(helloShareCardVariant)
        } else {
            helloShareCardVariant
        }
    }
}
