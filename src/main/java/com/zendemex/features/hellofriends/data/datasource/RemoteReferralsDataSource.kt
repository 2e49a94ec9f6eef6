/*
 * Wraps the injected ReferralsApi so callers fetch the referrals overview through this class,
 * which passes the call straight through.
 */
package com.zendemex.features.hellofriends.data.datasource

import com.zendemex.features.hellofriends.data.model.ReferralsOverviewRaw
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class RemoteReferralsDataSource @Inject constructor(
    private val api: ReferralsApi,
) {

    fun fetchReferralsOverview(): Single<ReferralsOverviewRaw> = api.fetchReferralsOverview()
}
