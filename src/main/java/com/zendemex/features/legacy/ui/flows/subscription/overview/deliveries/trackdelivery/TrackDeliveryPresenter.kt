/*
 * Loads the delivery date for the ids set by setParams, maps it to a TrackDeliveryUiModel and
 * hands it to the view. setParams has to be called before the presenter attaches, because
 * onPostAttach starts the load and reads inputParams. A successful load also fires a separate
 * tracking event based on the delivery status. A failed load shows an error and closes the view.
 * The stored model later drives onTrackOrderClick, which opens the tracking link and reports the
 * click.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.rx.extensions.withDefaultSchedulers
import timber.log.Timber
import javax.inject.Inject

class TrackDeliveryPresenter @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val mapper: TrackDeliveryUiModelMapper,
    private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
    private val trackingHelper: TrackDeliveryTrackingHelper,
    private val errorHandler: ErrorHandler
) : BasePresenter<TrackDeliveryContract.View>() {

    private lateinit var inputParams: InputParams
    /**
     * Assigned only in onSuccess, so onTrackOrderClick does nothing until a successful load.
     */
    internal lateinit var trackDeliveryUiModel: TrackDeliveryUiModel

    override fun onPostAttach() {
        super.onPostAttach()
        loadData()
    }

    fun setParams(deliveryDateId: String, subscriptionId: String) {
        inputParams = InputParams(subscriptionId = subscriptionId, deliveryDateId = deliveryDateId)
    }

    fun onTrackOrderClick() {
        if (!::trackDeliveryUiModel.isInitialized) return
        trackDeliveryUiModel.run {
            view?.openWebView(trackingLink, trackingTitle)
            // The web page opens whatever the trackingId is, but the click event is sent only for
            // a non-empty id, which is used as the event label.
            if (trackingId.isNotEmpty()) {
                trackingHelper.sendTrackButtonClickEvent(
                    subscriptionId = inputParams.subscriptionId,
                    week = inputParams.deliveryDateId,
                    label = trackingId
                )
            }
        }
    }

    private fun loadData() {
        // firstOrError takes only the first emitted DeliveryDate, and errors if the source
        // completes without emitting. The tracking event runs on the raw DeliveryDate before it is
        // mapped.
        val single = deliveryDateRepository
            .getDeliveryDate(inputParams.subscriptionId, inputParams.deliveryDateId)
            .firstOrError()
            .doOnSuccess(::sendOpenTrackingPopupEvent)
            .map(mapper::toUiModel)
        subscribeToDisposeLater(
            single.withDefaultSchedulers(),
            ::onSuccess,
            ::onError
        )
    }

    /**
     * Stores the model before populating the view, so a later track click can use it.
     */
    private fun onSuccess(trackDeliveryUiModel: TrackDeliveryUiModel) {
        this.trackDeliveryUiModel = trackDeliveryUiModel
        view?.populateView(trackDeliveryUiModel)
    }

    private fun onError(throwable: Throwable) {
        val errorMessage = errorHandler.getErrorMessage(throwable)
        view?.showError(errorMessage)
        view?.close()
    }

    /**
     * Runs as its own subscription, so the status lookup does not delay the popup. Its failure is
     * only logged and never reaches onError or the view.
     */
    private fun sendOpenTrackingPopupEvent(deliveryDate: DeliveryDate) {
        subscribeToDisposeLater(
            getDeliveryStatusUseCase.observe(
                params = GetDeliveryStatusUseCase.Params(
                    subscriptionId = inputParams.subscriptionId,
                    deliveryDate = deliveryDate
                )
            ).withDefaultSchedulers(),
            {
                trackingHelper.sendOpenTrackingPopupEvent(it, deliveryDate.state)
            },
            {
                Timber.tag("TrackDeliveryPresenter").e(it)
            }
        )
    }

    /**
     * Holds the two ids passed from the fragment's arguments. They are reused for the load, the
     * status lookup and both tracking events.
     */
    class InputParams(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
