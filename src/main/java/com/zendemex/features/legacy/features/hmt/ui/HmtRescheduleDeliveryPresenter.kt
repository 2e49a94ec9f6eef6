/*
 * Runs the dialog for a delivery moved by a holiday. After attach it loads the reschedule info and
 * shows the delay view. From there the user either accepts the holiday date or opens a picker of
 * one-off slots and confirms a new one. `setParams` must supply `dataStateParams` before attach,
 * and `onDelayInfoLoaded` fills `rescheduleInfo`, which every later handler reads. `dialogState`
 * records the step reached and decides what the cancel button does. A paused delivery is unskipped
 * before either change is shown, and each user step fires an analytics event whose failures are
 * ignored.
 */
package com.zendemex.features.legacy.features.hmt.ui

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeWindowOption
import com.zendemex.domain.delivery.model.getWindow
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.reschedule.ChangeDeliveryDayUseCase
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.domain.delivery.options.usecase.GetDeliveryOptionInfoByHandleUseCase
import com.zendemex.features.legacy.features.hmt.domain.HmtRescheduleDeliveryTracker
import com.zendemex.features.legacy.features.hmt.domain.RescheduleDeliveryDayInfo
import com.zendemex.features.legacy.features.hmt.domain.usecases.GetHmtEventParametersUseCase
import com.zendemex.features.legacy.features.hmt.domain.usecases.GetRescheduleDeliveryInfoUseCase
import com.zendemex.features.legacy.features.hmt.ui.mappers.AvailableSlotsUiModelMapper
import com.zendemex.features.legacy.features.hmt.ui.mappers.ConfirmationUiModelMapper
import com.zendemex.features.legacy.features.hmt.ui.mappers.DelayUiModelMapper
import com.zendemex.features.legacy.features.hmt.ui.model.AvailableSlotsUiModel
import com.zendemex.features.legacy.features.hmt.ui.model.RescheduleConfirmationUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayOptionModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayWindowModel
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.calendar.extensions.toZonedDateTime
import org.threeten.bp.ZoneId
import javax.inject.Inject

class HmtRescheduleDeliveryPresenter @Inject constructor(
    private val getRescheduleDeliveryInfoUseCase: GetRescheduleDeliveryInfoUseCase,
    private val delayUiModelMapper: DelayUiModelMapper,
    private val availableSlotsUiModelMapper: AvailableSlotsUiModelMapper,
    private val changeDeliveryDayUseCase: ChangeDeliveryDayUseCase,
    private val deliveryOneOffOptionsMapper: DeliveryOneOffOptionsMapper,
    private val confirmationUiModelMapper: ConfirmationUiModelMapper,
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val dateTimeUtils: DateTimeUtils,
    private val getDeliveryOptionInfoByHandleUseCase: GetDeliveryOptionInfoByHandleUseCase,
    private val errorHandler: ErrorHandler,
    private val getHmtEventParametersUseCase: GetHmtEventParametersUseCase,
    private val hmtRescheduleDeliveryTracker: HmtRescheduleDeliveryTracker,
) : BasePresenter<RescheduleDeliveryDayContract.View>() {

    /**
     * Read in `onPostAttach`, so `setParams` must run before attach or the `lateinit` access
     * throws.
     */
    internal lateinit var dataStateParams: StateParams
    /**
     * Assigned only in `onDelayInfoLoaded`; any click handler that runs before the load succeeds
     * throws `UninitializedPropertyAccessException`.
     */
    internal lateinit var rescheduleInfo: RescheduleDeliveryDayInfo
    /**
     * Moves from INITIAL to AVAILABLE_DELIVERY_SLOTS when the picker opens, back to INITIAL on
     * go-back, and to NEW_SLOT_CONFIRMED after a holiday accept or a successful slot change.
     */
    private var dialogState: DialogState = DialogState.INITIAL

    override fun onPostAttach() {
        super.onPostAttach()
        view?.showDelayView()
        // The request key pairs the current year-week string with the ids from `dataStateParams`.
        // The subscription is kept for later disposal, and `withProgressLoad` ties the progress
        // indicator to the view.
        subscribeToDisposeLater(
            getRescheduleDeliveryInfoUseCase
                .get(
                    GetRescheduleDeliveryInfoUseCase.Params(
                        HFCalendar.YearWeek.now().toString(),
                        dataStateParams.deliveryDateId,
                        dataStateParams.subscriptionId,
                    ),
                )
                .withDefaultSchedulers()
                .withProgressLoad(view),
            onSuccess = ::onDelayInfoLoaded,
            onError = ::onError,
        )
    }

    /**
     * The same button does three different things depending on `dialogState`. From the picker it
     * goes back, once confirmed it closes, and from INITIAL it opens the picker.
     */
    fun onCancelClicked() {
        when (dialogState) {
            DialogState.AVAILABLE_DELIVERY_SLOTS -> {
                view?.hideRescheduleDeliveryDay()
                sendGoBackClickedEvent()
                // Resetting here means the next press from the delay view opens the picker again
                // instead of closing.
                dialogState = DialogState.INITIAL
            }

            DialogState.NEW_SLOT_CONFIRMED -> {
                sendConfirmHmtEvent()
                view?.close()
            }

            else -> {
                proceedToAvailableSlotsView()
                sendPickAnotherDayHmtEvent()
            }
        }
    }

    /**
     * Accepts the holiday date. For a paused delivery the confirmation appears only after the
     * unskip succeeds. On failure `onError` shows the message and `dialogState` stays unchanged.
     */
    fun onNextButtonClicked() {
        if (rescheduleInfo.deliveryDate.status == DeliveryDate.Status.PAUSED) {
            unskipDelivery(
                deliveryDateId = rescheduleInfo.deliveryDate.id,
                fallback = { proceedFromHolidayBannerConfirmationView() },
            )
        } else {
            proceedFromHolidayBannerConfirmationView()
        }
        // Subscribed right away, so the accept event is sent even if the unskip later fails.
        sendAcceptNewDeliveryDayEvent()
    }

    fun onConfirmNewSlotClicked() {
        // Sent before the handle check. When no day or window has been picked, only this event
        // happens.
        sendConfirmHmtEvent()
        val handle = dataStateParams.selectedHandle ?: return
        if (rescheduleInfo.deliveryDate.status == DeliveryDate.Status.PAUSED) {
            unskipDelivery(
                deliveryDateId = rescheduleInfo.deliveryDate.id,
                fallback = { changeDeliveryDay(handle) },
            )
        } else {
            changeDeliveryDay(handle)
        }
    }

    /**
     * Changes the delivery as a one-off and then fetches the option info for the new handle. That
     * lookup is awaited with `blockingGet` inside `map`, so it runs on whatever thread the outer
     * chain emits on. A result that is not `DeliveryOptionInfo.Valid` throws, and the error
     * reaches `onError` like any other failure. Success sets NEW_SLOT_CONFIRMED so the next cancel
     * closes the dialog.
     */
    private fun changeDeliveryDay(handle: String) {
        subscribeToDisposeLater(
            changeDeliveryDayUseCase
                .get(
                    ChangeDeliveryDayUseCase.Params(
                        subscriptionId = rescheduleInfo.subscriptionId,
                        deliveryDateId = rescheduleInfo.deliveryDate.id,
                        handle = handle,
                        isOneOff = true,
                    ),
                )
                .map { deliveryDate: DeliveryDate ->
                    getDeliveryOptionInfoByHandleUseCase
                        .get(
                            GetDeliveryOptionInfoByHandleUseCase.Params(
                                productHandle = rescheduleInfo.deliveryDate.productHandle,
                                postcode = rescheduleInfo.postCode,
                                oneOffHandle = handle,
                            ),
                        )
                        .map { info ->
                            val deliveryOptionInfo = info as? DeliveryOptionInfo.Valid
                                ?: throw IllegalArgumentException("Delivery option is not valid")
                            // The window comes from the option info of the new handle. The date
                            // comes from the `DeliveryDate` returned by the change, not from
                            // `rescheduleInfo`.
                            val deliveryFrom = deliveryOptionInfo.deliveryFrom
                            val deliveryTo = deliveryOptionInfo.deliveryTo
                            getConfirmationModel(deliveryDate.defaultDeliveryDate, deliveryFrom, deliveryTo)
                        }
                        .blockingGet()
                }
                .withDefaultSchedulers()
                .withProgressLoad(view),
            onSuccess = {
                dialogState = DialogState.NEW_SLOT_CONFIRMED
                view?.showConfirmationView(it, false)
            },
            onError = { error: Throwable ->
                onError(error)
            },
        )
    }

    /**
     * Shared by both confirmation paths. Callers differ in the flag passed to
     * `showConfirmationView`: true for the holiday banner, false for a newly chosen slot.
     */
    internal fun getConfirmationModel(
        deliveryDate: String,
        deliveryOptionFrom: String,
        deliveryOptionTo: String,
    ): RescheduleConfirmationUiModel {
        return confirmationUiModelMapper.toHolidayBannerRescheduleModel(
            deliveryDate,
            deliveryOptionFrom,
            deliveryOptionTo,
        )
    }

    /**
     * Looks up the window and date for the chosen handle in the loaded day options. It stores the
     * handle for `onConfirmNewSlotClicked` and re-renders the whole slot list with the new
     * selection.
     */
    fun onDateOptionSelected(selectedDay: ChangeDayOptionModel) {
        val selectedWindow = getSelectedWindow(selectedDay.handle)
        val deliveryFrom = selectedWindow.deliveryFrom
        val deliveryTo = selectedWindow.deliveryTo
        val calculatedDeliveryDate = getDateForHandle(selectedDay.handle)
        dataStateParams.selectedHandle = selectedDay.handle
        val availableSlotsUiModel = getAvailableSlotsUiModel(
            calculatedDeliveryDate,
            deliveryFrom,
            deliveryTo,
            selectedDay.handle,
            dataStateParams.daysOptions,
        )
        view?.renderAvailableSlotsView(availableSlotsUiModel)
    }

    /**
     * Same steps as `onDateOptionSelected`, driven by a window model instead of a day model.
     */
    fun onWindowOptionSelected(selectedWindow: ChangeDayWindowModel) {
        val deliveryWindow = getSelectedWindow(selectedWindow.handle)
        val deliveryFrom = deliveryWindow.deliveryFrom
        val deliveryTo = deliveryWindow.deliveryTo
        val calculatedDeliveryDate = getDateForHandle(selectedWindow.handle)
        dataStateParams.selectedHandle = selectedWindow.handle
        val availableSlotsUiModel = getAvailableSlotsUiModel(
            calculatedDeliveryDate,
            deliveryFrom,
            deliveryTo,
            selectedWindow.handle,
            dataStateParams.daysOptions,
        )
        view?.renderAvailableSlotsView(availableSlotsUiModel)
    }

    private fun getSelectedWindow(handle: String): DeliveryOneOffChangeWindowOption {
        // The `!!` throws if no loaded day holds this handle. Selection therefore only works after
        // `onDeliveryOptionsLoaded` has filled `daysOptions`.
        val dayOption = dataStateParams.daysOptions.firstOrNull { it.getWindow(handle) != null }!!
        return dayOption.getWindow(handle)!!
    }

    /**
     * Uses the date of the first day option that contains the handle. The same `!!` precondition
     * as `getSelectedWindow` applies.
     */
    private fun getDateForHandle(handle: String): String {
        val dayOption = dataStateParams.daysOptions.firstOrNull { it.getWindow(handle) != null }!!
        val dateObject = dayOption.date

        // Moved to the device's default zone, so the resulting string carries the device's offset.
        val zonedDate = dateObject.toZonedDateTime().withZoneSameInstant(ZoneId.systemDefault())

        // The pattern ends in `Z`, so the string includes the numeric zone offset after the
        // seconds.
        return dateTimeUtils.dateToString(zonedDate, "yyyy-MM-dd'T'HH:mm:ssZ")
    }

    /**
     * Stores the mapped options for later selections and renders the picker pre-selected on the
     * current delivery option and its calculated date.
     */
    private fun onDeliveryOptionsLoaded(daysOptions: List<DeliveryOneOffChangeDayOption>) {
        dataStateParams.daysOptions = daysOptions
        val deliveryFrom = rescheduleInfo.selectedDeliveryOption.deliveryFrom
        val deliveryTo = rescheduleInfo.selectedDeliveryOption.deliveryTo
        val handle = rescheduleInfo.selectedDeliveryOption.handle
        val availableSlotsUiModel = getAvailableSlotsUiModel(
            calculatedDeliveryDate = rescheduleInfo.deliveryDate.calculatedDeliveryDate,
            deliveryFrom,
            deliveryTo,
            handle,
            daysOptions,
        )
        // Counts the days in the built UI model, not in the `daysOptions` argument.
        dataStateParams.enabledDeliveryDaysAmount = availableSlotsUiModel
            .changeDeliveryDateTimeUiModel
            .daysOptions
            .size
        view?.renderAvailableSlotsView(availableSlotsUiModel)
    }

    /**
     * Must be called before attach, because `onPostAttach` reads the ids from these params.
     */
    internal fun setParams(stateParams: StateParams) {
        dataStateParams = stateParams
    }

    /**
     * `fallback` runs only when the unskip succeeds. Errors go to `onError`, and `fallback` is not
     * called.
     */
    private fun unskipDelivery(deliveryDateId: String, fallback: () -> Unit) {
        subscribeToDisposeLater(
            unskipDeliveryAction
                .unskip(deliveryDateId)
                .withDefaultSchedulers()
                .withProgressLoad(view),
            { fallback() },
            ::onError,
        )
    }

    private fun proceedFromHolidayBannerConfirmationView() {
        // Set before rendering so that a cancel on the banner confirmation closes the dialog.
        dialogState = DialogState.NEW_SLOT_CONFIRMED
        showHolidayBannerConfirmationView()
    }

    /**
     * Tracking only. The empty `onError` keeps a failed parameter lookup from reaching the user,
     * in which case the event is not sent.
     */
    private fun sendAcceptNewDeliveryDayEvent() {
        subscribeToDisposeLater(
            getHmtEventParametersUseCase.get(
                GetHmtEventParametersUseCase.Params(
                    deliveryDateId = rescheduleInfo.currentDeliveryDateId,
                    oldDeliveryDateId = rescheduleInfo.deliveryDate.id,
                    subscriptionId = rescheduleInfo.subscriptionId,
                ),
            )
                .withDefaultSchedulers(),
            onSuccess = {
                hmtRescheduleDeliveryTracker.sendAcceptNewDeliveryDateEvent(it)
            },
            onError = {},
        )
    }

    /**
     * The banner confirmation shows the holiday delivery date with the delivery's existing window;
     * only the day moves.
     */
    private fun showHolidayBannerConfirmationView() {
        val deliveryFrom = rescheduleInfo.deliveryDate.deliveryOption.deliveryFrom
        val deliveryTo = rescheduleInfo.deliveryDate.deliveryOption.deliveryTo
        val model = getConfirmationModel(
            rescheduleInfo.deliveryDate.holidayDelivery,
            deliveryFrom,
            deliveryTo,
        )
        view?.showConfirmationView(model, true)
    }

    /**
     * Synchronous. It maps the one-off options already held in `rescheduleInfo` with the LOW_HIGH
     * filter, around the handle of the current delivery option, then renders them straight away.
     */
    private fun proceedToAvailableSlotsView() {
        dialogState = DialogState.AVAILABLE_DELIVERY_SLOTS
        view?.showAvailableSlotsView()
        val handle = rescheduleInfo.selectedDeliveryOption.handle
        val availableOptions = deliveryOneOffOptionsMapper.map(
            rescheduleInfo.availableOneOffOptions,
            rescheduleInfo.country,
            handle,
            DeliveryOneOffOptionsMapper.Filter.LOW_HIGH,
        )
        this@HmtRescheduleDeliveryPresenter.onDeliveryOptionsLoaded(
            daysOptions = availableOptions,
        )
    }

    /**
     * Every failed request in this presenter ends here except the analytics ones, and the message
     * comes from `errorHandler`.
     */
    internal fun onError(throwable: Throwable) {
        view?.showError(errorHandler.getErrorMessage(throwable))
    }

    internal fun onDelayInfoLoaded(info: RescheduleDeliveryDayInfo) {
        // Stored before rendering because every later handler and event reads this field.
        rescheduleInfo = info
        val model = delayUiModelMapper.toModel(
            deliveryDateHoliday = info.deliveryDate.holidayDelivery,
            defaultDeliveryDate = info.deliveryDate.defaultDeliveryDate,
            deliveryWeekDay = info.weekDay,
            nextDeliveryWeekDay = info.holidayWeekDay,
            deliveryFrom = info.deliveryDate.deliveryOption.deliveryFrom,
            deliveryTo = info.deliveryDate.deliveryOption.deliveryTo,
            isRepeatedHoliday = info.isHolidayShiftSeasonalExperienceEnabled,
        )
        view?.renderDelayView(model)
    }

    private fun sendPickAnotherDayHmtEvent() {
        subscribeToDisposeLater(
            getHmtEventParametersUseCase.get(
                GetHmtEventParametersUseCase.Params(
                    deliveryDateId = rescheduleInfo.currentDeliveryDateId,
                    oldDeliveryDateId = rescheduleInfo.deliveryDate.id,
                    subscriptionId = rescheduleInfo.subscriptionId,
                ),
            )
                .withDefaultSchedulers(),
            onSuccess = {
                hmtRescheduleDeliveryTracker.sendPickAnotherDayEvent(it)
            },
            onError = {},
        )
    }

    private fun sendConfirmHmtEvent() {
        subscribeToDisposeLater(
            getHmtEventParametersUseCase.get(
                GetHmtEventParametersUseCase.Params(
                    deliveryDateId = rescheduleInfo.currentDeliveryDateId,
                    oldDeliveryDateId = rescheduleInfo.deliveryDate.id,
                    subscriptionId = rescheduleInfo.subscriptionId,
                    newDeliveryDay = rescheduleInfo.weekDay.lowercase(),
                ),
            )
                .withDefaultSchedulers(),
            onSuccess = {
                hmtRescheduleDeliveryTracker.sendConfirmEvent(it)
            },
            onError = {},
        )
    }

    private fun sendGoBackClickedEvent() {
        subscribeToDisposeLater(
            getHmtEventParametersUseCase.get(
                GetHmtEventParametersUseCase.Params(
                    deliveryDateId = rescheduleInfo.currentDeliveryDateId,
                    oldDeliveryDateId = rescheduleInfo.deliveryDate.id,
                    subscriptionId = rescheduleInfo.subscriptionId,
                ),
            )
                .withDefaultSchedulers(),
            onSuccess = {
                hmtRescheduleDeliveryTracker.sendGoBackEvent(it)
            },
            onError = {},
        )
    }

    /**
     * Read only by `onCancelClicked`; see `dialogState` for the transitions.
     */
    enum class DialogState {
        INITIAL,
        AVAILABLE_DELIVERY_SLOTS,
        NEW_SLOT_CONFIRMED,
    }

    /**
     * Held by reference, so writes to its `var`s are seen by every holder of the same instance.
     * `daysOptions` stays empty until the picker opens, and `selectedHandle` stays null until a
     * day or window is picked.
     */
    data class StateParams(
        val deliveryDateId: String,
        val subscriptionId: String,
        var daysOptions: List<DeliveryOneOffChangeDayOption> = ArrayList(),
        var selectedHandle: String? = null,
        var enabledDeliveryDaysAmount: Int = 0,
    )

    /**
     * Thin wrapper over the mapper. All three render paths build their slot model through it.
     */
    private fun getAvailableSlotsUiModel(
        calculatedDeliveryDate: String,
        deliveryFrom: String,
        deliveryTo: String,
        selectedHandle: String,
        daysOptions: List<DeliveryOneOffChangeDayOption>,
    ): AvailableSlotsUiModel {
        return availableSlotsUiModelMapper.toModel(
            calculatedDeliveryDate,
            deliveryFrom,
            deliveryTo,
            selectedHandle,
            daysOptions,
        )
    }
}
