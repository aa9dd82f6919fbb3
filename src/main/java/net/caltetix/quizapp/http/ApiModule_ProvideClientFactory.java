/*
 * Builds the OkHttpClient by asking an ApiModule for one, using a Context taken from a Provider.
 * get() reads the context on each call and delegates to provideClient, which rejects a null
 * client.
 */
package net.caltetix.quizapp.http;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideClientFactory(ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(module, contextProvider.get());
  }

  public static ApiModule_ProvideClientFactory create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideClientFactory(module, contextProvider);
  }

  public static OkHttpClient provideClient(ApiModule instance, Context context) {
    // A null result from the module throws NullPointerException with this message instead of being
    // handed to callers.
    return Preconditions.checkNotNull(instance.provideClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
