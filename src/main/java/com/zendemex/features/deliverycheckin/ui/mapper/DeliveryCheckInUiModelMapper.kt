/*
 * Turns the check-in's domain results into the models its views draw. Each step gets a picture,
 * localised texts fetched by key from the string provider, and for some steps an animation flag.
 * toStep picks the model by the kind of DeliveryCheckInInfo. The web-page steps (contact support,
 * chat, report), the call, agents-offline and week-picker models are built by their own methods
 * from a URL, a source or a list of weeks. Dates are formatted through the delivery formatter.
 */
package com.zendemex.features.deliverycheckin.ui.mapper

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInAgentsOfflineSource
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInOptionUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInSupportedWeekUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/** The texts and pictures of each step of the delivery check-in. */
class DeliveryCheckInUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
) {

    /**
     * The description is empty when the delivery has no timestamp. Otherwise the timestamp is
     * turned into an ISO string in UTC, formatted, and passed as the argument of the description
     * text. Each option keeps its order and gets its label from optionKey.
     */
    fun toMain(info: DeliveryCheckInInfo.Main): DeliveryCheckInUiModel.Main = DeliveryCheckInUiModel.Main(
        iconResourceId = R.drawable.ic_delivery_check_in_box,
        title = text("deliveryCheckIn.main.title"),
        description = info.deliveryTimestamp
            ?.let { text("deliveryCheckIn.main.description", deliveryFormatter.formatDate(toIsoDate(it))) }
            .orEmpty(),
        options = info.options.map { DeliveryCheckInOptionUiModel(it, text(optionKey(it))) },
    )

    /** The step [info] leads to; [Main] and the page-opening steps are built by their own calls. */
    fun toStep(info: DeliveryCheckInInfo, shouldShowWithAnimation: Boolean = false): DeliveryCheckInUiModel = when (info) {
        is DeliveryCheckInInfo.Main -> toMain(info)
        is DeliveryCheckInInfo.Success -> DeliveryCheckInUiModel.Success(
            image = R.drawable.ic_delivery_check_in_box,
            title = text("deliveryCheckIn.success.title"),
            description = text(if (info.isEarlyCheckIn) "deliveryCheckIn.success.earlyCheckIn.description" else "deliveryCheckIn.success.description"),
            buttonText = text(if (info.isEarlyCheckIn) "deliveryCheckIn.success.earlyCheckIn.button" else "deliveryCheckIn.success.button"),
        )
        // Only this step and the two concept-of-choice steps carry shouldShowWithAnimation, and
        // every other branch ignores the flag. The Success branch above swaps both its description
        // and its button for the early-check-in texts when isEarlyCheckIn is set.
        DeliveryCheckInInfo.BeginChat -> DeliveryCheckInUiModel.BeginChat(
            iconResourceId = R.drawable.ic_delivery_check_in_chat,
            title = text("deliveryCheckIn.beginChat.title"),
            description = text("deliveryCheckIn.beginChat.description"),
            beginChatButtonText = text("deliveryCheckIn.beginChat.button"),
            maybeLaterButtonText = text("deliveryCheckIn.maybeLater.button"),
            shouldShowWithAnimation = shouldShowWithAnimation,
        )
        is DeliveryCheckInInfo.ContactSupport -> toContactSupport(info.customerCareUrl)
        // Reuses the maybe-later text for its dismiss button, as OtherIssues, BeginChat and the
        // failed eligibility step also do, so changing that one key changes all four.
        DeliveryCheckInInfo.IngredientsIssues -> DeliveryCheckInUiModel.IngredientsIssues(
            iconResourceId = R.drawable.ic_delivery_check_in_box,
            title = text("deliveryCheckIn.ingredientsIssues.title"),
            description = text("deliveryCheckIn.ingredientsIssues.description"),
            openCertButtonText = text("deliveryCheckIn.ingredientsIssues.report.button"),
            dismissButtonText = text("deliveryCheckIn.maybeLater.button"),
        )
        // Same fields as BeginChat but with its own title, description and contact-us button text,
        // and no animation flag.
        DeliveryCheckInInfo.OtherIssues -> DeliveryCheckInUiModel.OtherIssues(
            iconResourceId = R.drawable.ic_delivery_check_in_chat,
            title = text("deliveryCheckIn.otherIssues.title"),
            description = text("deliveryCheckIn.otherIssues.description"),
            beginChatButtonText = text("deliveryCheckIn.otherIssues.contactUs.button"),
            maybeLaterButtonText = text("deliveryCheckIn.maybeLater.button"),
        )
        // Shares the chat and call button texts with the ingredients choice below; only the title,
        // description and icon differ.
        DeliveryCheckInInfo.ConceptOfChoiceDeliveryIssues -> DeliveryCheckInUiModel.ConceptOfChoiceDeliveryIssues(
            iconResourceId = R.drawable.ic_delivery_check_in_chat,
            title = text("deliveryCheckIn.deliveryIssues.title"),
            description = text("deliveryCheckIn.deliveryIssues.description"),
            chatButtonText = text("deliveryCheckIn.beginChat.button"),
            callButtonText = text("deliveryCheckIn.callSupport.button"),
            shouldShowWithAnimation = shouldShowWithAnimation,
        )
        // Reuses the ingredients-issue title, description and report text, and adds the chat and
        // call buttons of the delivery choice.
        DeliveryCheckInInfo.ConceptOfChoiceIngredientsIssues -> DeliveryCheckInUiModel.ConceptOfChoiceIngredientsIssues(
            iconResourceId = R.drawable.ic_delivery_check_in_box,
            title = text("deliveryCheckIn.ingredientsIssues.title"),
            description = text("deliveryCheckIn.ingredientsIssues.description"),
            reportButtonText = text("deliveryCheckIn.ingredientsIssues.report.button"),
            chatButtonText = text("deliveryCheckIn.beginChat.button"),
            callButtonText = text("deliveryCheckIn.callSupport.button"),
            shouldShowWithAnimation = shouldShowWithAnimation,
        )
        // Its main action reuses the begin-chat button text.
        DeliveryCheckInInfo.CertEligibility.Failed -> DeliveryCheckInUiModel.CertEligibility.Failed(
            iconResourceId = R.drawable.ic_delivery_check_in_box,
            title = text("deliveryCheckIn.certEligibility.failed.title"),
            description = text("deliveryCheckIn.certEligibility.failed.description"),
            invokeActionButtonText = text("deliveryCheckIn.beginChat.button"),
            dismissActionButtonText = text("deliveryCheckIn.maybeLater.button"),
        )
        // An object with no texts, so nothing is resolved for a successful eligibility check.
        DeliveryCheckInInfo.CertEligibility.Success -> DeliveryCheckInUiModel.CertEligibility.Success
    }

    /**
     * Each web-page step pairs the given URL with a localised screen title and a fixed screen name
     * from the constants below.
     */
    fun toContactSupport(customerCareUrl: String) = DeliveryCheckInUiModel.ContactSupport(
        customerCareUrl = customerCareUrl,
        screenTitle = text("deliveryCheckIn.contactSupport.screenTitle"),
        screenName = CONTACT_SUPPORT_SCREEN,
    )

    fun toChat(chatWebPageUrl: String) = DeliveryCheckInUiModel.Chat(
        chatWebPageUrl = chatWebPageUrl,
        screenTitle = text("deliveryCheckIn.chat.screenTitle"),
        screenName = CHAT_SCREEN,
    )

    fun toCert(certUrl: String) = DeliveryCheckInUiModel.Cert(
        certUrl = certUrl,
        screenTitle = text("deliveryCheckIn.cert.screenTitle"),
        screenName = CERT_SCREEN,
    )

    /**
     * The number to call comes from the string provider under a key, not from the caller.
     */
    fun toCallSupport() = DeliveryCheckInUiModel.CallSupport(text("deliveryCheckIn.callSupport.phoneNumber"))

    /**
     * The source is passed through unchanged alongside the four texts.
     */
    fun toAgentsOffline(source: DeliveryCheckInAgentsOfflineSource) = DeliveryCheckInUiModel.AgentsOffline(
        title = text("deliveryCheckIn.agentsOffline.title"),
        description = text("deliveryCheckIn.agentsOffline.description"),
        gotItButtonText = text("deliveryCheckIn.agentsOffline.gotIt.button"),
        goBackButtonText = text("deliveryCheckIn.agentsOffline.goBack.button"),
        sourceScreen = source,
    )

    /**
     * An empty list gives the Empty model, which has no week list and no animation flag. Otherwise
     * each week keeps its id for the picker's result and shows its default delivery date formatted
     * by the delivery formatter.
     */
    fun toSupportedWeeks(weeks: List<DeliveryDate>, shouldShowWithAnimation: Boolean): DeliveryCheckInUiModel.SupportedWeeks =
        if (weeks.isEmpty()) {
            DeliveryCheckInUiModel.SupportedWeeks.Empty(
                image = R.drawable.ic_delivery_check_in_box,
                title = text("deliveryCheckIn.supportedWeeks.empty.title"),
                description = text("deliveryCheckIn.supportedWeeks.empty.description"),
                buttonText = text("deliveryCheckIn.supportedWeeks.empty.button"),
            )
        } else {
            DeliveryCheckInUiModel.SupportedWeeks.Main(
                title = text("deliveryCheckIn.supportedWeeks.title"),
                description = text("deliveryCheckIn.supportedWeeks.description"),
                weeks = weeks.map {
                    DeliveryCheckInSupportedWeekUiModel(it.id, deliveryFormatter.formatDate(it.defaultDeliveryDate))
                },
                buttonText = text("deliveryCheckIn.supportedWeeks.button"),
                shouldShowWithAnimation = shouldShowWithAnimation,
            )
        }

    /**
     * Takes no input and uses the agent-offline picture.
     */
    fun toSupportedWeeksError() = DeliveryCheckInUiModel.SupportedWeeks.Error(
        image = R.drawable.ic_delivery_check_in_agent_offline,
        title = text("deliveryCheckIn.supportedWeeks.error.title"),
        description = text("deliveryCheckIn.supportedWeeks.error.description"),
        buttonText = text("deliveryCheckIn.supportedWeeks.error.button"),
    )

    /**
     * The when must cover every option, so adding one to DeliveryCheckInOption needs a key here.
     */
    private fun optionKey(option: DeliveryCheckInOption) = when (option) {
        DeliveryCheckInOption.WENT_WELL -> "deliveryCheckIn.option.wentWell"
        DeliveryCheckInOption.PROBLEM_DELIVERY -> "deliveryCheckIn.option.problemDelivery"
        DeliveryCheckInOption.PROBLEM_INGREDIENTS -> "deliveryCheckIn.option.problemIngredients"
        DeliveryCheckInOption.OTHER -> "deliveryCheckIn.option.other"
    }

    /**
     * Formats epoch milliseconds in UTC with a numeric offset before they go to the delivery
     * formatter; for example, 0 becomes 1970-01-01T00:00:00+0000.
     */
    private fun toIsoDate(epochMillis: Long): String =
        org.threeten.bp.Instant.ofEpochMilli(epochMillis).atZone(org.threeten.bp.ZoneOffset.UTC)
            .format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))

    /**
     * Forwards the format arguments with the spread operator; without it the array would be passed
     * as one argument.
     */
    private fun text(key: String, vararg args: Any): String = stringProvider.getString(key, *args)

    /**
     * Screen names set on the web-page models; unlike the titles, they are not localised.
     */
    private companion object {
        const val CONTACT_SUPPORT_SCREEN = "DeliveryCheckInContactSupport"
        const val CHAT_SCREEN = "DeliveryCheckInChat"
        const val CERT_SCREEN = "DeliveryCheckInCert"
    }
}
