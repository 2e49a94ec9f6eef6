package com.zendemex.feature.editdelivery.edit.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.editdelivery.domain.model.EditDeliveryFeatureInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.feature.editdelivery.R
import com.zendemex.feature.editdelivery.edit.domain.model.EditDeliveryOption
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryUiModel
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryUiModel.EditDeliveryOptionButtonUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

/**
 * The edit-delivery sheet of a week: its delivery date, the date change and box size cards the
 * configuration allows, then skip and (if allowed) donate. An option is enabled while the week
 * runs, may still be changed and its cut-off has not passed.
 */
class EditDeliveryUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils,
) {

    fun apply(deliveryDate: DeliveryDate, features: EditDeliveryFeatureInfo): EditDeliveryUiModel {
        val editable = deliveryDate.status == DeliveryDate.Status.RUNNING && deliveryDate.isPausable &&
            !deliveryDate.didCutOffPass(dateTimeUtils)
        val primary = buildList {
            if (features.reschedule) {
                add(
                    EditDeliveryOptionButtonUiModel.Primary(
                        EditDeliveryOption.ChangeDeliveryDate(editable && deliveryDate.isOneOffChangable),
                        stringProvider.getString("mydeliveries.manageweek.changeday"),
                        R.drawable.ic_calendar_outline_24,
                    )
                )
            }
            if (features.resize) {
                add(
                    EditDeliveryOptionButtonUiModel.Primary(
                        EditDeliveryOption.Resize(editable),
                        stringProvider.getString("mydeliveries.manageweek.changesize"),
                        R.drawable.ic_closed_box,
                    )
                )
            }
        }
        val secondary = buildList {
            add(EditDeliveryOptionButtonUiModel.Secondary(EditDeliveryOption.Skip(editable), stringProvider.getString("mydeliveries.manageweek.skip")))
            if (features.donate) {
                add(EditDeliveryOptionButtonUiModel.Secondary(EditDeliveryOption.Donate(editable), stringProvider.getString("mydeliveries.manageweek.donate")))
            }
        }
        return EditDeliveryUiModel(
            title = stringProvider.getString("mydeliveries.manageweek.title"),
            description = stringProvider.getString("mydeliveries.manageweek.deliverydate"),
            deliveryDate = formatDate(deliveryDate.defaultDeliveryDate),
            message = if (editable) "" else stringProvider.getString("mydeliveries.manageweek.noteditable"),
            editDeliveryPrimaryOptions = primary,
            editDeliverySecondaryOptionsTitle = stringProvider.getString("mydeliveries.manageweek.otheroptions"),
            editDeliverySecondaryOptions = secondary,
        )
    }

    private fun formatDate(date: String): String = runCatching {
        OffsetDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
            .format(DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale.getDefault()))
    }.getOrDefault(date)
}
