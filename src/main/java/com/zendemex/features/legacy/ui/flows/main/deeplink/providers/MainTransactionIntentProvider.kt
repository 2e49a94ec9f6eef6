/*
 * Turns each deep-link destination into a TransactionProviderModel that tells the caller how to
 * navigate. Some destinations get an Intent to start an activity, one gets an Intent plus a
 * request code so its result can come back, and the rest get a route object to navigate to. Each
 * method builds a new model from its arguments. The only shared state is the injected context,
 * which is used just for building Intents, so the methods can be called in any order. Web pages
 * such as getting started, email preferences and the FAQ reuse WebBrowserRoute, each with its own
 * fixed analytics screen name, while the shop and mail-subscription pages open dedicated
 * activities.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.providers

import android.content.Context
import com.zendemex.features.legacy.features.mailsubscriptionconfirmation.ui.screen.MailSubscriptionConfirmationActivity
import com.zendemex.features.legacy.ui.flows.main.MainPresenterWebActionsProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.TransactionProviderModel
import com.zendemex.features.legacy.ui.flows.main.shop.purchase.ShopPurchaseActivity
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.features.legacy.ui.flows.subscription.settings.PlanSettingsActivity
import com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.ChangePaymentMethodActivity
import com.zendemex.route.BrowserUrl
import com.zendemex.route.GiftsAndDiscountsRoute
import com.zendemex.route.LoyaltyChallengeRoute
import com.zendemex.route.MyRecipesRoute
import com.zendemex.route.ShopLandingRoute
import com.zendemex.route.ShopPurchasePageRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute

/**
 * The context is read only by the methods that build Intents; the methods that return routes never
 * touch it.
 */
class MainTransactionIntentProvider(
    private val context: Context
) : TransactionIntentProvider {

    /**
     * Calls the next-editable-week Intent factory, so no week is passed;
     * provideOpenSubscriptionForWeekIntent is the variant that takes an explicit weekId.
     */
    override fun provideOpenMyDeliveriesInNextEditableWeekIntent(
        subscriptionId: String
    ) = TransactionProviderModel.StartActivityTransactionProviderModel(
        SubscriptionActivity.createIntentForNextEditableWeek(context, subscriptionId)
    )

    override fun provideOpenSubscriptionIntent(subscriptionId: String) =
        TransactionProviderModel.StartActivityTransactionProviderModel(
            SubscriptionActivity.createIntent(context, subscriptionId)
        )

    override fun provideOpenPlanSettingsIntent() =
        TransactionProviderModel.StartActivityTransactionProviderModel(
            PlanSettingsActivity.createIntent(context)
        )

    override fun provideOpenSubscriptionForWeekIntent(subscriptionId: String, weekId: String) =
        TransactionProviderModel.StartActivityTransactionProviderModel(
            SubscriptionActivity.createIntentForSpecificWeek(context, subscriptionId, weekId)
        )

    override fun provideOpenShopScreenRoute() = TransactionProviderModel.NavigateToRoute(
        ShopLandingRoute
    )

    /**
     * Always uses the DEFAULT checkout type; url, title and css pass straight through to the
     * activity's Intent factory.
     */
    override fun provideOpenShopWebViewIntent(
        url: String,
        title: String,
        css: String
    ) = TransactionProviderModel.StartActivityTransactionProviderModel(
        ShopPurchaseActivity.createDefaultIntent(
            context = context,
            url = url,
            title = title,
            css = css,
            type = ShopPurchasePageRoute.ShopPurchaseCheckoutType.DEFAULT
        )
    )

    /**
     * BrowserUrl.Full takes the given url whole, and Title.Text makes the given title replace the
     * page's own title; the analytics name is fixed and does not depend on the arguments.
     */
    override fun provideOpenGettingStartedWebViewIntent(
        url: String,
        title: String
    ) = TransactionProviderModel.NavigateToRoute(
        WebBrowserRoute(
            url = BrowserUrl.Full(url),
            title = Title.Text(title),
            screenName = "Getting Started",
            requestKey = MainPresenterWebActionsProcessor.REQUEST_KEY
        )
    )

    override fun provideOpenGiftAndDiscountIntent(voucherCode: String) =
        TransactionProviderModel.NavigateToRoute(
            GiftsAndDiscountsRoute(voucherCode)
        )

    /**
     * The only destination opened for a result; the request code goes with the Intent so the
     * caller can match the returned result to this launch.
     */
    override fun provideOpenPaymentMethodIntent() =
        TransactionProviderModel.StartActivityForResultTransactionProviderModel(
            ChangePaymentMethodActivity.newIntent(context),
            REQUEST_CANCEL_SUBSCRIPTION
        )

    /**
     * Same shape as the getting-started page; only the fixed analytics screen name differs.
     */
    override fun provideOpenEmailPreferencesIntent(
        url: String,
        title: String
    ) = TransactionProviderModel.NavigateToRoute(
        WebBrowserRoute(
            url = BrowserUrl.Full(url),
            title = Title.Text(title),
            screenName = "Communication Preferences",
            requestKey = MainPresenterWebActionsProcessor.REQUEST_KEY
        )
    )

    /**
     * Another WebBrowserRoute page, reported to analytics under the fixed name FAQ.
     */
    override fun provideOpenHelpCenterFaqIntent(
        url: String,
        title: String,
    ) = TransactionProviderModel.NavigateToRoute(
        WebBrowserRoute(
            url = BrowserUrl.Full(url),
            title = Title.Text(title),
            screenName = "FAQ",
            requestKey = MainPresenterWebActionsProcessor.REQUEST_KEY
        )
    )

    /**
     * Unlike the other url-and-title pages, this one opens its own activity rather than
     * WebBrowserRoute, so no analytics screen name is set here.
     */
    override fun provideOpenSubscriptionConfirmationIntent(
        url: String,
        title: String
    ) = TransactionProviderModel.StartActivityTransactionProviderModel(
        MailSubscriptionConfirmationActivity
            .createIntent(
                context = context,
                url = url,
                title = title
            )
    )

    /**
     * Past deliveries resolve to the MyRecipesRoute object and need no arguments or context.
     */
    override fun provideOpenPastDeliveriesIntent() =
        TransactionProviderModel.NavigateToRoute(
            MyRecipesRoute
        )

    override fun provideOpenLoyaltyChallengeIntent() =
        TransactionProviderModel.NavigateToRoute(
            LoyaltyChallengeRoute
        )

    private companion object {
        // Private to this class; it is used only as the request code for the payment method
        // screen.
        const val REQUEST_CANCEL_SUBSCRIPTION = 9641
    }
}
