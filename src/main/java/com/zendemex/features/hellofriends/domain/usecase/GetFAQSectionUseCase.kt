/*
 * Maps the FAQ enabled flag to the FAQ section state: true gives Data and false gives NoData.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.IsFAQEnabledUseCase
import com.zendemex.features.hellofriends.domain.model.FAQSection
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import javax.inject.Inject

class GetFAQSectionUseCase @Inject constructor(
    private val isFAQEnabledUseCase: IsFAQEnabledUseCase,
) : UseCase<Unit, FAQSection> {

    override fun get(params: Unit): Single<FAQSection> {
        return isFAQEnabledUseCase.get(Unit)
            .map { isEnabled ->
                when {
                    isEnabled -> FAQSection.Data
                    else -> FAQSection.NoData
                }
            }
            .onErrorReturn {
                Timber.i(it)
                FAQSection.NoData
            }
    }
}
