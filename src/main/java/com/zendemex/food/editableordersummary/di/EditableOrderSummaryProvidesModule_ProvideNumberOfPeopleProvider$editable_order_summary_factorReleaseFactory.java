/*
 * Supplies a NumberOfPeopleProvider that EditableOrderSummaryProvidesModule builds from a
 * GetDeliveryDateUseCase. get() fetches the use case from the stored provider and hands it to the
 * static provision method, which calls the module's INSTANCE and null-checks the result. create
 * wraps the constructor, so callers can build the factory from a provider alone.
 */
package com.zendemex.food.editableordersummary.di;

import com.zendemex.domain.delivery.GetDeliveryDateUseCase;
import com.zendemex.food.editableordersummary.domain.provider.NumberOfPeopleProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EditableOrderSummaryProvidesModule_ProvideNumberOfPeopleProvider$editable_order_summary_factorReleaseFactory implements Factory<NumberOfPeopleProvider> {
  private final Provider<GetDeliveryDateUseCase> getDeliveryDateUseCaseProvider;

  public EditableOrderSummaryProvidesModule_ProvideNumberOfPeopleProvider$editable_order_summary_factorReleaseFactory(
      Provider<GetDeliveryDateUseCase> getDeliveryDateUseCaseProvider) {
    this.getDeliveryDateUseCaseProvider = getDeliveryDateUseCaseProvider;
  }

  @Override
  public NumberOfPeopleProvider get() {
    // Nothing is cached here: each get() asks the provider again and calls the module again.
    return provideNumberOfPeopleProvider$editable_order_summary_factorRelease(getDeliveryDateUseCaseProvider.get());
  }

  public static EditableOrderSummaryProvidesModule_ProvideNumberOfPeopleProvider$editable_order_summary_factorReleaseFactory create(
      Provider<GetDeliveryDateUseCase> getDeliveryDateUseCaseProvider) {
    return new EditableOrderSummaryProvidesModule_ProvideNumberOfPeopleProvider$editable_order_summary_factorReleaseFactory(getDeliveryDateUseCaseProvider);
  }

  public static NumberOfPeopleProvider provideNumberOfPeopleProvider$editable_order_summary_factorRelease(
      GetDeliveryDateUseCase getDeliveryDateUseCase) {
    // A null result from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(EditableOrderSummaryProvidesModule.INSTANCE.provideNumberOfPeopleProvider$editable_order_summary_factorRelease(getDeliveryDateUseCase));
  }
}
