package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases

import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseEntryPoint
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseEntryPointFlag
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/** Records where the unpause about to open was started from. */
class SetUltimateUnpauseEntryPointUseCase @Inject constructor(
    private val entryPointFlag: UltimateUnpauseEntryPointFlag,
) : CompletableUseCase<UltimateUnpauseEntryPoint> {

    override fun execute(params: UltimateUnpauseEntryPoint): Completable = entryPointFlag.updateCompletable(params)
}
