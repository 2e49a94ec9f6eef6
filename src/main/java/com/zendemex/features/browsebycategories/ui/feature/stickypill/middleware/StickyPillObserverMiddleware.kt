/*
 * Turns a request to watch one week into a stream of sticky-pill load events for the browse
 * screen. execute reads the auto-save flag once, then follows the week's editable status. For each
 * new status, switchMap drops the previous pill stream. A running week combines the extra-meal and
 * below-minimum pill infos, picks one and maps it to a UI model. A skipped or donated week emits a
 * single hidden pill, built from a shared constant.
 */
package com.zendemex.features.browsebycategories.ui.feature.stickypill.middleware

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillCommand
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillInternalEvent
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.model.BelowMinRequiredMealsStickyPillInfo
import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.usecase.GetBelowMinRequiredMealsStickyPillInfoUseCase
import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.usecase.GetBelowMinRequiredMealsStickyPillInfoUseCaseParams
import com.zendemex.food.extrameal.domain.model.ExtraMealStickyPillInfo
import com.zendemex.food.extrameal.domain.usecase.GetExtraMealStickyPillInfoUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.stickypill.api.domain.model.MenuStickyPillInfo
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillUiModel
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.usecase.Mapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

internal class StickyPillObserverMiddleware(
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
    private val getExtraMealStickyPillInfoUseCase: GetExtraMealStickyPillInfoUseCase,
    private val getBelowMinRequiredMealsStickyPillInfoUseCase: GetBelowMinRequiredMealsStickyPillInfoUseCase,
    private val mapper: Mapper<MenuStickyPillInfo, MenuStickyPillUiModel>,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : SimpleMiddleware<StickyPillCommand.SubscribeToStickyPillUpdates, BrowseInternalEvent> {

    /**
     * The auto-save flag is read only when the command runs, so a later flag change does not alter
     * a stream that was already returned.
     */
    override fun execute(
        command: StickyPillCommand.SubscribeToStickyPillUpdates,
    ): Observable<BrowseInternalEvent> {
        // With auto-save enabled the sticky pill is never shown
        if (autoSaveFeatureFlagState.isEnabled()) return Observable.just(hiddenMenuStickyPill)
        // switchMap disposes the stream of the previous status: a week going from Running to
        // Skipped stops emitting combined pill events and emits the hidden pill instead.
        return editableWeekStatusProvider.get(command.weekId.id)
            .switchMap { status ->
                when (status) {
                    is EditableWeekStatus.Skipped, is EditableWeekStatus.Donated ->
                        Observable.just(hiddenMenuStickyPill)

                    is EditableWeekStatus.Running -> observeStickyPill(command.weekId)
                }
            }
    }

    /**
     * combineLatest emits nothing until both use cases have emitted at least once, then emits
     * again whenever either one changes. distinctUntilChanged stops repeated equal infos from
     * causing another mapping and event.
     */
    private fun observeStickyPill(
        weekId: WeekId
    ) = Observable
        .combineLatest(
            getExtraMealStickyPillInfoUseCase
                .observe(weekId)
                .distinctUntilChanged(),
            getBelowMinRequiredMealsStickyPillInfoUseCase
                .observe(GetBelowMinRequiredMealsStickyPillInfoUseCaseParams(weekId))
                .distinctUntilChanged(),
            BiFunction { extraMealInfo: ExtraMealStickyPillInfo,
                         belowMinRequiredStickyPillInfo: BelowMinRequiredMealsStickyPillInfo ->
                // The extra meal pill takes precedence unless it is hidden
                val stickyPillInfo = if (extraMealInfo == ExtraMealStickyPillInfo.Hidden) {
                    // When the extra-meal pill is Hidden, the below-minimum info is used whatever
                    // it holds, including a hidden value of its own.
                    belowMinRequiredStickyPillInfo
                } else {
                    // Any extra-meal state other than Hidden wins, even if the below-minimum pill
                    // would show at the same time.
                    extraMealInfo
                }
                // The cast widens the lambda's result type, so combineLatest yields an
                // Observable<BrowseInternalEvent> that matches what execute returns.
                StickyPillInternalEvent.LoadStickyPillInfo(mapper.apply(stickyPillInfo)) as BrowseInternalEvent
            },
        )

    private companion object {
        // One instance is reused for every hidden emission, whether it comes from the auto-save
        // flag or from a skipped or donated week.
        val hiddenMenuStickyPill = StickyPillInternalEvent.LoadStickyPillInfo(
            menuStickyPillUiModel = MenuStickyPillUiModel.Hidden,
        )
    }
}
