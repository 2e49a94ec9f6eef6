/*
 * Persistent Int counter for loyalty program badge displays that starts at 3 and is counted down.
 */
package com.zendemex.core.loyaltyprogram.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import io.reactivex.rxjava3.core.Completable

internal class LoyaltyProgramBadgeShownCounterFlag(repository: FlagsRepository) : Flag.Persistent<Int>(
    "LoyaltyProgramBadgeShownCounterFlag",
    3,
    repository
) {

    /**
     * Takes the first stored value and writes it back minus one, so 3 becomes 2, with no lower
     * bound applied.
     */
    internal fun decrement(): Completable = observe()
        .firstOrError()
        .flatMapCompletable {
            updateCompletable(it - 1)
        }

    internal companion object
}
