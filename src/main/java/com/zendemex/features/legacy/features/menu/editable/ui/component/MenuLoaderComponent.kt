/*
 * Loads the full menu info for the current week, keeps the shared state in step with each
 * emission, and renders the mapped list. initMyMenuInfo builds a stream whose per-item side
 * effects in onInfoLoaded update state and analytics before the item is mapped into UI models, and
 * prepareUi then consumes those models on the subscriber side. previousMenuInfo is the hand-off
 * between the two halves: onInfoLoaded records it when preset or box specs change, and
 * startMenuScrolling passes it to the scroll component and clears it. Load failures go to the
 * loading-error component and are tracked.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.component

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.menu.editable.domain.model.FullMyMenuInfo
import com.zendemex.features.legacy.features.menu.editable.domain.model.MyMenuTrackingEvent
import com.zendemex.features.legacy.features.menu.editable.domain.usecase.GetFullMyMenuInfoUseCase
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract.MenuLoader
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract.MenuLoadingDataError
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract.Scroll
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract.Scroll.Internal.MenuInfo
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.features.legacy.features.menu.editable.ui.mapper.EditableWeekListMapper
import com.zendemex.features.legacy.features.menu.editable.ui.util.SingleActiveObservable
import com.zendemex.legacy.mvp.withProgressHiddenOnFirst
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.support.presentation.model.ListItemUiModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject

internal class MenuLoaderComponent @Inject constructor(
    private val singleActiveObservable: SingleActiveObservable,
    private val analyticsComponent: AnalyticsComponent,
    private val getFullMyMenuInfoUseCase: GetFullMyMenuInfoUseCase,
    private val menuLoadingDataError: MenuLoadingDataError.Internal,
    private val scrollComponent: Scroll.Internal,
    private val editableWeekListMapper: EditableWeekListMapper,
    private val trackExtraMealAnalyticsComponent: TrackExtraMealAnalyticsComponent
) : BaseEditableMenuAssociate(),
    MenuLoader.Internal,
    SingleActiveObservable by singleActiveObservable {

    override fun initMyMenuInfo() {
        // doOnSubscribe fires MenuLoadStarted once per subscription. doOnNext runs before map, so
        // state and analytics are updated for every emission, not only the first.
        val menuInfoObservable = getFullMyMenuInfoUseCase.observe(state.weekId)
            .doOnSubscribe { analyticsComponent.trackEvent(MyMenuTrackingEvent.MenuLoadStarted) }
            .doOnNext(::onInfoLoaded)
            .map { editableWeekListMapper.map(it.editableMenuItemList) }

        // Progress is hidden on the first emission only, so later emissions re-render without
        // touching it.
        menuInfoObservable
            .withDefaultSchedulers()
            .withProgressHiddenOnFirst(view)
            .subscribeToLatestCall("initMyMenuInfo", ::prepareUi, ::onErrorLoading)
    }

    private fun onInfoLoaded(fullMyMenuInfo: FullMyMenuInfo) {
        // Must run before currentMenuInfo is overwritten, because it compares against the old
        // value still held there.
        updatePreviousMenuInfo(fullMyMenuInfo)
        state.currentMenuInfo = fullMyMenuInfo
        updateUiModelListFromInfo(fullMyMenuInfo)
        trackExtraMealAnalyticsComponent.trackEvent(fullMyMenuInfo.editableMenuItemList)
        analyticsComponent.trackEvent(MyMenuTrackingEvent.MenuLoaded)
    }

    /**
     * On the first load currentMenuInfo is null, so oldMenuInfo is null and previousMenuInfo is
     * set to null. On later loads it takes the old value only when the two MenuInfo values differ.
     */
    private fun updatePreviousMenuInfo(fullMyMenuInfo: FullMyMenuInfo) {
        val oldMenuInfo = state.currentMenuInfo?.toScrollMenuInfo()
        val newMenuInfo = fullMyMenuInfo.toScrollMenuInfo()
        if (oldMenuInfo != newMenuInfo) {
            state.previousMenuInfo = oldMenuInfo
        }
    }

    /**
     * Reduces the full info to the two fields the scroll decision looks at.
     */
    private fun FullMyMenuInfo.toScrollMenuInfo() = MenuInfo(
        subscriptionPreset,
        deliveryDate.boxSpecs
    )

    /**
     * Clears and refills the list held in state in place instead of assigning a new list.
     */
    private fun updateUiModelListFromInfo(newMenuInfo: FullMyMenuInfo): Boolean {
        val items = state.editableMenuItemList
        items.clear()
        return items.addAll(newMenuInfo.editableMenuItemList)
    }

    /**
     * Runs only when a view is attached. Scrolling comes last, after the items are set and the
     * menu is shown.
     */
    private fun prepareUi(editableList: List<ListItemUiModel>) = view?.run {
        setItems(editableList)
        showMenu()
        showSingleWeekView()
        startMenuScrolling()
    }

    private fun MyMenuContract.View.showSingleWeekView() {
        // Defaults to false when there is no current info or no availability info.
        val orderManagementEnabled =
            state.currentMenuInfo?.singleWeekFeatureAvailabilityInfo?.orderManagementEnabled() ?: false
        // The decorator and margins are added only for a PAUSED delivery with order management
        // enabled. For example, an enabled week with any other status gets singleWeekEnabled true
        // but both extras false.
        val isButtonVisible = state.currentMenuInfo?.deliveryDate?.let {
            it.status == DeliveryDate.Status.PAUSED && orderManagementEnabled
        } == true
        showSingleWeekView(
            singleWeekEnabled = orderManagementEnabled,
            needToAddDecorator = isButtonVisible,
            needToAddMargins = isButtonVisible
        )
    }

    private fun startMenuScrolling() {
        // Clearing after the hand-off means a later emission with unchanged preset and box specs
        // passes null and does not scroll again.
        scrollComponent.onMenuInfo(state.previousMenuInfo)
        state.previousMenuInfo = null
    }

    /**
     * Showing the error is left to the loading-error component; this method only adds the tracking
     * event.
     */
    private fun onErrorLoading(error: Throwable) {
        menuLoadingDataError.onLoadingDataError(error)
        analyticsComponent.trackEvent(MyMenuTrackingEvent.ErrorLoadingMenu)
    }

    // Keeps only the latest subscription for the given key and disposes it together with this component.
    private fun <T : Any> Observable<T>.subscribeToLatestCall(
        key: Any,
        onSuccess: Consumer<T>,
        onError: Consumer<in Throwable>
    ) {
        // Passes the receiver stream to the four-argument overload and adds the returned
        // disposable to the component's composite.
        getCompositeDisposable().add(subscribeToLatestCall(key, this, onSuccess, onError))
    }
}
