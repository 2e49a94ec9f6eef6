/*
 * Writes the persistent add-ons-for-life failure flag exactly as the Params value gives it, so
 * false clears the flag.
 */
package com.zendemex.core.organicaddonsforlife.domain.patchfailed.usecase

import com.zendemex.core.organicaddonsforlife.domain.patchfailed.AddonsForLifePatchFailedFlag
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/** Records whether turning on the free add-on for life failed. */
class SetAddonsForLifePatchFailedFlagUseCase @Inject constructor(
    private val flag: AddonsForLifePatchFailedFlag,
) : CompletableUseCase<SetAddonsForLifePatchFailedFlagUseCase.Params> {

    /**
     * Returns the flag's Completable as is, so its completion and any error reach the caller
     * unchanged.
     */
    override fun execute(params: Params): Completable = flag.updateCompletable(params.hasFailed)

    data class Params(val hasFailed: Boolean)
}
