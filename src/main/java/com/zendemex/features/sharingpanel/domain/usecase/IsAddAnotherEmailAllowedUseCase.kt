/*
 * Decides whether the sharing panel may offer one more email field by checking that the current
 * field count is below a limit. The limit is 3, or, when freebies are used, the smaller of 3 and
 * the current freebie count.
 */
package com.zendemex.features.sharingpanel.domain.usecase

import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsAddAnotherEmailAllowedUseCase @Inject constructor(
    private val freebiesCountUseCase: GetFreebiesCountUseCase
) : UseCase<IsAddAnotherEmailAllowedUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> = isAddingFieldAllowed(params)

    private fun isAddingFieldAllowed(params: Params): Single<Boolean> =
        with(params) {
            // first(0) reads a single freebie count and falls back to 0 if the stream ends empty,
            // which blocks any new field. For example, 2 freebies and 2 fields give a limit of 2,
            // so the result is false.
            if (useFreebies) {
                // The freebie count caps the limit, but never above the panel maximum
                freebiesCountUseCase.observe(ignoreCache = false)
                    .first(0)
                    .map { freebieCount -> isInputSizeBelowLimit(minOf(freebieCount, SHARING_PANEL_MAX_EMAILS_LIMIT)) }
            } else {
                Single.just(isInputSizeBelowLimit())
            }
        }

    private fun Params.isInputSizeBelowLimit(limit: Int = SHARING_PANEL_MAX_EMAILS_LIMIT): Boolean =
        emailInputsSize < limit

    data class Params(
        val emailInputsSize: Int,
        val useFreebies: Boolean,
    )

    companion object {
        private const val SHARING_PANEL_MAX_EMAILS_LIMIT = 3
    }
}
