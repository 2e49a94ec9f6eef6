/*
 * Loads the initial no-delivery data for a subscription and delivery date when a LoadInitialData
 * intent arrives. The use case result is mapped into intents, and failures become a
 * ShowLoadInitialDataError intent that carries a placeholder type. processIntent stores the ids in
 * fields so that getErrorHandler can name them in its log message.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error.MenuError
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.usecase.GetNoDeliveryInfoUseCase
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.sharedui.view.ErrorPlaceholderType
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

import timber.log.Timber

class LoadNoDeliveryRecipesMiddleware @Inject constructor(
  private val getNoDeliveryInfoUseCase: GetNoDeliveryInfoUseCase,
  private val errorHandler: ErrorHandler,
) : BaseMviMiddleware<NoDeliveryIntents.LoadInitialData, NoDeliveryIntents, NoDeliveryState>() {

  /**
   * Each processIntent call sets these fields, and a later intent overwrites them. They are read
   * only in the error log message.
   */
  private lateinit var subscriptionId: String
  private lateinit var deliveryDateId: String

  override fun getFilterType(): Class<out NoDeliveryIntents.LoadInitialData> {
    return NoDeliveryIntents.LoadInitialData::class.java
  }

  override fun processIntent(
    intent: NoDeliveryIntents.LoadInitialData,
    state: NoDeliveryState,
  ): Observable<NoDeliveryIntents> {
    subscriptionId = intent.subscriptionId
    deliveryDateId = intent.deliveryDateId

    // The current expanded flag from state is sent along with the ids. The result goes through
    // LoadInitialDataMapper and is returned as an Observable.
    return getNoDeliveryInfoUseCase.get(
      params = GetNoDeliveryInfoUseCase.Params(
        subscriptionId = intent.subscriptionId,
        deliveryDateId = intent.deliveryDateId,
        isExpanded = state.isExpanded,
      ),
    )
      .map(LoadInitialDataMapper)
      .toObservable()
  }

  override fun getErrorHandler(throwable: Throwable): NoDeliveryIntents {
    Timber.e(
      MenuError(
        throwable = throwable,
        message = "GetNoDeliveryDataUseCase has failed " +
          "Unable to load initial data for sub ID $subscriptionId and deliveryDateId $deliveryDateId",
      ),
    )
    // Any placeholder type other than OTHER passes through unchanged. OTHER, or a null result,
    // falls back to BACKEND: OTHER becomes ShowLoadInitialDataError(BACKEND), and any other type
    // keeps its own value.
    return errorHandler.getErrorPlaceholderType(throwable)
      .takeIf { errorType -> errorType != ErrorPlaceholderType.OTHER }
      ?.let(NoDeliveryIntents::ShowLoadInitialDataError)
      ?: NoDeliveryIntents.ShowLoadInitialDataError(ErrorPlaceholderType.BACKEND)
  }
}
