/*
 * Looks up the standard box price for the current customer. get fetches the plans config for the
 * first emitted customer and hands it to getBoxPrice for a plain lookup. A null lookup result
 * becomes an error Single, so callers never receive a null price.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.hellofriends.domain.CreditAchievementRepository
import com.zendemex.features.hellofriends.domain.model.Plan
import com.zendemex.features.hellofriends.domain.model.PlansConfig
import com.zendemex.features.hellofriends.domain.model.PlansConfigRequest
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetStandardBoxPriceUseCase @Inject constructor(
    private val creditAchievementRepository: CreditAchievementRepository,
    private val customerRepository: CustomerRepository,
) : UseCase<Unit, Float> {
    override fun get(params: Unit): Single<Float> {
        // Only the first customer emission is used; an empty customer stream fails the Single with
        // NoSuchElementException.
        return customerRepository.getCustomer()
            .firstOrError()
            .flatMap { customer ->
                val config = PlansConfigRequest(customer = customer)
                creditAchievementRepository.getPlansConfig(config)
                    .flatMap { plansConfig ->
                        val boxPrice = getBoxPrice(plansConfig)
                        if (boxPrice != null) {
                            Single.just(boxPrice)
                        } else {
                            Single.error(Throwable("No Plans Found"))
                        }
                    }
            }
    }

    /**
     * Picks the plan whose handle equals config.familyName, then that plan's first child with 3
     * meals and size 2. A missing plan, null children or no such child (say only 4-meal children)
     * yields null.
     */
    private fun getBoxPrice(plansConfig: PlansConfig): Float? {
        val familyPlan: Plan? = plansConfig.plans.find { plan ->
            plan.handle == plansConfig.config.familyName
        }
        return familyPlan?.children?.find { planSpec ->
            planSpec.specs.meals == MEALS && planSpec.specs.size == SIZE
        }?.price
    }

    companion object {
        private const val MEALS = 3
        private const val SIZE = 2
    }
}
