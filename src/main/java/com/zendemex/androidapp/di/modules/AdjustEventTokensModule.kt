/*
 * Builds one application-wide AdjustEventTokens instance. It holds a fixed map of eighteen keys,
 * each pairing a lowercase "adjust_"-prefixed event name with its token string.
 */
package com.zendemex.androidapp.di.modules

import com.zendemex.tracking.adjust.AdjustEventTokens
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides tokens needed for logging events with Adjust.
 */
@Module
@InstallIn(SingletonComponent::class)
class AdjustEventTokensModule {

    @Provides
    @Singleton
    fun providesAdjustEventTokens(): AdjustEventTokens {
        // All eighteen keys are distinct, so mapOf keeps every pair; if a key were repeated, the
        // later value would replace the earlier one. Adding an event means adding a pair here,
        // since the whole map is built once for the singleton. The app-open and app-close tokens
        // used by HfAppLifecycleTracker are not part of this map.
        return AdjustEventTokens(
            tokens = mapOf(
                "adjust_purchase" to "ADJUST_PURCHASE_TOKEN",
                "adjust_addtocart" to "ADJUST_ADD_TO_CART_TOKEN",
                "adjust_openplans" to "ADJUST_OPEN_PLANS_TOKEN",
                "adjust_chooseaddons" to "ADJUST_CHOOSE_ADD_ONS_TOKEN",
                "adjust_chooserecipes" to "ADJUST_CHOOSE_RECIPES_TOKEN",
                "adjust_reactivation" to "ADJUST_REACTIVATION_TOKEN",
                "adjust_login" to "ADJUST_LOGIN_TOKEN",
                "adjust_pausesubscription" to "ADJUST_PAUSE_SUBSCRIPTION_TOKEN",
                "adjust_selectpreference" to "ADJUST_SELECT_PREFERENCE_TOKEN",
                "adjust_selectsize" to "ADJUST_SELECT_SIZE_TOKEN",
                "adjust_deliverychanges" to "ADJUST_DELIVERY_CHANGES_TOKEN",
                "adjust_deliveryvalidation" to "ADJUST_DELIVERY_VALIDATION_TOKEN",
                "adjust_freebieinvite" to "ADJUST_FREEBIE_INVITE_TOKEN",
                "adjust_helloshareinvite" to "ADJUST_HELLO_SHARE_INVITE_TOKEN",
                "adjust_reciperating" to "ADJUST_RECIPE_RATING_TOKEN",
                "adjust_onboardingstart" to "ADJUST_ONBOARDING_START_TOKEN",
                "adjust_onboardingfinished" to "ADJUST_ONBOARDING_FINISHED_TOKEN",
                "adjust_checkoutfunnelquiz" to "ADJUST_CHECKOUT_FUNNEL_QUIZ_TOKEN"
            )
        )
    }
}
