/*
 * Builds a Mapper from EditableCourseUiModelMapperParams to EditableRecipeUiModel. get() resolves
 * an EditableCourseUiModelMapper and a BrowsePerformanceFeatureState on every call and passes
 * them, with the held MapperModule, to the static helper. The helper calls the module's
 * bindEditableCourseUiModelMapper and rejects a null result through
 * Preconditions.checkNotNullFromProvides.
 */
package com.zendemex.food.editableweek.di;

import com.zendemex.food.editableweek.domain.model.BrowsePerformanceFeatureState;
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapper;
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapperParams;
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel;
import com.zendemex.usecase.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapperModule_BindEditableCourseUiModelMapperFactory implements Factory<Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel>> {
  /**
   * The module is held as a plain instance, not through a Provider. Its
   * bindEditableCourseUiModelMapper method produces the returned mapper.
   */
  private final MapperModule module;

  private final Provider<EditableCourseUiModelMapper> mapperProvider;

  private final Provider<BrowsePerformanceFeatureState> bfPerfProvider;

  MapperModule_BindEditableCourseUiModelMapperFactory(MapperModule module,
      Provider<EditableCourseUiModelMapper> mapperProvider,
      Provider<BrowsePerformanceFeatureState> bfPerfProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
    this.bfPerfProvider = bfPerfProvider;
  }

  @Override
  public Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel> get() {
    return bindEditableCourseUiModelMapper(module, mapperProvider.get(), bfPerfProvider.get());
  }

  /**
   * This helper can be called without a factory instance. It throws NullPointerException if the
   * module method returns null; the arguments themselves are not checked.
   */
  public static Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel> bindEditableCourseUiModelMapper(
      MapperModule instance, EditableCourseUiModelMapper mapper,
      BrowsePerformanceFeatureState bfPerf) {
    return Preconditions.checkNotNullFromProvides(instance.bindEditableCourseUiModelMapper(mapper, bfPerf));
  }
}
