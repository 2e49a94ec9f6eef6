/*
 * Provides a GetMaxMealSizeProvider that EditableOrderSummaryProvidesModule builds from a
 * GetMaxMealSizeUseCase. get() resolves the use case from the stored provider and passes it to the
 * static provision method, which calls the module's INSTANCE and rejects a null result. create is
 * a static shortcut for the constructor.
 */
package com.zendemex.food.editableordersummary.di;

import com.zendemex.domain.delivery.GetMaxMealSizeUseCase;
import com.zendemex.food.editableordersummary.domain.provider.GetMaxMealSizeProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EditableOrderSummaryProvidesModule_ProvideMaxMealSizeProvider$editable_order_summary_factorReleaseFactory implements Factory<GetMaxMealSizeProvider> {
  private final Provider<GetMaxMealSizeUseCase> getMaxMealSizeUseCaseProvider;

  public EditableOrderSummaryProvidesModule_ProvideMaxMealSizeProvider$editable_order_summary_factorReleaseFactory(
      Provider<GetMaxMealSizeUseCase> getMaxMealSizeUseCaseProvider) {
    this.getMaxMealSizeUseCaseProvider = getMaxMealSizeUseCaseProvider;
  }

  @Override
  public GetMaxMealSizeProvider get() {
    // The use case is resolved on every get(), so this factory caches nothing itself.
    return provideMaxMealSizeProvider$editable_order_summary_factorRelease(getMaxMealSizeUseCaseProvider.get());
  }

  public static EditableOrderSummaryProvidesModule_ProvideMaxMealSizeProvider$editable_order_summary_factorReleaseFactory create(
      Provider<GetMaxMealSizeUseCase> getMaxMealSizeUseCaseProvider) {
    return new EditableOrderSummaryProvidesModule_ProvideMaxMealSizeProvider$editable_order_summary_factorReleaseFactory(getMaxMealSizeUseCaseProvider);
  }

  public static GetMaxMealSizeProvider provideMaxMealSizeProvider$editable_order_summary_factorRelease(
      GetMaxMealSizeUseCase getMaxMealSizeUseCase) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(EditableOrderSummaryProvidesModule.INSTANCE.provideMaxMealSizeProvider$editable_order_summary_factorRelease(getMaxMealSizeUseCase));
  }
}
