/*
 * Loads the SNAP state for a week when any InitialData intent arrives, and emits inline banner
 * intents for it. One fetch yields a single list, which is flattened into individual intents. The
 * list holds an info banner, a dynamic banner, both or neither, with Empty banners dropped. An
 * empty list or a failed fetch both become a single Ignore, so fetch failures are logged here
 * rather than surfacing as Internal.Error.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Ignore
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.InitialData
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.snap.inline.banner.api.ui.mapper.SnapInlineBannerDynamicProvider
import com.zendemex.snap.inline.banner.api.ui.mapper.SnapInlineBannerInfoProvider
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.snap.state.api.domain.usecase.GetSnapStateProvider
import com.zendemex.snap.state.api.model.SnapState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class SnapBannerMiddleware(
    private val getSnapStateProvider: GetSnapStateProvider,
    private val infoMapper: SnapInlineBannerInfoProvider<SnapState>,
    private val dynamicMapper: SnapInlineBannerDynamicProvider<SnapState>,
) : BaseMviMiddleware<InitialData, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    /**
     * `out` lets every subtype of InitialData pass the filter, not only Load.
     */
    override fun getFilterType(): Class<out InitialData> = InitialData::class.java

    /**
     * This is reached only by errors that escape processIntent's own onErrorReturn recovery.
     */
    override fun getErrorHandler(throwable: Throwable): EditableOrderSummaryIntent {
        Timber.e(throwable, "Error in SnapBannerMiddleware: ${throwable.message}")
        return Internal.Error(throwable)
    }

    override fun processIntent(
        intent: InitialData,
        state: EditableOrderSummaryState
    ): Observable<EditableOrderSummaryIntent> {
        // The fetch is keyed by the raw week id. ifEmpty guarantees that each successful fetch
        // emits at least one intent.
        return getSnapStateProvider.getSnapState(intent.weekId.id)
            .map { snapState -> mapSnapStateToIntents(snapState).ifEmpty { listOf(Ignore) } }
            .onErrorReturn(::handleSnapStateError)
            .flatMapObservable { Observable.fromIterable(it) }
    }

    /**
     * A fetch failure ends as one Ignore, so the screen shows no banner and no error state.
     */
    private fun handleSnapStateError(error: Throwable): List<EditableOrderSummaryIntent> {
        Timber.e(error, "Failed to fetch SNAP state")
        return listOf(Ignore)
    }

    private fun mapSnapStateToIntents(
        snapState: SnapState,
    ): List<EditableOrderSummaryIntent> {
        // Should not display empty banner
        val infoBanner = infoMapper.provideInfoBanner(snapState).takeUnless {
            // Banners are compared by equality against the Empty model.
            it == SnapInlineBannerUiModel.Empty
        }?.let { banner ->
            Internal.SnapInlineInfoBanner(banner)
        }

        val dynamicBanner = dynamicMapper.provideDynamicBanner(snapState)
            .takeUnless { it == SnapInlineBannerUiModel.Empty }
            ?.let { banner -> Internal.SnapInlineDynamicBanner(banner) }

        // Info comes before dynamic. For example, info Empty and dynamic present gives a
        // one-element list holding only the dynamic banner.
        return listOfNotNull(infoBanner, dynamicBanner)
    }
}
