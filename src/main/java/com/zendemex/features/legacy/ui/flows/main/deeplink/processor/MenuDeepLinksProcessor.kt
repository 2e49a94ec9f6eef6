/*
 * Translates menu-tab deep links into processed results wrapped in RxJava Singles. canHandle
 * accepts any DeepLink.MenuTab. process maps each known subtype to a ProcessedDeepLink.MenuTab
 * result, copying ids, group types or flags from the link. The week-overview link alone defers to
 * ShouldRedirectToPastDeliveriesUseCase, whose Single decides the result, while every other branch
 * resolves immediately through Single.just.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.processor

import com.zendemex.features.legacy.features.deeplink.domain.usecase.ShouldRedirectToPastDeliveriesUseCase
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.route.deeplink.model.DeepLink
import io.reactivex.rxjava3.core.Single

class MenuDeepLinksProcessor(
    private val shouldRedirectToPastDeliveriesUseCase: ShouldRedirectToPastDeliveriesUseCase
) : DeepLinksProcessor() {

    override fun canHandle(deepLink: DeepLink): Boolean = deepLink is DeepLink.MenuTab

    /**
     * Most branches copy fields into a result with the same name. The exceptions are
     * OpenHomeNextEditableWeekEarlyCheckInSlider, which becomes OpenEarlyCheckInWeek, and
     * OpenStorefrontScreenOfSelectedWeek, which becomes OpenWeekAndOpenStoreFront.
     */
    @Suppress("ComplexMethod", "LongMethod")
    override fun process(deepLink: DeepLink): Single<ProcessedDeepLink> =
        when (deepLink) {
            is DeepLink.MenuTab.OpenSubscriptionsList -> Single.just(ProcessedDeepLink.MenuTab.OpenSubscriptionsList)
            is DeepLink.MenuTab.OpenSubscription -> Single.just(ProcessedDeepLink.MenuTab.OpenSubscription(deepLink.subscriptionId))
            is DeepLink.MenuTab.OpenNextEditableWeek -> Single.just(ProcessedDeepLink.MenuTab.OpenNextEditableWeek(deepLink.subscriptionId))
            is DeepLink.MenuTab.OpenMegaAddonsForEditableWeek -> Single.just(
                ProcessedDeepLink.MenuTab.OpenMegaAddonsForEditableWeek(deepLink.groupType)
            )
            is DeepLink.MenuTab.OpenNextEditableWeekAndScrollToMegaAddonsTiles -> Single.just(
                ProcessedDeepLink.MenuTab.OpenNextEditableWeekAndScrollToMegaAddonsTiles(deepLink.groupType)
            )
            is DeepLink.MenuTab.OpenSubscriptionWeekOverview -> shouldRedirectToPastDeliveries(deepLink)
            is DeepLink.MenuTab.OpenWeekAndScrollToAddonCategory ->
                Single.just(ProcessedDeepLink.MenuTab.OpenWeekAndScrollToAddonCategory(deepLink.weekId, deepLink.groupType))
            is DeepLink.MenuTab.OpenWeekAndOpenAddonStore ->
                Single.just(ProcessedDeepLink.MenuTab.OpenWeekAndOpenAddonStore(deepLink.weekId, deepLink.groupType))
            is DeepLink.MenuTab.OpenEditableWeekAndOpenAddonStore ->
                Single.just(ProcessedDeepLink.MenuTab.OpenEditableWeekAndOpenAddonStore(deepLink.groupType))
            is DeepLink.MenuTab.OpenEditableWeekAndOpenAddonStoreFocusOnItem ->
                Single.just(ProcessedDeepLink.MenuTab.OpenEditableWeekAndOpenAddonStoreFocusOnItem(deepLink.addonId))
            is DeepLink.MenuTab.OpenWeekInformedAndOpenAddonStoreFocusOnItem ->
                getOpenWeekInformedAndOpenAddonStoreFocusOnItemDeepLink(deepLink)
            is DeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInSlider -> Single.just(
                ProcessedDeepLink.MenuTab.OpenEarlyCheckInWeek(deepLink.subscriptionId, deepLink.weekId)
            )
            is DeepLink.MenuTab.OpenStorefrontScreenOfSelectedWeek -> getOpenWeekAndOpenStoreFrontDeepLink(deepLink)
            is DeepLink.MenuTab.OpenHomeNextEditableWeek -> Single.just(ProcessedDeepLink.MenuTab.OpenHomeNextEditableWeek(deepLink.scrollToAddons))
            is DeepLink.MenuTab.OpenHomeNextEditableWeekRecipeHandle -> Single.just(ProcessedDeepLink.MenuTab.OpenHomeNextEditableWeekRecipeHandle(deepLink.labelHandle))
            is DeepLink.MenuTab.OpenHomeNextEditableWeekEditPlanTapTarget -> Single.just(
                ProcessedDeepLink.MenuTab.OpenHomeNextEditableWeekEditPlanTapTarget
            )
            is DeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInTapTarget -> Single.just(
                ProcessedDeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInTapTarget
            )
            is DeepLink.MenuTab.OpenNextEditableWeekCustomerWalletDrawer -> Single.just(
                ProcessedDeepLink.MenuTab.OpenNextEditableWeekCustomerWalletDrawer
            )
            is DeepLink.MenuTab.OpenSingleWeek -> Single.just(
                ProcessedDeepLink.MenuTab.OpenSubscriptionWeekOverview(deepLink.subscriptionId, deepLink.weekId)
            )
            else -> Single.just(ProcessedDeepLink.None)
        }

    /**
     * Packs subscriptionId and weekId into the use case params. The use case alone builds the
     * resulting ProcessedDeepLink.
     */
    private fun shouldRedirectToPastDeliveries(deepLink: DeepLink.MenuTab.OpenSubscriptionWeekOverview): Single<ProcessedDeepLink> =
        shouldRedirectToPastDeliveriesUseCase.get(ShouldRedirectToPastDeliveriesUseCase.Params(deepLink.subscriptionId, deepLink.weekId))

    /**
     * Passes the link's week through unchanged, together with addonId. Unlike its sibling links,
     * this one carries a week property instead of a weekId.
     */
    private fun getOpenWeekInformedAndOpenAddonStoreFocusOnItemDeepLink(
        deepLink: DeepLink.MenuTab.OpenWeekInformedAndOpenAddonStoreFocusOnItem
    ): Single<ProcessedDeepLink> = Single.just(
        ProcessedDeepLink.MenuTab.OpenWeekInformedAndOpenAddonStoreFocusOnItem(
            deepLink.week,
            deepLink.addonId
        )
    )

    /**
     * The result takes subscriptionId first and weekId second, the same order as the
     * OpenSubscriptionWeekOverview and OpenEarlyCheckInWeek results.
     */
    private fun getOpenWeekAndOpenStoreFrontDeepLink(deepLink: DeepLink.MenuTab.OpenStorefrontScreenOfSelectedWeek): Single<ProcessedDeepLink> =
        Single.just(
            ProcessedDeepLink.MenuTab.OpenWeekAndOpenStoreFront(
                deepLink.subscriptionId,
                deepLink.weekId
            )
        )
}
