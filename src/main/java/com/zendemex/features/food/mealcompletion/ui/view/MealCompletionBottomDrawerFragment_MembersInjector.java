/*
 * Sets the five dependency fields of a MealCompletionBottomDrawerFragment through Dagger's
 * MembersInjector. The constructor stores one Provider for each of the view model, the
 * post-selection dismiss producer, the post-selection feature, the loyalty savings pill provider
 * and the loyalty opt-in CTA provider. injectMembers calls get on each Provider once, in that
 * order, and hands each result to a public static setter that writes one field directly. Until
 * injection runs, the fragment's fields keep their previous values.
 */
package com.zendemex.features.food.mealcompletion.ui.view;

import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.view.LoyaltyProgramOptInBannerCtaProvider;
import com.zendemex.core.shoppingx.postselection.api.PostSelectionDrawerDismissProducer;
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFeature;
import com.zendemex.features.food.mealcompletion.ui.MealCompletionDrawerViewModel;
import com.zendemex.loyaltyprogram.savingsreassurance.ui.provider.LoyaltySavingReassurancePillComposableProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MealCompletionBottomDrawerFragment_MembersInjector implements MembersInjector<MealCompletionBottomDrawerFragment> {
    /**
     * The view model comes from a plain Provider like the other four dependencies, so each
     * injection asks the Provider for a value again, and its scope decides whether it is a new
     * object.
     */
    private final Provider<MealCompletionDrawerViewModel> viewModelProvider;

    private final Provider<PostSelectionDrawerDismissProducer> dismissProducerProvider;

    private final Provider<PostSelectionFeature> postSelectionFeatureProvider;

    private final Provider<LoyaltySavingReassurancePillComposableProvider> loyaltySavingPillComposableProviderProvider;

    private final Provider<LoyaltyProgramOptInBannerCtaProvider> loyaltyProgramOptInCtaProviderProvider;

    /**
     * Keeps the five Providers as given, with no null checks; a null Provider fails only when
     * injectMembers calls get on it.
     */
    public MealCompletionBottomDrawerFragment_MembersInjector(
            Provider<MealCompletionDrawerViewModel> viewModelProvider,
            Provider<PostSelectionDrawerDismissProducer> dismissProducerProvider,
            Provider<PostSelectionFeature> postSelectionFeatureProvider,
            Provider<LoyaltySavingReassurancePillComposableProvider> loyaltySavingPillComposableProviderProvider,
            Provider<LoyaltyProgramOptInBannerCtaProvider> loyaltyProgramOptInCtaProviderProvider) {
        this.viewModelProvider = viewModelProvider;
        this.dismissProducerProvider = dismissProducerProvider;
        this.postSelectionFeatureProvider = postSelectionFeatureProvider;
        this.loyaltySavingPillComposableProviderProvider = loyaltySavingPillComposableProviderProvider;
        this.loyaltyProgramOptInCtaProviderProvider = loyaltyProgramOptInCtaProviderProvider;
    }

    /**
     * The setters do not depend on one another, so the order matters only if a get throws. In that
     * case the fields already set keep their new values and the later ones are not assigned on
     * that call.
     */
    @Override
    public void injectMembers(MealCompletionBottomDrawerFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
        injectDismissProducer(instance, dismissProducerProvider.get());
        injectPostSelectionFeature(instance, postSelectionFeatureProvider.get());
        injectLoyaltySavingPillComposableProvider(instance, loyaltySavingPillComposableProviderProvider.get());
        injectLoyaltyProgramOptInCtaProvider(instance, loyaltyProgramOptInCtaProviderProvider.get());
    }

    /**
     * Public and static, so a single field can be set without an injector instance. The value is
     * assigned without checks and replaces the field's previous value.
     */
    public static void injectViewModel(MealCompletionBottomDrawerFragment mealCompletionBottomDrawerFragment, MealCompletionDrawerViewModel mealCompletionDrawerViewModel) {
        mealCompletionBottomDrawerFragment.viewModel = mealCompletionDrawerViewModel;
    }

    public static void injectDismissProducer(MealCompletionBottomDrawerFragment mealCompletionBottomDrawerFragment, PostSelectionDrawerDismissProducer postSelectionDrawerDismissProducer) {
        mealCompletionBottomDrawerFragment.dismissProducer = postSelectionDrawerDismissProducer;
    }

    /**
     * Stores the PostSelectionFeature next to the dismiss producer set above; this injector does
     * not connect the two, and any link between them is up to the fragment.
     */
    public static void injectPostSelectionFeature(MealCompletionBottomDrawerFragment mealCompletionBottomDrawerFragment, PostSelectionFeature postSelectionFeature) {
        mealCompletionBottomDrawerFragment.postSelectionFeature = postSelectionFeature;
    }

    public static void injectLoyaltySavingPillComposableProvider(MealCompletionBottomDrawerFragment mealCompletionBottomDrawerFragment, LoyaltySavingReassurancePillComposableProvider loyaltySavingReassurancePillComposableProvider) {
        mealCompletionBottomDrawerFragment.loyaltySavingPillComposableProvider = loyaltySavingReassurancePillComposableProvider;
    }

    /**
     * The last assignment in injectMembers. It sets loyaltyProgramOptInCtaProvider, a field whose
     * name is shorter than its type, so a rename of either must keep the two in step.
     */
    public static void injectLoyaltyProgramOptInCtaProvider(MealCompletionBottomDrawerFragment mealCompletionBottomDrawerFragment, LoyaltyProgramOptInBannerCtaProvider loyaltyProgramOptInBannerCtaProvider) {
        mealCompletionBottomDrawerFragment.loyaltyProgramOptInCtaProvider = loyaltyProgramOptInBannerCtaProvider;
    }
}
