package com.zendemex.core.stickybutton.util

import com.zendemex.core.stickybutton.domain.model.ReactivationScroll
import com.zendemex.core.stickybutton.domain.usecase.ReactivationButtonExpansionUseCase
import javax.inject.Inject

/**
 * What screens with a reactivation plan use to move the sticky reactivation button as they scroll.
 */
class ReactivationCtaUtil @Inject constructor(
    private val reactivationButtonExpansionUseCase: ReactivationButtonExpansionUseCase,
) {
    fun onScroll(reactivationScroll: ReactivationScroll) = reactivationButtonExpansionUseCase.onScroll(reactivationScroll)
}
