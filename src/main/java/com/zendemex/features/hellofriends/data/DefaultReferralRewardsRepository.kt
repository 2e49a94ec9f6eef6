/*
 * Loads the referrals overview from the remote data source and maps it to the domain model inside
 * the returned Single. A failure in either step ends the Single with that error.
 */
package com.zendemex.features.hellofriends.data

import com.zendemex.features.hellofriends.data.datasource.RemoteReferralsDataSource
import com.zendemex.features.hellofriends.data.mapper.ReferralsOverviewMapper
import com.zendemex.features.hellofriends.domain.ReferralRewardsRepository
import com.zendemex.features.hellofriends.domain.model.ReferralsOverview
import io.reactivex.rxjava3.core.Single

class DefaultReferralRewardsRepository(
    private val remoteDataSource: RemoteReferralsDataSource,
    private val mapper: ReferralsOverviewMapper,
) : ReferralRewardsRepository {

    override fun getReferralsOverview(): Single<ReferralsOverview> =
        remoteDataSource.fetchReferralsOverview().map(mapper::toDomain)
}
