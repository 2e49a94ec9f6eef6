/*
 * Writes true under a per-week key built by slideInShownKey; ShouldShowEarlyCheckInDetailsUseCase
 * observes the same key, so both must build it this way.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.flag.FlagsRepository
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Remembers that the early check-in slide-in of a week was shown.
 */
class SetSlideInShownUseCase @Inject constructor(
    private val flagsRepository: FlagsRepository,
) : CompletableUseCase<SetSlideInShownUseCase.Params> {

    /**
     * fromAction defers the write until subscription; an unsubscribed Completable stores nothing.
     */
    override fun execute(params: Params): Completable = Completable.fromAction {
        flagsRepository.update(slideInShownKey(params.deliveryDateId), true, true)
    }

    data class Params(val deliveryDateId: String)

    companion object {
        /**
         * One key per week, e.g. "W1" gives "EarlyCheckInSlideInShown|W1".
         */
        fun slideInShownKey(deliveryDateId: String) = "EarlyCheckInSlideInShown|$deliveryDateId"
    }
}
