package com.zendemex.food.editableordersummary.di;

import com.zendemex.domain.delivery.GetDeliveryDateUseCase;
import com.zendemex.food.editableordersummary.domain.provider.NumberOfPeopleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The number of people provider is built from the delivery date use case.
 */
public final class EditableOrderSummaryProvidesModule_ProvideNumberOfPeopleProvider$editable_order_summary_factorReleaseFactory implements Factory<NumberOfPeopleProvider> {
  public static NumberOfPeopleProvider provideNumberOfPeopleProvider$editable_order_summary_factorRelease(
      GetDeliveryDateUseCase getDeliveryDateUseCase) {
    // Throws if the module singleton returns null, so consumers never receive a null provider.
    return Preconditions.checkNotNullFromProvides(EditableOrderSummaryProvidesModule.INSTANCE.provideNumberOfPeopleProvider$editable_order_summary_factorRelease(getDeliveryDateUseCase));
  }
}
