/*
 * Creates Utilities objects from a SharedPreferences provider and a Context provider. The get
 * method pulls one value from each provider on every call and passes them to newInstance, so
 * nothing is cached here. The static create and newInstance methods let callers either wrap
 * providers or supply ready values.
 */
package net.caltetix.quizapp.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Utilities_Factory implements Factory<Utilities> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public Utilities_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Utilities get() {
    return newInstance(sharedPreferencesProvider.get(), contextProvider.get());
  }

  public static Utilities_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new Utilities_Factory(sharedPreferencesProvider, contextProvider);
  }

  public static Utilities newInstance(SharedPreferences sharedPreferences, Context context) {
    return new Utilities(sharedPreferences, context);
  }
}
