/*
 * Exposes the repository's Hello Friends FAQ load as a use case that takes no parameters. The
 * Single is returned unchanged.
 */
package com.zendemex.features.hellofriendsfaqdetails.domain.usecase

import com.zendemex.features.hellofriendsfaqdetails.domain.FAQRepository
import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQ
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetFAQUseCase @Inject constructor(
    private val repository: FAQRepository,
) : UseCase<Unit, FAQ> {
    override fun get(params: Unit): Single<FAQ> = repository.getHelloFriendsFAQ()
}
