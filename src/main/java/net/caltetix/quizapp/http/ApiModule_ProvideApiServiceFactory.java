/*
 * Gives Dagger an ApiInterface by taking a Retrofit from the injected provider and passing it to
 * ApiModule.provideApiService. The static provideApiService checks that the result is not null.
 * This class keeps no instance, so whether callers share one ApiInterface depends on the component
 * that wraps this factory.
 */
package net.caltetix.quizapp.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the ApiInterface through ApiModule.provideApiService; nothing is cached here, so each get
 * call asks the module again.
 */
public final class ApiModule_ProvideApiServiceFactory implements Factory<ApiInterface> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideApiServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static ApiInterface provideApiService(ApiModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
