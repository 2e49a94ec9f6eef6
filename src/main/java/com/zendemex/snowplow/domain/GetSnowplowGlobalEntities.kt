/*
 * Produces, as a Single, the global entities for Snowplow events. Unauthenticated users get only a
 * plan entity built from a null subscription. Authenticated users get a plan entity for the
 * current subscription plus a user entity built from the default params. When the provider gives
 * no customer_uuid, that value and clv_loyalty are filled in from the customer repository.
 */
package com.zendemex.snowplow.domain

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.snowplow.domain.mapper.SnowplowPlanEntityMapper
import com.zendemex.snowplow.domain.mapper.SnowplowUserEntityMapper
import com.zendemex.snowplow.model.SnowplowData
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.snowplow.entities.SnowplowDefaultEntitiesParamsProvider
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class GetSnowplowGlobalEntities(
    private val customerRepository: CustomerRepository,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val planEntityMapper: SnowplowPlanEntityMapper,
    private val paramsProvider: SnowplowDefaultEntitiesParamsProvider,
    private val userEntityMapper: SnowplowUserEntityMapper,
    private val userSessionState: UserSessionState,
) {
    fun getGlobalEntities(): Single<List<SnowplowData>> {
        if (!userSessionState.isAuthenticated()) return Single.just(listOf(planEntityMapper.getPlanEntity(null)))

        val globalParams = paramsProvider.getSnowplowDefaultEntitiesParams().toMutableMap()

        // An empty string and a missing key both count as an unknown uuid and trigger a customer
        // fetch; firstOrError keeps only the first emission.
        return if (globalParams["customer_uuid"] == "" || globalParams["customer_uuid"] == null) {
            customerRepository
                .getCustomer()
                .firstOrError()
                .onErrorResumeNext {
                    // A failed lookup is logged and turned into Customer.EMPTY, so a repository
                    // error yields the plan-only list instead of an error.
                    Timber.e(it)
                    Single.just(Customer.EMPTY)
                }.flatMap { customer ->
                    when (customer) {
                        Customer.EMPTY -> Single.just(listOf(planEntityMapper.getPlanEntity(null)))
                        else -> {
                            // This writes to the copy made by toMutableMap, not to the provider's
                            // own map.
                            globalParams["customer_uuid"] = customer.uuid
                            globalParams["clv_loyalty"] = customer.boxesReceived
                            getGlobalEntities(globalParams)
                        }
                    }
                }
        } else {
            getGlobalEntities(globalParams)
        }
    }

    /**
     * Waits for the current subscription, then returns the plan entity first and the user entity
     * second.
     */
    private fun getGlobalEntities(params: Map<String, Any>): Single<List<SnowplowData>> =
        getCurrentSubscriptionUseCase.get(Unit).map { subscription ->
            listOf(planEntityMapper.getPlanEntity(subscription), userEntityMapper.getUserEntity(params))
        }
}
