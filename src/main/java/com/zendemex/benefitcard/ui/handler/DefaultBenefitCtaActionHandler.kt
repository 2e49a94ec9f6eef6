/*
 * Routes benefit card call-to-action taps to screens, choosing a navigation for each CtaAction
 * subtype. Most paths build a DeepLinkInternalRoute, either to a browse-category screen or to the
 * week editor, tagged with a tab picked from the current brand. They hand that route, with a
 * matching store deeplink string, to navigateToScreen. Free add-on actions without a category
 * first ask the redirect provider asynchronously. Those subscriptions live in one
 * CompositeDisposable that dispose clears.
 */
package com.zendemex.benefitcard.ui.handler

import com.zendemex.benefitcard.api.BenefitCtaActionHandler
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.food.browsebycategory.api.domain.provider.CategoryBrowseRedirectProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.ReactDeeplinkNavigation
import com.zendemex.route.GiftsAndDiscountsRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenBrowseCategoryScreen
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditMode
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.withDefaultSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class DefaultBenefitCtaActionHandler constructor(
    private val routeCoordinator: RouteCoordinator,
    private val browseRedirectProvider: CategoryBrowseRedirectProvider,
    private val reactDeeplinkNavigation: ReactDeeplinkNavigation,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
    private val businessDivisionProvider: BusinessDivisionProvider,
) : BenefitCtaActionHandler {

    /**
     * Holds the redirect lookups started by navigateToFreeAddons; after dispose() has run, a
     * CompositeDisposable disposes anything added to it at once, so later lookups deliver no
     * result.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * weekId is the card's week, and subscriptionId is not read here; CtaAction subtypes not
     * matched below fall to the else branch and do nothing.
     */
    override fun onActionReceived(weekId: String, subscriptionId: String, ctaAction: CtaAction) {
        when (ctaAction) {
            is CtaAction.SelectMeals -> {
                navigateToSelectMeals(weekId = weekId, navigateToWeekId = ctaAction.navigateToWeekId)
            }

            is CtaAction.SelectFreeAddonItem -> {
                navigateToFreeAddons(
                    weekId = weekId,
                    category = ctaAction.category,
                    subcategory = ctaAction.subcategory,
                )
            }

            is CtaAction.SelectHighValueFreeAddon -> {
                navigateToFreeAddons(
                    weekId = weekId,
                    category = ctaAction.category,
                    subcategory = ctaAction.subcategory,
                )
            }

            is CtaAction.RedeemDiscount -> {
                navigateToGiftsAndDiscounts(
                    voucherCode = ctaAction.voucherCode,
                )
            }

            is CtaAction.SelectMarketItems -> {
                openMarketItems(weekId = weekId)
            }

            is CtaAction.OpenStore -> {
                // OpenStore with a null category is ignored; unlike the free add-on actions, it
                // has no redirect lookup fallback.
                val category = ctaAction.category
                category?.let {
                    navigateToCategoryScreen(
                        weekId = weekId,
                        category = category,
                        subcategory = ctaAction.subcategory,
                    )
                }
            }

            is CtaAction.SelectFreeSmoothie -> {
                navigateToCategoryScreen(
                    weekId = weekId,
                    category = ctaAction.category,
                    subcategory = ctaAction.subcategory,
                )
            }

            is CtaAction.SelectPremiumMeals -> {
                // Null fields fall back to fixed values; e.g. both null with week W gives the
                // deeplink store?week=W&category=dinners&subcategory=dinners-specials.
                val category = ctaAction.category
                    ?: "dinners"
                val subcategory = ctaAction.subcategory
                    ?: "dinners-specials"
                navigateToCategoryScreen(
                    weekId = weekId,
                    category = category,
                    subcategory = subcategory,
                )
            }

            else -> { /* no-op */ }
        }
    }

    override fun dispose() {
        compositeDisposable.dispose()
    }

    /**
     * HOME when the current business division's brand is BrandInfo.FACTOR, MY_MENU for any other
     * brand; it is read on every navigation rather than cached.
     */
    private fun getNavigationTabForBrand(): MainRoute.NavigationTabId {
        return when (businessDivisionProvider.get().brand) {
            BrandInfo.FACTOR -> MainRoute.NavigationTabId.HOME
            else -> MainRoute.NavigationTabId.MY_MENU
        }
    }

    /**
     * A known category navigates synchronously. Otherwise the provider is asked for a non-meal
     * redirect on the default schedulers, and errors are only logged through Timber.
     */
    private fun navigateToFreeAddons(weekId: String, category: String?, subcategory: String?) {
        if (category != null) {
            navigateToCategoryScreen(weekId, category = category, subcategory = subcategory)
        } else {
            browseRedirectProvider.get(weekId, isMealRedirection = false)
                .withDefaultSchedulers()
                .subscribe({ result -> handleBrowseProviderResult(result, weekId) }, { Timber.e(it) })
                .addTo(compositeDisposable)
        }
    }

    /**
     * Any result other than Redirect leads to no navigation.
     */
    private fun handleBrowseProviderResult(result: CategoryBrowseRedirectProvider.Result, weekId: String) {
        if (result is CategoryBrowseRedirectProvider.Result.Redirect) {
            navigateToCategoryScreen(
                weekId = weekId,
                category = result.categoryId,
                subcategory = result.subcategoryId,
            )
        }
    }

    private fun navigateToCategoryScreen(weekId: String, category: String, subcategory: String?) {
        val route = DeepLinkInternalRoute(
            DeepLinkTarget.Action(
                OpenBrowseCategoryScreen(
                    weekId = weekId,
                    category = category,
                    subcategory = subcategory,
                ),
                getNavigationTabForBrand(),
            ),
        )

        // The deeplink mirrors the route's parameters, appending the subcategory part only when
        // non-null; e.g. week W, category snacks, null subcategory gives
        // store?week=W&category=snacks.
        navigateToScreen(
            route = route,
            deeplinkString = "store?week=$weekId&category=$category${subcategory?.let { "&subcategory=$it" } ?: ""}",
        )
    }

    /**
     * Uses the fixed category "market" with no subcategory, for both the route and the deeplink.
     */
    private fun openMarketItems(weekId: String) {
        val offerRoute = DeepLinkInternalRoute(
            DeepLinkTarget.Action(
                OpenBrowseCategoryScreen(
                    weekId = weekId,
                    category = "market",
                ),
                getNavigationTabForBrand(),
            ),
        )

        navigateToScreen(
            route = offerRoute,
            deeplinkString = "store?week=$weekId&category=market",
        )
    }

    /**
     * navigateToWeekId, when non-null, replaces the card's week in both the edit-week action and
     * the deeplink; the deeplink names category dinners.
     */
    private fun navigateToSelectMeals(weekId: String, navigateToWeekId: String?) {
        val route = DeepLinkInternalRoute(
            DeepLinkTarget.Action(
                action = OpenEditWeekInEditMode(weekId = navigateToWeekId ?: weekId),
                tabId = getNavigationTabForBrand(),
            ),
        )
        navigateToScreen(
            route = route,
            deeplinkString = "store?week=${navigateToWeekId ?: weekId}&category=dinners",
        )
    }

    /**
     * With the React active journey flag on, the deeplink string is executed first and the native
     * route is then navigated to as well; with it off, only the route is used.
     */
    private fun navigateToScreen(route: Route, deeplinkString: String) {
        if (isReactActiveJourneyEnabled.invoke()) {
            reactDeeplinkNavigation.executeDeepLink(deeplinkString)
        }
        routeCoordinator.navigateTo(route)
    }

    /**
     * This bypasses navigateToScreen, so no React deeplink is executed here whatever the flag
     * says.
     */
    private fun navigateToGiftsAndDiscounts(voucherCode: String) {
        routeCoordinator.navigateTo(
            GiftsAndDiscountsRoute(
                voucherCode,
                true,
            ),
        )
    }
}
