/*
 * Holds the sheet's state in a BehaviorSubject, and each step pushes a new state. loadInitialData
 * turns the week's demand-steering warning into Warning content, unskipDelivery sets the week
 * running through the repository, and dismiss flags the sheet to close. The subscription id
 * learned from the warning feeds the unskip call, so the load must succeed first. Both kinds of
 * failure reuse Success content with a caution-icon model that carries the mapped error text. This
 * is a plain class, so its owner must call onCleared.
 */
package com.zendemex.features.seamlessreschedule.viewmodel

import com.zendemex.core.editdelivery.util.ErrorMessageMapper
import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.R
import com.zendemex.features.seamlessreschedule.domain.model.WarningDemandSteering
import com.zendemex.features.seamlessreschedule.domain.usecase.GetWarningSeamlessReschedule
import com.zendemex.features.seamlessreschedule.ui.model.Dismiss
import com.zendemex.features.seamlessreschedule.ui.model.RescheduleDeliveryAction
import com.zendemex.features.seamlessreschedule.ui.model.SeamlessRescheduleState
import com.zendemex.features.seamlessreschedule.ui.model.UnskipAction
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.EditDeliveryRoute
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import javax.inject.Inject

/**
 * The seamless reschedule sheet of a skipped week: it warns on which day the week would come,
 * orders it on that day (unskip) or, through the edit-delivery reschedule screen, on another one,
 * then confirms. A failed load or change shows its message instead.
 */
class SeamlessRescheduleViewModel @Inject constructor(
    private val getWarningSeamlessReschedule: GetWarningSeamlessReschedule,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val stringProvider: StringProvider,
    private val errorMessageMapper: ErrorMessageMapper,
) {
    /**
     * Starts with loading = true and Content.None, so the spinner shows until the warning or its
     * error arrives. Having a default also means value is never null, which the !! reads rely on.
     */
    private val state = BehaviorSubject.createDefault(SeamlessRescheduleState(loading = true))
    private val disposables = CompositeDisposable()
    /**
     * Stays empty until a warning arrives. unskipDelivery sends whatever it holds at that moment.
     */
    private var subscriptionId: String = ""

    val states: Observable<SeamlessRescheduleState> = state.hide()

    fun loadInitialData(weekId: String, entryPoint: EditDeliveryRoute.EntryPoint) {
        // firstOrError takes the first warning and unsubscribes; a source that completes with none
        // goes to the error branch. Both branches build a new state instead of copying it, so
        // loading and dismiss fall back to false.
        disposables.add(
            getWarningSeamlessReschedule.get(weekId).firstOrError().subscribe(
                { warning ->
                    subscriptionId = warning.subscriptionId
                    state.onNext(SeamlessRescheduleState(content = SeamlessRescheduleState.Content.Warning(warningModel(weekId, entryPoint, warning))))
                },
                { error -> state.onNext(SeamlessRescheduleState(content = SeamlessRescheduleState.Content.Success(messageModel(errorMessageMapper.apply(error))))) },
            )
        )
    }

    /**
     * Orders the skipped week (status running). [isNextDelivery] and [isOneOff] tell whether it
     * was moved to another day for this week only, which the success message names.
     */
    fun unskipDelivery(weekId: String, isNextDelivery: Boolean, isOneOff: Boolean = true) {
        // The copy keeps the current content visible under the spinner while the request runs.
        state.onNext(state.value!!.copy(loading = true))
        disposables.add(
            deliveryDateRepository.updateStatusForDeliveryDate(subscriptionId, weekId, DeliveryDate.Status.RUNNING).subscribe(
                { week ->
                    val key = if (isNextDelivery && isOneOff) "seamlessreschedule.success.moved" else "seamlessreschedule.success.title"
                    // Key example: isNextDelivery = true with the default isOneOff = true picks
                    // the moved message; either flag false picks the plain title. The title then
                    // names the day that the repository's returned week holds.
                    state.onNext(SeamlessRescheduleState(content = SeamlessRescheduleState.Content.Success(successModel(key, week))))
                },
                { error -> state.onNext(SeamlessRescheduleState(content = SeamlessRescheduleState.Content.Success(messageModel(errorMessageMapper.apply(error))))) },
            )
        )
    }

    fun dismiss() {
        // Only the close flag changes; content and loading are kept as they are.
        state.onNext(state.value!!.copy(dismiss = true))
    }

    fun onCleared() {
        // clear() disposes every running load or change but leaves the container usable, so later
        // calls can add to it again.
        disposables.clear()
    }

    /**
     * The primary button orders the week on its own day. The secondary button opens the
     * edit-delivery reschedule screen, which allows confirming only when the warning marks the
     * subscription eligible for a permanent switch. [DELIVERY_DAY] becomes a full weekday name in
     * the warning's locale.
     */
    private fun warningModel(weekId: String, entryPoint: EditDeliveryRoute.EntryPoint, warning: WarningDemandSteering) =
        EditDeliveryDialogUiModel(
            avatarRes = R.drawable.ic_calendar_time,
            title = stringProvider.getString("seamlessreschedule.warning.title"),
            subtitle = stringProvider.getString("seamlessreschedule.warning.description")
                .replace("[DELIVERY_DAY]", day(warning.deliveryDate.defaultDeliveryDate, warning)),
            primaryButton = EditDeliveryDialogUiModel.ButtonModel.Primary(
                text = stringProvider.getString("seamlessreschedule.warning.unskip"),
                action = UnskipAction,
            ),
            secondaryButton = EditDeliveryDialogUiModel.ButtonModel.Secondary(
                text = stringProvider.getString("seamlessreschedule.warning.otherday"),
                action = RescheduleDeliveryAction(
                    weekId = weekId,
                    subscriptionId = warning.subscriptionId,
                    entryPoint = entryPoint,
                    feature = EditDeliveryRoute.Feature.SEAMLESS_RESCHEDULE,
                    destination = EditDeliveryRoute.Destination.RescheduleDelivery(
                        title = stringProvider.getString("seamlessreschedule.warning.otherday"),
                        allowConfirmation = warning.isPermanentSwitchEligible,
                    ),
                    forceShowOnboardingDialog = false,
                ),
            ),
        )

    /**
     * [DELIVERY_DAY] becomes the full weekday, the day of the month and the full month name. The
     * formatter uses the default locale, not the warning's.
     */
    private fun successModel(key: String, week: DeliveryDate) = EditDeliveryDialogUiModel(
        avatarRes = R.drawable.ic_green_check_in_circle,
        title = stringProvider.getString(key).replace("[DELIVERY_DAY]", formatted(week.defaultDeliveryDate)),
        subtitle = "",
        primaryButton = EditDeliveryDialogUiModel.ButtonModel.Primary(stringProvider.getString("seamlessreschedule.success.button"), Dismiss),
    )

    /**
     * Shared by both failure paths. Its only button dismisses the sheet, like the success model's.
     */
    private fun messageModel(message: String) = EditDeliveryDialogUiModel(
        avatarRes = R.drawable.ic_box_with_caution,
        title = message,
        subtitle = "",
        primaryButton = EditDeliveryDialogUiModel.ButtonModel.Primary(stringProvider.getString("seamlessreschedule.success.button"), Dismiss),
    )

    /**
     * A date that parse rejects is shown as the raw string instead of a weekday name.
     */
    private fun day(date: String, warning: WarningDemandSteering): String =
        runCatching { parse(date).dayOfWeek.getDisplayName(TextStyle.FULL, warning.locale) }.getOrDefault(date)

    private fun formatted(date: String): String =
        runCatching { parse(date).format(DateTimeFormatter.ofPattern("EEEE, d MMMM")) }.getOrDefault(date)

    /**
     * The offset must be a sign and four digits with no colon, such as +0200. Any other shape
     * throws, and day and formatted catch it.
     */
    private fun parse(date: String) = OffsetDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
}
