/*
 * Converts each delivery check-in screen state from the domain into a UI model for the
 * impossible-to-miss flow. apply dispatches on the state type to one builder per screen. Every
 * builder except the positive case fills in a toolbar title from the same key and a delivery date
 * from formatDate, then adds its own localised texts, icons and buttons. The main screen also runs
 * each option through the injected title and icon mappers.
 */
package com.zendemex.features.impossibletomiss.shared.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.deliverycheckin.domain.model.ImpossibleToMissInfo
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissButtonUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissOptionUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class ImpossibleToMissUiModelMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: StringProvider,
    private val impossibleToMissMainOptionsTitleMapper: ImpossibleToMissMainOptionsTitleMapper,
    private val impossibleToMissMainOptionsIconMapper: ImpossibleToMissMainOptionsIconMapper
) {

    /**
     * The when is exhaustive over the info type with no else branch, so adding a new subtype
     * breaks compilation here until it gets a branch. The Positive option yields the Empty model,
     * with no text looked up and no date formatted.
     */
    fun apply(infoModel: ImpossibleToMissInfo): ImpossibleToMissUiModel {
        return when (infoModel) {
            is ImpossibleToMissInfo.Main -> buildMainOptionsUiModel(infoModel)
            is ImpossibleToMissInfo.Option.DeliveryIssues -> buildDeliveryIssuesUiModel(infoModel)
            is ImpossibleToMissInfo.Option.IngredientsIssues -> buildIngredientsIssuesUiModel(infoModel)
            is ImpossibleToMissInfo.Option.OtherIssues -> buildOtherIssuesUiModel(infoModel)
            is ImpossibleToMissInfo.Option.Positive -> ImpossibleToMissUiModel.Empty
            is ImpossibleToMissInfo.AgentsOffline -> buildAgentsOfflineUiModel(infoModel)
            is ImpossibleToMissInfo.CertEligibilityFailed -> buildCertEligibilityFailed(infoModel)
        }
    }

    /**
     * Builds the self-report eligibility failure screen: an icon, a title and a subtitle, plus a
     * single chat call-to-action text, with all strings taken from the self-report-eligibility
     * keys.
     */
    private fun buildCertEligibilityFailed(infoModel: ImpossibleToMissInfo.CertEligibilityFailed): ImpossibleToMissUiModel {
        return ImpossibleToMissUiModel.CertEligibilityFailed(
            toolbarTitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.toolbar.title"),
            deliveryDate = formatDate(infoModel.deliveryDate),
            icon = R.drawable.ic_delivery_check_in_chat,
            title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.self-report-eligibility.title"),
            subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.self-report-eligibility.subtitle"),
            chatCtaText = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.self-report-eligibility.cta.chat")
        )
    }

    /**
     * Builds the first screen of the flow. Its page title comes from the initial-survey key, and
     * each option becomes an item whose title and icon come from the two option mappers.
     */
    private fun buildMainOptionsUiModel(infoModel: ImpossibleToMissInfo.Main) = ImpossibleToMissUiModel.MainOptions(
        toolbarTitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.toolbar.title"),
        deliveryDate = formatDate(infoModel.deliveryDate),
        pageTitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.initial-survey.title"),
        optionItemList = infoModel.deliveryCheckInOptions.map {
            // map keeps the order of deliveryCheckInOptions, so items appear as the domain lists
            // them, and an empty list gives an empty item list. The raw option is kept in the item
            // alongside its display title and icon.
            ImpossibleToMissOptionUiModel(
                title = impossibleToMissMainOptionsTitleMapper.apply(it),
                icon = impossibleToMissMainOptionsIconMapper.apply(it),
                option = it
            )
        }
    )

    /**
     * The delivery issues panel offers two buttons, chat and call, each pairing a drawable with
     * its own panel-specific text.
     */
    private fun buildDeliveryIssuesUiModel(infoModel: ImpossibleToMissInfo.Option.DeliveryIssues) =
        ImpossibleToMissUiModel.DeliveryIssuesOptions(
            toolbarTitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.toolbar.title"),
            deliveryDate = formatDate(infoModel.deliveryDate),
            title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.delivery-issues-panel.title"),
            subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.delivery-issues-panel.subtitle"),
            chatButton = ImpossibleToMissButtonUiModel(
                icon = R.drawable.ic_delivery_check_in_chat_with_agent,
                text = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.delivery-issues-panel.cta.chat")
            ),
            callButton = ImpossibleToMissButtonUiModel(
                icon = R.drawable.ic_delivery_check_in_call,
                text = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.delivery-issues-panel.cta.call")
            )
        )

    /**
     * This panel adds a self-report button ahead of chat and call. Its chat and call buttons use
     * the same drawables as the delivery issues panel but take their texts from the
     * ingredient-panel keys, so the wording can differ per panel.
     */
    private fun buildIngredientsIssuesUiModel(infoModel: ImpossibleToMissInfo.Option.IngredientsIssues) =
        ImpossibleToMissUiModel.IngredientsIssuesOptions(
            toolbarTitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.toolbar.title"),
            deliveryDate = formatDate(infoModel.deliveryDate),
            title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.ingredient-panel.title"),
            subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.ingredient-panel.subtitle"),
            selfReportButton = ImpossibleToMissButtonUiModel(
                icon = R.drawable.ic_delivery_check_in_issue_ingredient,
                text = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.ingredient-panel.cta.self-report")
            ),
            chatButton = ImpossibleToMissButtonUiModel(
                icon = R.drawable.ic_delivery_check_in_chat_with_agent,
                text = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.ingredient-panel.cta.chat")
            ),
            callButton = ImpossibleToMissButtonUiModel(
                icon = R.drawable.ic_delivery_check_in_call,
                text = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.ingredient-panel.cta.call")
            )
        )

    /**
     * Unlike the button panels, the other issues screen has no icon or button models, only a
     * contact-us call-to-action text.
     */
    private fun buildOtherIssuesUiModel(infoModel: ImpossibleToMissInfo.Option.OtherIssues) =
        ImpossibleToMissUiModel.OtherIssues(
            toolbarTitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.toolbar.title"),
            deliveryDate = formatDate(infoModel.deliveryDate),
            title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.other-issues-panel.title"),
            subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.other-issues-panel.subtitle"),
            ctaText = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.other-issues-panel.cta.contact-us")
        )

    /**
     * The agents-offline screen carries an icon, a title, a subtitle and a got-it call-to-action
     * text.
     */
    private fun buildAgentsOfflineUiModel(infoModel: ImpossibleToMissInfo.AgentsOffline) =
        ImpossibleToMissUiModel.AgentsOffline(
            toolbarTitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.toolbar.title"),
            deliveryDate = formatDate(infoModel.deliveryDate),
            icon = R.drawable.ic_delivery_check_in_agent_offline,
            title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.agents-offline.title"),
            subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.agents-offline.subtitle"),
            ctaText = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.agents-offline.cta.got-it")
        )

    /**
     * Every screen's date goes through here, so changing the pattern changes the date on all of
     * them. dateTimeUtils parses and converts the input string and applies time zone and locale,
     * and it alone decides what happens with a string it cannot parse.
     */
    private fun formatDate(date: String): String {
        // Read as a standard date pattern, this gives the full weekday name, a comma, a two-digit
        // day and the full month name, with no year.
        return dateTimeUtils.getDateByTimezoneAndLocaleAndFormat(date, "EEEE, dd MMMM")
    }
}
