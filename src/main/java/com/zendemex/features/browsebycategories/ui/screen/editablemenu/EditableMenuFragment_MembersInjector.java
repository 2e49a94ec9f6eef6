/*
 * Sets the dependency fields of an EditableMenuFragment through Dagger's MembersInjector. The
 * constructor stores thirteen Providers, and injectMembers later calls get on each one once, in a
 * fixed order, handing each result to a public static setter that assigns one field directly.
 * Several dependency types also appear in CrossSellingFragment_MembersInjector above, such as the
 * reducer, category redirect, shared listeners, toast provider and selection changes, but they are
 * fetched in a different order here. This screen also takes its own middleware delegate type, a
 * store banner, a load tracer, a discard listener and a loyalty pill provider. The fragment's code
 * must not read these fields before injection has run.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu;

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider;
import com.zendemex.benefitbanner.api.StoreBenefitBannerComposableProvider;
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer;
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider;
import com.zendemex.features.browsebycategories.navigation.categorydirection.CategoryRedirect;
import com.zendemex.features.browsebycategories.ui.browsebycategory.reducer.BrowseCategoryReducer;
import com.zendemex.features.browsebycategories.ui.screen.DiscardListener;
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener;
import com.zendemex.features.browsebycategories.ui.screen.SharedRecipeCardActionListener;
import com.zendemex.features.browsebycategories.ui.screen.SharedScreenActionDelegateProvider;
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.middleware.EditableMenuMiddlewareDelegate;
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider;
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditableMenuFragment_MembersInjector implements MembersInjector<EditableMenuFragment> {
    /**
     * Only Providers are kept, so none of the thirteen dependencies exists until injectMembers
     * asks for it.
     */
    private final Provider<BrowseCategoryReducer> reducerProvider;
    /**
     * This is the one dependency whose type differs from the matching CrossSellingFragment field:
     * an EditableMenuMiddlewareDelegate instead of a CrossSellingMiddlewareDelegate, both stored
     * in a field named middlewareDelegate.
     */
    private final Provider<EditableMenuMiddlewareDelegate> middlewareDelegateProvider;
    private final Provider<CategoryRedirect> categoryRedirectProvider;
    private final Provider<SharedScreenActionDelegateProvider> sharedScreenActionDelegateProviderProvider;
    private final Provider<SharedRecipeCardActionListener> sharedRecipeCardActionListenerProvider;
    private final Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider;
    private final Provider<ConfirmationToastProvider> confirmationToastProviderProvider;
    /**
     * Two banner Providers sit side by side. The store-level one fills
     * storeBenefitBannerComposableProvider, and the category-level one fills
     * categoryBannerComposableProvider, a field whose name drops "Benefit".
     */
    private final Provider<StoreBenefitBannerComposableProvider> storeBenefitBannerComposableProviderProvider;
    private final Provider<CategoryBenefitBannerComposableProvider> categoryBannerComposableProviderProvider;
    private final Provider<StoreLoadTracer> storeLoadTracerProvider;
    private final Provider<DiscardListener> discardListenerProvider;
    private final Provider<SelectionChangesProvider> selectionChangesProviderProvider;
    private final Provider<LoyaltyFreeShippingPillInMealSelectionComposableProvider> loyaltyPillComposableProviderProvider;

    /**
     * Assigns the thirteen Providers without any checks, so a null argument only fails when
     * injectMembers calls get on it. Because all parameter types are distinct Providers, swapping
     * two arguments does not compile.
     */
    public EditableMenuFragment_MembersInjector(Provider<BrowseCategoryReducer> reducerProvider, Provider<EditableMenuMiddlewareDelegate> middlewareDelegateProvider, Provider<CategoryRedirect> categoryRedirectProvider, Provider<SharedScreenActionDelegateProvider> sharedScreenActionDelegateProviderProvider, Provider<SharedRecipeCardActionListener> sharedRecipeCardActionListenerProvider, Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider, Provider<ConfirmationToastProvider> confirmationToastProviderProvider, Provider<StoreBenefitBannerComposableProvider> storeBenefitBannerComposableProviderProvider, Provider<CategoryBenefitBannerComposableProvider> categoryBannerComposableProviderProvider, Provider<StoreLoadTracer> storeLoadTracerProvider, Provider<DiscardListener> discardListenerProvider, Provider<SelectionChangesProvider> selectionChangesProviderProvider, Provider<LoyaltyFreeShippingPillInMealSelectionComposableProvider> loyaltyPillComposableProviderProvider) {
        this.reducerProvider = reducerProvider;
        this.middlewareDelegateProvider = middlewareDelegateProvider;
        this.categoryRedirectProvider = categoryRedirectProvider;
        this.sharedScreenActionDelegateProviderProvider = sharedScreenActionDelegateProviderProvider;
        this.sharedRecipeCardActionListenerProvider = sharedRecipeCardActionListenerProvider;
        this.sharedAnalyticsActionListenerProvider = sharedAnalyticsActionListenerProvider;
        this.confirmationToastProviderProvider = confirmationToastProviderProvider;
        this.storeBenefitBannerComposableProviderProvider = storeBenefitBannerComposableProviderProvider;
        this.categoryBannerComposableProviderProvider = categoryBannerComposableProviderProvider;
        this.storeLoadTracerProvider = storeLoadTracerProvider;
        this.discardListenerProvider = discardListenerProvider;
        this.selectionChangesProviderProvider = selectionChangesProviderProvider;
        this.loyaltyPillComposableProviderProvider = loyaltyPillComposableProviderProvider;
    }

    /**
     * Every call runs each get again. Whether two injected fragments end up sharing an object is
     * decided by the scope of each binding, not by this class.
     */
    @Override
    public void injectMembers(EditableMenuFragment instance) {
        // The fields are set one by one in this order, and no setter depends on another. If a get
        // throws partway through, the fields above it are already replaced and the fields below
        // keep their old values.
        injectReducer(instance, reducerProvider.get());
        injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
        injectCategoryRedirect(instance, categoryRedirectProvider.get());
        injectSharedScreenActionDelegateProvider(instance, sharedScreenActionDelegateProviderProvider.get());
        injectSharedRecipeCardActionListener(instance, sharedRecipeCardActionListenerProvider.get());
        injectSharedAnalyticsActionListener(instance, sharedAnalyticsActionListenerProvider.get());
        // Compared with CrossSellingFragment, the toast provider moves from fourth to seventh
        // place, after the shared listeners. This changes only the order of the get calls.
        injectConfirmationToastProvider(instance, confirmationToastProviderProvider.get());
        // The store banner is fetched just before the category banner, and each goes into its own
        // field, so the fragment can use either one independently.
        injectStoreBenefitBannerComposableProvider(instance, storeBenefitBannerComposableProviderProvider.get());
        injectCategoryBannerComposableProvider(instance, categoryBannerComposableProviderProvider.get());
        // The tracer is stored like any other dependency; this injector neither starts nor stops
        // any trace.
        injectStoreLoadTracer(instance, storeLoadTracerProvider.get());
        injectDiscardListener(instance, discardListenerProvider.get());
        injectSelectionChangesProvider(instance, selectionChangesProviderProvider.get());
        injectLoyaltyPillComposableProvider(instance, loyaltyPillComposableProviderProvider.get());
    }

    /**
     * Public static setters let one field be assigned without an injector instance. Each writes
     * the argument as given, with no check, so a null is stored as null.
     */
    public static void injectReducer(EditableMenuFragment editableMenuFragment, BrowseCategoryReducer browseCategoryReducer) {
        editableMenuFragment.reducer = browseCategoryReducer;
    }

    public static void injectMiddlewareDelegate(EditableMenuFragment editableMenuFragment, EditableMenuMiddlewareDelegate editableMenuMiddlewareDelegate) {
        editableMenuFragment.middlewareDelegate = editableMenuMiddlewareDelegate;
    }

    public static void injectCategoryRedirect(EditableMenuFragment editableMenuFragment, CategoryRedirect categoryRedirect) {
        editableMenuFragment.categoryRedirect = categoryRedirect;
    }

    public static void injectSharedScreenActionDelegateProvider(EditableMenuFragment editableMenuFragment, SharedScreenActionDelegateProvider sharedScreenActionDelegateProvider) {
        editableMenuFragment.sharedScreenActionDelegateProvider = sharedScreenActionDelegateProvider;
    }

    public static void injectSharedRecipeCardActionListener(EditableMenuFragment editableMenuFragment, SharedRecipeCardActionListener sharedRecipeCardActionListener) {
        editableMenuFragment.sharedRecipeCardActionListener = sharedRecipeCardActionListener;
    }

    public static void injectSharedAnalyticsActionListener(EditableMenuFragment editableMenuFragment, SharedAnalyticsActionListener sharedAnalyticsActionListener) {
        editableMenuFragment.sharedAnalyticsActionListener = sharedAnalyticsActionListener;
    }

    public static void injectConfirmationToastProvider(EditableMenuFragment editableMenuFragment, ConfirmationToastProvider confirmationToastProvider) {
        editableMenuFragment.confirmationToastProvider = confirmationToastProvider;
    }

    public static void injectStoreBenefitBannerComposableProvider(EditableMenuFragment editableMenuFragment, StoreBenefitBannerComposableProvider storeBenefitBannerComposableProvider) {
        editableMenuFragment.storeBenefitBannerComposableProvider = storeBenefitBannerComposableProvider;
    }

    public static void injectCategoryBannerComposableProvider(EditableMenuFragment editableMenuFragment, CategoryBenefitBannerComposableProvider categoryBenefitBannerComposableProvider) {
        editableMenuFragment.categoryBannerComposableProvider = categoryBenefitBannerComposableProvider;
    }

    /**
     * Requires storeLoadTracer in the fragment to be reachable from this package, as is true of
     * every field assigned in this class.
     */
    public static void injectStoreLoadTracer(EditableMenuFragment editableMenuFragment, StoreLoadTracer storeLoadTracer) {
        editableMenuFragment.storeLoadTracer = storeLoadTracer;
    }

    /**
     * DiscardListener is a dependency that CrossSellingFragment does not take; it is stored here
     * and used only by the fragment's own code.
     */
    public static void injectDiscardListener(EditableMenuFragment editableMenuFragment, DiscardListener discardListener) {
        editableMenuFragment.discardListener = discardListener;
    }

    public static void injectSelectionChangesProvider(EditableMenuFragment editableMenuFragment, SelectionChangesProvider selectionChangesProvider) {
        editableMenuFragment.selectionChangesProvider = selectionChangesProvider;
    }

    /**
     * The last setter in injectMembers. The long parameter type goes into a field with the shorter
     * name loyaltyPillComposableProvider, which must be kept in step if either is renamed.
     */
    public static void injectLoyaltyPillComposableProvider(EditableMenuFragment editableMenuFragment, LoyaltyFreeShippingPillInMealSelectionComposableProvider loyaltyFreeShippingPillInMealSelectionComposableProvider) {
        editableMenuFragment.loyaltyPillComposableProvider = loyaltyFreeShippingPillInMealSelectionComposableProvider;
    }
}
