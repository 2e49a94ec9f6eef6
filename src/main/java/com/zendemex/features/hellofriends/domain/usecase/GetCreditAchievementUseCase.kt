/*
 * Builds the user's share-credit achievement. The cached customer's uuid drives the achievement
 * lookup, which runs alongside the standard box price fetch. Both results then go to
 * GetCreditWorthUseCase, which classifies the achieved credit against one box. Pending and
 * achieved credit are floored to whole amounts and tied to the current country. The resend-invite
 * flag comes from the sharing option and the count of resendable invites.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.hellofriends.domain.CreditAchievementRepository
import com.zendemex.features.hellofriends.domain.model.CreditAchievement
import com.zendemex.features.hellofriends.domain.model.HelloShareCreditAchievement
import com.zendemex.hellofriends.sharingoptions.domain.usecase.IsHelloFriendsSharingOptionEnabledUseCase
import com.zendemex.rx.extensions.pair
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.floor
import javax.inject.Inject

class GetCreditAchievementUseCase @Inject constructor(
    private val standardBoxPriceUseCase: GetStandardBoxPriceUseCase,
    private val getCreditWorthUseCase: GetCreditWorthUseCase,
    private val isHelloFriendsSharingOptionEnabled: IsHelloFriendsSharingOptionEnabledUseCase,
    private val creditAchievementRepository: CreditAchievementRepository,
    private val countryProvider: CountryProvider,
    private val customerRepository: CustomerRepository,
) : UseCase<Unit, HelloShareCreditAchievement> {

    /**
     * Uses the cached customer (forceFetch = false) and only its first emission. The achievement and
     * the standard box price are then fetched in parallel on the io scheduler and paired.
     */
    override fun get(params: Unit): Single<HelloShareCreditAchievement> =
        customerRepository.getCustomer(forceFetch = false)
            .firstOrError()
            .flatMap { customer ->
                Single.zip(
                    creditAchievementRepository.getCreditAchievement(customer.uuid)
                        .subscribeOn(Schedulers.io()),
                    standardBoxPriceUseCase.get(Unit)
                        .subscribeOn(Schedulers.io()),
                    pair(),
                )
                    .flatMap { (achievement, standardBoxPrice) ->
                        getHelloShareCreditAchievement(achievement, standardBoxPrice)
                    }
            }

    /**
     * Runs inside the flatMap once both parallel results have arrived, so the country below is
     * read at that point rather than when the chain is built.
     */
    private fun getHelloShareCreditAchievement(
        creditAchievement: CreditAchievement,
        standardBoxPrice: Float,
    ): Single<HelloShareCreditAchievement> {
        val country: Country = countryProvider.getCountry()

        // Flooring drops fractions for display, so 12.9 pending becomes 12. Negative values floor
        // downward, so -0.5 becomes -1.
        val pendingCredit = floor(creditAchievement.pendingCredit).toInt()
        val achievedCredit = floor(creditAchievement.achievedCredit).toInt()

        // Worth is computed from the unfloored achieved credit. For example, 39.5 against a box
        // price of 40 is classified from 39.5, while the achieved amount shown is 39.
        return getCreditWorthUseCase.get(
            GetCreditWorthUseCase.Param(
                credit = creditAchievement.achievedCredit,
                boxPrice = standardBoxPrice,
            ),
        )
            .map { worth ->
                HelloShareCreditAchievement(
                    pendingCredit = ReferralAmount(pendingCredit, country),
                    achievedCredit = ReferralAmount(achievedCredit, country),
                    isResendInvite = !isHelloFriendsSharingOptionEnabled() && creditAchievement.resendableInvites > 0,
                    creditWorth = worth,
                )
            }
    }
}
