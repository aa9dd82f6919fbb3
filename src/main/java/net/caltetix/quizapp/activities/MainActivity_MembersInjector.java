/*
 * Assigns a MainActivity's utilities and apiInterface fields from two Providers. create wraps the
 * providers in a new injector, injectMembers calls get() on each one in turn, and each static
 * setter writes its value straight into the matching field, passing through whatever the provider
 * returned.
 */
package net.caltetix.quizapp.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.caltetix.quizapp.http.ApiInterface;
import net.caltetix.quizapp.utilities.Utilities;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Utilities> utilitiesProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  public MainActivity_MembersInjector(Provider<Utilities> utilitiesProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.utilitiesProvider = utilitiesProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Utilities> utilitiesProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new MainActivity_MembersInjector(utilitiesProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Utilities is resolved before the API client here, the reverse of the order used for the
    // category and quiz screens.
    injectUtilities(instance, utilitiesProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  public static void injectUtilities(MainActivity instance, Utilities utilities) {
    instance.utilities = utilities;
  }

  public static void injectApiInterface(MainActivity instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }
}
