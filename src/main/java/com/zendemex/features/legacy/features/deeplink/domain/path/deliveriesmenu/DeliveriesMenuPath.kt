/*
 * Routes deliveries menu and store deep links to a screen. It tests a fixed chain of handlers,
 * then a few built-in query checks, and finally falls back to the My Menu tab. Before any choice
 * is made, resolve hands the URI to the React Native handler and stores an "ac" voucher code, so
 * both side effects happen on every match. The week comes from the path segment when present,
 * otherwise from the query, while subscriptionId and section are read only from the query. The
 * first handler whose shouldHandle accepts the URI produces the result, so the order of the when
 * branches sets priority.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.domain.voucher.repository.AdditionalVoucherRepository
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.CustomerWalletDrawerHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.EditPlanTapTargetHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenAddonStoreHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenBrowseCategoryTargetHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenNextEditableWeekTargetHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenNextEditableWeekWithBoxVoucherHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenNextEditableWeekWithCollectionTargetHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.ReactNativeDeeplinkHandler
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditMode
import com.zendemex.route.deeplink.model.action.OpenMissingDeliveryAfterPlanSettingsReschedule
import com.zendemex.route.deeplink.model.action.WeekAction
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled

internal class DeliveriesMenuPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val additionalVoucherRepository: AdditionalVoucherRepository,
    private val openNextEditableWeekWithCollectionTargetHandler: OpenNextEditableWeekWithCollectionTargetHandler,
    private val openNextEditableWeekTargetHandler: OpenNextEditableWeekTargetHandler,
    private val openNextEditableWeekWithBoxVoucherHandler: OpenNextEditableWeekWithBoxVoucherHandler,
    private val openBrowseCategoryTargetHandler: OpenBrowseCategoryTargetHandler,
    private val openAddonStoreHandler: OpenAddonStoreHandler,
    private val customerWalletDrawerHandler: CustomerWalletDrawerHandler,
    private val editPlanTapTargetHandler: EditPlanTapTargetHandler,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    private val reactNativeDeeplinkHandler: ReactNativeDeeplinkHandler
) : BasePath<DeepLinkResult>(
    "my-account/deliveries/menu",
    "store",
    "my-account/deliveries/menu/:week",
    "my-deliveries"
) {

    override fun resolve(
        uri: DeepLinkUri,
        params: Map<String, String>,
        env: Environment
    ): DeepLinkResult {
        // Runs on every resolve, before and regardless of which branch is chosen below.
        reactNativeDeeplinkHandler.handle(uri)
        // A path week wins over the query: my-account/deliveries/menu/w5?week=w9 resolves week to
        // w5.
        val week = params[Constants.KEY_PARAM_WEEK] ?: uri.queryParameter(Constants.KEY_PARAM_WEEK)
        val subscriptionId = uri.queryParameter(Constants.KEY_PARAM_SUBSCRIPTION_ID)
        val section = uri.queryParameter(Constants.KEY_PARAM_SECTION)
        // Stored before branching, so the voucher code is saved even when a handler produces the
        // result.
        uri.saveAdditionalVoucherCode()

        // Branches are tried top to bottom and only the first match runs; reordering them changes
        // which one wins when several accept the same URI.
        return when {
            openBrowseCategoryTargetHandler.shouldHandle(uri) -> {
                openBrowseCategoryTargetHandler.getDeepLinkResult(
                    uri = uri,
                    args = OpenBrowseCategoryTargetHandler.Args(week)
                )
            }

            openNextEditableWeekWithCollectionTargetHandler.shouldHandle(uri) -> {
                openNextEditableWeekWithCollectionTargetHandler.getDeepLinkResult(
                    uri = uri,
                    args = OpenNextEditableWeekWithCollectionTargetHandler.Args(week)
                )
            }

            openNextEditableWeekTargetHandler.shouldHandle(uri) -> {
                openNextEditableWeekTargetHandler.getDeepLinkResult(
                    uri = uri,
                    args = OpenNextEditableWeekTargetHandler.Args(week)
                )
            }

            openAddonStoreHandler.shouldHandle(uri) -> {
                val args = OpenAddonStoreHandler.Args(
                    week = week,
                    category = section,
                )
                openAddonStoreHandler.getDeepLinkResult(
                    uri = uri,
                    args = args,
                )
            }

            // These two handlers take no arguments beyond the URI, hence Unit.
            customerWalletDrawerHandler.shouldHandle(uri) -> {
                customerWalletDrawerHandler.getDeepLinkResult(uri, Unit)
            }

            editPlanTapTargetHandler.shouldHandle(uri) -> {
                editPlanTapTargetHandler.getDeepLinkResult(uri, Unit)
            }

            openNextEditableWeekWithBoxVoucherHandler.shouldHandle(uri) -> {
                openNextEditableWeekWithBoxVoucherHandler.getDeepLinkResult(
                    uri = uri,
                    args = OpenNextEditableWeekWithBoxVoucherHandler.Args(week)
                )
            }

            // Checked only after every handler declines; landing=editable opens the next editable
            // week even if week or section are also present.
            uri.isNeedToShowNextEditableWeek() -> getDeepLinkResultForOpenNextEditableWeekOverview(uri)

            // The non-null assertions below hold because this check returns true only when week
            // and subscriptionId are both non-null.
            uri.isNeedToShowMissingDeliveryAfterPlanSettingsReschedule(
                week = week,
                subscriptionId = subscriptionId
            ) -> getDeepLinkForOpenMissingDeliveryAfterPlanSettingsReschedule(
                uri = uri,
                subscriptionId = subscriptionId!!,
                week = week!!
            )

            // Any section reaches here ahead of the week-only branch, so a URI with both a section
            // and a week goes to the add-ons view rather than edit mode.
            section != null -> getDeepLinkResultForMyMenuAddons(
                uri = uri,
                section = section,
                week = week
            )

            // With neither section nor week set, the else branch falls back to the My Menu bottom
            // tab.
            week != null -> getDeepLinkResultForOpenSubscriptionWeekOverview(uri, week)

            else -> createFallbackIntent(uri)
        }
    }

    /**
     * Returns null and stores nothing when the URI has no "ac" query parameter.
     */
    private fun DeepLinkUri.saveAdditionalVoucherCode() = queryParameter(Constants.KEY_AC)?.let { additionalVoucherCode ->
        additionalVoucherRepository.setVoucherCode(additionalVoucherCode)
    }

    private fun DeepLinkUri.isNeedToShowNextEditableWeek(): Boolean {
        val landing = queryParameter(Constants.KEY_PARAM_LANDING)
        // Matches only the exact, case-sensitive value "editable".
        return landing != null && landing == Constants.KEY_VALUE_PARAM_LANDING_EDITABLE
    }

    private fun DeepLinkUri.isNeedToShowMissingDeliveryAfterPlanSettingsReschedule(
        week: String?,
        subscriptionId: String?
    ): Boolean {
        // Requires deflection=delivery-options plus both week and subscriptionId; if any one is
        // missing, the URI continues down the chain.
        val isDeflectionParamMissingDeliveryAfterPlanSettingsReschedule =
            queryParameter(Constants.KEY_PARAM_DEFLECTION) == Constants.KEY_VALUE_PARAM_DEFLECTION_DELIVERY_OPTIONS
        return isDeflectionParamMissingDeliveryAfterPlanSettingsReschedule && week != null && subscriptionId != null
    }

    private fun getDeepLinkResultForMyMenuAddons(
        uri: DeepLinkUri,
        section: String,
        week: String?
    ): DeepLinkResult {
        // With week w5 and section sides, week w5 opens scrolled to that add-on category; without
        // a week, the next editable week opens scrolled to the add-on tiles for that section.
        val tab = week
            ?.let { DeepLink.MenuTab.OpenWeekAndScrollToAddonCategory(week, section) }
            ?: DeepLink.MenuTab.OpenNextEditableWeekAndScrollToMegaAddonsTiles(section)
        return DeepLinkResult(createMainIntent(uri, tab), isValid = true)
    }

    private fun getDeepLinkForOpenMissingDeliveryAfterPlanSettingsReschedule(
        uri: DeepLinkUri,
        subscriptionId: String,
        week: String
    ): DeepLinkResult {
        // The experiment is read on each call. When it is on, the week opens by ID on the home tab
        // and subscriptionId is not passed. When it is off, the reschedule action on My Menu
        // receives the week as weekYear along with the subscriptionId.
        val deepLinkTarget: DeepLinkTarget.Action = if (isWeeklyNavigationExperimentEnabled()) {
            DeepLinkTarget.Action(
                action = WeekAction.OpenWeekById(week),
                tabId = MainRoute.NavigationTabId.HOME
            )
        } else {
            DeepLinkTarget.Action(
                action = OpenMissingDeliveryAfterPlanSettingsReschedule(
                    weekYear = week,
                    subscriptionId = subscriptionId
                ),
                tabId = MainRoute.NavigationTabId.MY_MENU
            )
        }
        return DeepLinkResult(
            deeplinkIntentFactory.createDeepLinkIntent(
                deepLinkTarget = deepLinkTarget,
                source = uri.toString()
            ),
            isValid = true
        )
    }

    private fun getDeepLinkResultForOpenSubscriptionWeekOverview(
        uri: DeepLinkUri,
        week: String
    ): DeepLinkResult {
        // Unlike the reschedule path, this ignores the weekly navigation experiment and always
        // targets the My Menu tab.
        val deepLinkTarget = DeepLinkTarget.Action(
            action = OpenEditWeekInEditMode(weekId = week),
            tabId = MainRoute.NavigationTabId.MY_MENU
        )
        return DeepLinkResult(
            deeplinkIntentFactory.createDeepLinkIntent(
                deepLinkTarget = deepLinkTarget,
                source = uri.toString()
            ),
            isValid = true
        )
    }

    private fun getDeepLinkResultForOpenNextEditableWeekOverview(uri: DeepLinkUri): DeepLinkResult {
        // Built with its default constructor arguments; no week or subscription from the URI is
        // passed.
        val deepLink = DeepLink.MenuTab.OpenHomeNextEditableWeek()
        return DeepLinkResult(createMainIntent(uri, deepLink), isValid = true)
    }

    /**
     * Shared by the main-intent branches so each one records the raw URI as its source.
     */
    private fun createMainIntent(uri: DeepLinkUri, deepLink: DeepLink) = deeplinkIntentFactory.createMainIntent(
        deepLink = deepLink,
        source = uri.toString(),
    )

    /**
     * The only result in this class with isFallback set; it is still reported as valid.
     */
    private fun createFallbackIntent(uri: DeepLinkUri): DeepLinkResult = DeepLinkResult(
        intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.BottomTab(MainRoute.NavigationTabId.MY_MENU),
            source = uri.toString()
        ),
        isValid = true,
        isFallback = true
    )

    /**
     * Query keys and the values they are compared against; "week" is also the name of the path
     * segment read from params.
     */
    private companion object Constants {
        const val KEY_AC = "ac"
        const val KEY_PARAM_WEEK = "week"
        const val KEY_PARAM_SUBSCRIPTION_ID = "subscriptionId"
        const val KEY_PARAM_SECTION = "section"
        const val KEY_PARAM_LANDING = "landing"
        const val KEY_VALUE_PARAM_LANDING_EDITABLE = "editable"
        const val KEY_PARAM_DEFLECTION = "deflection"
        const val KEY_VALUE_PARAM_DEFLECTION_DELIVERY_OPTIONS = "delivery-options"
    }
}
