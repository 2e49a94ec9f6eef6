package com.zendemex.food.editableordersummary.di;

import com.zendemex.domain.delivery.GetMaxMealSizeUseCase;
import com.zendemex.food.editableordersummary.domain.provider.GetMaxMealSizeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the max meal size provider from the max meal size use case.
 */
public final class EditableOrderSummaryProvidesModule_ProvideMaxMealSizeProvider$editable_order_summary_factorReleaseFactory implements Factory<GetMaxMealSizeProvider> {
  public static GetMaxMealSizeProvider provideMaxMealSizeProvider$editable_order_summary_factorRelease(
      GetMaxMealSizeUseCase getMaxMealSizeUseCase) {
    // Throws if the module singleton returns null, so injected consumers never see a null
    // provider.
    return Preconditions.checkNotNullFromProvides(EditableOrderSummaryProvidesModule.INSTANCE.provideMaxMealSizeProvider$editable_order_summary_factorRelease(getMaxMealSizeUseCase));
  }
}
