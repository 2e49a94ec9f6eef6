/*
 * Decides whether the app should ask for confirmation before unpausing a subscription's delivery
 * for a given week. It reads the confirmationToUnpause settings from the current configuration and
 * answers true only when the toggle is enabled, the subscription was created after the configured
 * date, and the week and postcode pass the configured list. The answer is computed at once and
 * wrapped in a Single.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.unpause

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.toDate
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class ShouldShowUnpauseConfirmationUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
    private val dateTimeUtils: DateTimeUtils
) : UseCase<ShouldShowUnpauseConfirmationUseCase.Params, Boolean> {
    override fun get(params: Params): Single<Boolean> {
        val confirmationToUnpause = configurationRepository.getConfiguration()
            .features.confirmationToUnpause

        // With no confirmationToUnpause settings, the answer is false and the toggle is never
        // consulted.
        return if (confirmationToUnpause != null) {
            // The && chain short-circuits, so the date is parsed only when the toggle is on, and
            // the postcode list is checked only after the date check passes.
            Single.just(
                universalToggle.isFeatureEnabled(confirmationToUnpause) &&
                    isCreatedAfter(confirmationToUnpause.createdAfterDate, params) &&
                    isOnWeekZipcodeList(confirmationToUnpause.weekZipCode, params)
            )
        } else {
            Single.just(false)
        }
    }

    private fun isCreatedAfter(date: String?, params: Params): Boolean {
        // A missing or blank cutoff date turns the confirmation off rather than applying it to
        // every subscription.
        if (date.isNullOrBlank()) return false
        val subscriptionCreationDate = dateTimeUtils
            .fromString(params.subscription.createdAt, "yyyy-MM-dd'T'HH:mm:ssZ")
        // The cutoff is parsed as the start of that day in the default time zone, and after() is
        // strict, so a creation time exactly at that instant does not count.
        val afterDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)
            ?: return false
        return subscriptionCreationDate.toDate().after(afterDate)
    }

    private fun isOnWeekZipcodeList(weekZipcode: Map<String, List<String>>?, params: Params): Boolean {
        // An absent or empty map means no week restriction, so this check passes; the date check
        // treats absence the opposite way.
        if (weekZipcode.isNullOrEmpty()) return true
        if (!weekZipcode.containsKey(params.week)) return false
        val listOfWeekZipcodes = weekZipcode.getValue(params.week)

        // An "ALL" entry matches every postcode for that week; otherwise the subscription's
        // shipping postcode must appear exactly.
        return listOfWeekZipcodes.contains("ALL") ||
            listOfWeekZipcodes.contains(params.subscription.shippingAddress.postcode)
    }

    class Params(
        internal val week: String,
        internal val subscription: Subscription
    )
}
