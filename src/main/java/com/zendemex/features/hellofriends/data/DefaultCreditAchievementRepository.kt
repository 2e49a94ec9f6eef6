/*
 * Domain-facing access to the referral credit summary and the plans configuration. Each call asks
 * the remote data source and maps the raw reply to its domain model inside the same Single, so a
 * network or mapping failure ends that Single with an error. Nothing is cached or combined here.
 */
package com.zendemex.features.hellofriends.data

import com.zendemex.features.hellofriends.data.datasource.RemoteCreditAchievementDataSource
import com.zendemex.features.hellofriends.data.mapper.CreditAchievementMapper
import com.zendemex.features.hellofriends.data.mapper.PlansConfigMapper
import com.zendemex.features.hellofriends.domain.CreditAchievementRepository
import com.zendemex.features.hellofriends.domain.model.CreditAchievement
import com.zendemex.features.hellofriends.domain.model.PlansConfig
import com.zendemex.features.hellofriends.domain.model.PlansConfigRequest
import io.reactivex.rxjava3.core.Single

class DefaultCreditAchievementRepository(
    private val remoteDataSource: RemoteCreditAchievementDataSource,
    private val creditAchievementMapper: CreditAchievementMapper,
    private val plansConfigMapper: PlansConfigMapper,
) : CreditAchievementRepository {

    override fun getCreditAchievement(customerUuid: String): Single<CreditAchievement> =
        remoteDataSource.getCreditAchievement(customerUuid).map(creditAchievementMapper::toDomain)

    /**
     * Only the customer's locale is taken from the request and sent, so the other request fields
     * do not change the result.
     */
    override fun getPlansConfig(request: PlansConfigRequest): Single<PlansConfig> =
        remoteDataSource.getPlansConfig(request.customer.locale).map { plansConfigMapper.toDomain(it) }
}
