/*
 * A contract for recording the benefits tab badge state as a deferred Completable.
 */
package com.zendemex.domain.customerwallet.usecase.benefitstab

import io.reactivex.rxjava3.core.Completable

interface BenefitsTabBadgeUseCase {
    fun updateBenefitsTabBadgeState(): Completable
}
