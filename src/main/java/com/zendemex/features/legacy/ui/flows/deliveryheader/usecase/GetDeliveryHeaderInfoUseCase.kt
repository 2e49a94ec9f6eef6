/*
 * Builds the delivery header (banner, toolbar info and action buttons) for one subscription
 * delivery date as a live stream. Four sources are merged with combineLatest, so a change in any
 * of them produces a new header. The toolbar info and the actions both start from the delivery
 * date stream, and switchMap drops the inner work for an old date when a new date arrives. Banner
 * and action failures fall back to None values. A toolbar failure is logged and then ends the
 * combined stream.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.usecase

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.edit.EditDeliveryButtonInfo
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase.GetDeliveryBannerUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.model.DeliveryActionsInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar.DeliveryToolbarInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar.GetDeliveryToolbarInfoUseCase
import com.zendemex.features.menuviewinterface.ui.feature.editdeliveryheader.MenuViewInterfaceEditDeliveryHeaderFeature
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import javax.inject.Inject

class GetDeliveryHeaderInfoUseCase @Inject constructor(
  private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
  private val getDeliveryBannerUseCase: GetDeliveryBannerUseCase,
  private val getDeliveryToolbarInfoUseCase: GetDeliveryToolbarInfoUseCase,
  private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
  private val getDeliveryActionsUseCase: GetDeliveryActionsUseCase,
  private val menuViewInterfaceEditDeliveryHeaderFeature: MenuViewInterfaceEditDeliveryHeaderFeature
) : ObservableUseCase<GetDeliveryHeaderInfoUseCase.Params, DeliveryHeaderInfo> {

  override fun observe(params: Params): Observable<DeliveryHeaderInfo> {
    // Nothing is emitted until all four sources have emitted at least once. After that, each new
    // value from any source rebuilds the header from the latest values, and distinctUntilChanged
    // drops a header that is equal to the previous one.
    return Observable.combineLatest(
      getDeliveryBanner(params),
      getDeliveryToolbarInfo(params),
      getDeliveryActions(params),
      menuViewInterfaceEditDeliveryHeaderFeature.isEnabledForWeek(params.weekId),
      { navigationBanner, deliveryToolbarInfo, deliveryActions, isEditDeliveryHeaderEnabled ->
        DeliveryHeaderInfo(
          navigationBanner = navigationBanner,
          toolbarInfo = deliveryToolbarInfo,
          actions = getFinalDeliveryAction(deliveryActions, isEditDeliveryHeaderEnabled)
        )
      }
    )
      .distinctUntilChanged()
  }

  // Hides the edit button when the menu view interface component is enabled
  private fun getFinalDeliveryAction(
    deliveryActions: DeliveryActionsInfo,
    isMenuViewInterfaceComponentEnabled: Boolean
  ): DeliveryActionsInfo {
    // Only WithActions is rewritten, and only when the flag is true. For example, flag true and
    // WithActions with an edit button gives a copy whose editDeliveryButtonInfo is None; flag
    // false, or any other actions type, passes through unchanged.
    return when {
      isMenuViewInterfaceComponentEnabled && deliveryActions is DeliveryActionsInfo.WithActions ->
        deliveryActions.copy(editDeliveryButtonInfo = EditDeliveryButtonInfo.None)

      else -> deliveryActions
    }
  }

  /**
   * On error the banner becomes a single None and its stream completes, so combineLatest keeps
   * None as the banner for the rest of the subscription.
   */
  private fun getDeliveryBanner(params: Params) = getDeliveryBannerUseCase
    .observe(
      GetDeliveryBannerUseCase.Params(
        subscriptionId = params.subscriptionId,
        deliveryDateId = params.deliveryDateId
      )
    )
    .onErrorResumeNext { Observable.just(DeliveryBanner.None) }

  /**
   * distinctUntilChanged stops a repeated, equal date from restarting the toolbar lookup. Errors
   * are logged but not recovered, so they reach combineLatest and terminate the header stream.
   */
  private fun getDeliveryToolbarInfo(params: Params): Observable<DeliveryToolbarInfo> =
    getDeliveryDateUseCase
      .observe(
        GetDeliveryDateUseCase.Params(
          subscriptionId = params.subscriptionId,
          deliveryDateId = params.deliveryDateId
        )
      )
      .distinctUntilChanged()
      .switchMap { deliveryDate ->
        getDeliveryToolbarInfoUseCase.observe(
          GetDeliveryToolbarInfoUseCase.Params(
            subscriptionId = params.subscriptionId,
            deliveryDate = deliveryDate
          )
        )
      }
      .doOnError { Timber.e(it) }

  /**
   * Recovery sits inside switchMap, so a failed actions lookup only turns that inner stream into
   * None. The status stream keeps running, and the next status starts a fresh lookup. Errors from
   * the status stream itself are not caught here.
   */
  private fun getDeliveryActions(params: Params) = getDeliveryStatus(params)
    .switchMap { deliveryStatus ->
      getDeliveryActionsUseCase
        .observe(
          GetDeliveryActionsUseCase.Params(
            subscriptionId = params.subscriptionId,
            deliveryDateId = params.deliveryDateId,
            deliveryStatus = deliveryStatus,
          )
        )
        .doOnError { Timber.e(it) }
        .onErrorResumeNext { Observable.just(DeliveryActionsInfo.None) }
    }

  /**
   * observe on the date use case is called separately here and in getDeliveryToolbarInfo, so each
   * header builds two date streams from the same Params.
   */
  private fun getDeliveryStatus(params: Params) = getDeliveryDateUseCase
    .observe(
      GetDeliveryDateUseCase.Params(
        subscriptionId = params.subscriptionId,
        deliveryDateId = params.deliveryDateId
      )
    )
    .distinctUntilChanged()
    .switchMap { deliveryDate ->
      getDeliveryStatusUseCase.observe(
        GetDeliveryStatusUseCase.Params(
          subscriptionId = params.subscriptionId,
          deliveryDate = deliveryDate
        )
      )
    }

  data class Params(
    val subscriptionId: String,
    val deliveryDateId: String
  ) {
    /**
     * This is declared in the body, so it is not part of the data class equals or copy. It is
     * computed once per Params instance, with deliveryDateId used as the week id.
     */
    val weekId by lazy { WeekId(id = deliveryDateId, subscriptionId = subscriptionId) }
  }

  companion object
}
