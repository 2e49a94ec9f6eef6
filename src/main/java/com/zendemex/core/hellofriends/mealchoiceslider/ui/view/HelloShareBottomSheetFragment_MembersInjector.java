/*
 * Fills the two injectable fields of an existing HelloShareBottomSheetFragment, dismissProducer
 * and deeplinkIntentFactory. injectMembers pulls one value from each provider and assigns it
 * through the static helpers. Those helpers can also set a single field directly without a
 * provider.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.ui.view;

import com.zendemex.core.shoppingx.postselection.api.PostSelectionDrawerDismissProducer;
import com.zendemex.deeplink.DeeplinkIntentFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HelloShareBottomSheetFragment_MembersInjector implements MembersInjector<HelloShareBottomSheetFragment> {
  /**
   * The dismiss producer is obtained from this provider each time injectMembers runs.
   */
  private final Provider<PostSelectionDrawerDismissProducer> dismissProducerProvider;

  private final Provider<DeeplinkIntentFactory> deeplinkIntentFactoryProvider;

  public HelloShareBottomSheetFragment_MembersInjector(
      Provider<PostSelectionDrawerDismissProducer> dismissProducerProvider,
      Provider<DeeplinkIntentFactory> deeplinkIntentFactoryProvider) {
    this.dismissProducerProvider = dismissProducerProvider;
    this.deeplinkIntentFactoryProvider = deeplinkIntentFactoryProvider;
  }

  @Override
  public void injectMembers(HelloShareBottomSheetFragment instance) {
    // The dismiss producer is assigned before the deeplink factory. Both are set on every call,
    // overwriting any earlier values on the fragment.
    injectDismissProducer(instance, dismissProducerProvider.get());
    injectDeeplinkIntentFactory(instance, deeplinkIntentFactoryProvider.get());
  }

  public static void injectDismissProducer(HelloShareBottomSheetFragment instance,
      PostSelectionDrawerDismissProducer dismissProducer) {
    // This is a direct write to the fragment's field: the value is stored exactly as given, with
    // no check.
    instance.dismissProducer = dismissProducer;
  }

  public static void injectDeeplinkIntentFactory(HelloShareBottomSheetFragment instance,
      DeeplinkIntentFactory deeplinkIntentFactory) {
    // This works the same way as injectDismissProducer, for the deeplink intent factory field.
    instance.deeplinkIntentFactory = deeplinkIntentFactory;
  }
}
