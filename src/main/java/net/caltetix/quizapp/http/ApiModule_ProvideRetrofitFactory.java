/*
 * Gives Dagger a Retrofit by taking an OkHttpClient from the injected provider and passing it to
 * ApiModule.provideRetrofit. The static provideRetrofit checks that the result is not null. This
 * class keeps no instance, so whether callers share one Retrofit depends on the component that
 * wraps this factory.
 */
package net.caltetix.quizapp.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit instance through ApiModule.provideRetrofit; nothing is cached here, so each
 * get call asks the module again.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, clientProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, OkHttpClient client) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
