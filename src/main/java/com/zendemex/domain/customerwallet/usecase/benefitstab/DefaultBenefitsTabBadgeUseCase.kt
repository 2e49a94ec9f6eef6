/*
 * Implements the badge contract by recording in the repository that the wallet reached app
 * navigation.
 */
package com.zendemex.domain.customerwallet.usecase.benefitstab

import com.zendemex.domain.customerwallet.CustomerWalletRepository
import io.reactivex.rxjava3.core.Completable

class DefaultBenefitsTabBadgeUseCase(
    private val customerWalletRepository: CustomerWalletRepository
) : BenefitsTabBadgeUseCase {

    override fun updateBenefitsTabBadgeState(): Completable {
        // fromAction defers the store call until subscription, runs it again on each subscription,
        // and turns a thrown exception into onError.
        return Completable.fromAction {
            customerWalletRepository.storeWalletReachedAppNavigation()
        }
    }
}
