/*
 * Loads and shows the PCBD list for one subscription delivery. Once the view attaches, an
 * expansion flag held in a BehaviorSubject drives fetches through the use case, and each result is
 * mapped to a PcbdState whose list is pushed to the view. Header clicks and onDeliveryShown change
 * the flag, which triggers a new fetch. initWith must run before attach because loading, clicks
 * and tracking all read its params. Failures show a backend error placeholder, and refresh
 * restarts loading.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error.HasMenuError
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error.MenuError
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.analytics.UndeliveredMealsTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model.PcbdInfo
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import com.zendemex.sharedui.view.ErrorPlaceholderType
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber
import javax.inject.Inject

class PcbdPresenter @Inject constructor(
    private val getPcbdInfoUseCase: GetPcbdInfoUseCase,
    private val mapper: PcbdStateMapper,
    private val undeliveredMealsTrackingHelper: UndeliveredMealsTrackingHelper,
    private val errorPlaceholderMapper: ErrorPlaceholderMapper,
) : BasePresenter<PcbdContract.View>() {

    /**
     * Reading this before initWith throws UninitializedPropertyAccessException.
     */
    private lateinit var inputParams: InputParams

    private var pcbdInfo: PcbdInfo? = null

    /**
     * Starts collapsed and replays its latest value, so every subscription in loadData fetches at
     * once with the current flag.
     */
    private val expandedSubject = BehaviorSubject.createDefault(false)

    override fun onPostAttach() {
        super.onPostAttach()

        loadData()
    }

    private fun loadData() {
        // switchMapSingle drops a pending fetch when the flag changes, so only the result for the
        // newest state reaches the view.
        expandedSubject
            .switchMapSingle { isExpanded ->
                getPcbdInfoUseCase.get(GetPcbdInfoUseCase.Params(inputParams.subscriptionId, inputParams.deliveryDateId, isExpanded))
            }
            .doOnNext {
                pcbdInfo = it
            }
            .map { mapper.apply(it) }
            .withDefaultSchedulers()
            .withProgressLoad(view)
            .subscribeToDisposeLater(
                onNext = { state -> onPcbdInfoLoaded(state) },
                onError = ::onError,
            )
    }

    fun onProductClick(id: String, position: Int) {
        view?.openRecipePreview(
            deliveryDateId = inputParams.deliveryDateId,
            recipeId = id,
            recipePosition = position,
            subscriptionId = inputParams.subscriptionId,
            recipePreviewFooterType = ProductDetailsFragmentRoute.FooterType.None,
        )
    }

    fun onUndeliveredHeaderClick() {
        val isExpanded = expandedSubject.value ?: false
        // Tracking fires only on the collapsed-to-expanded transition.
        if (!isExpanded) {
            sendSeeUndeliveredMealsTrackingEvents()
        }
        expandedSubject.onNext(!isExpanded)
    }

    fun onDeliveryShown(deliveryDateId: String) {
        // Ignores other deliveries; for this one, emitting false refetches even if the list is
        // already collapsed.
        if (deliveryDateId != inputParams.deliveryDateId) {
            return
        }

        // Collapse the list when this presenter's delivery is shown
        expandedSubject.onNext(false)
    }

    internal fun initWith(inputParams: InputParams) {
        this.inputParams = inputParams
    }

    private fun onPcbdInfoLoaded(state: PcbdState) {
        view?.setList(state.list)
        // Only the expanded state scrolls, to the position chosen by the mapper.
        if (state.isExpanded) {
            view?.scrollTo(state.positionToScroll)
        }
    }

    internal fun onError(throwable: Throwable) {
        Timber.e(MenuError("getPcbdInfoUseCase has failed", throwable))
        // Every failure maps to the backend placeholder, which is shown only if the view
        // implements HasMenuError.
        val errorPlaceholder = errorPlaceholderMapper.apply(ErrorPlaceholderType.BACKEND)
        (view as? HasMenuError)?.bindErrorPlaceholderView(errorPlaceholder)
    }

    private fun sendSeeUndeliveredMealsTrackingEvents() {
        undeliveredMealsTrackingHelper.sendSeeUndeliveredMealsEvent(
            subscriptionId = inputParams.subscriptionId,
            currentWeek = inputParams.deliveryDateId,
            week = inputParams.deliveryDateId,
        )
    }

    fun onRefreshClick() {
        (view as? HasMenuError)?.hideErrorPlaceholderView()
        // An error ends the earlier chain, so this starts a new one with the current flag.
        loadData()
    }

    data class InputParams(
        val subscriptionId: String,
        val deliveryDateId: String,
    )
}
