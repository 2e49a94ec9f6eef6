/*
 * Domain contract for loading the referrals overview once; the DI module binds it to a
 * remote-backed default.
 */
package com.zendemex.features.hellofriends.domain

import com.zendemex.features.hellofriends.domain.model.ReferralsOverview

import io.reactivex.rxjava3.core.Single

interface ReferralRewardsRepository {

    fun getReferralsOverview(): Single<ReferralsOverview>
}
