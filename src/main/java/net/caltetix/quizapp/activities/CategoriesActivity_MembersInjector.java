/*
 * Sets the apiInterface and utilities fields of a CategoriesActivity from two Providers.
 * injectMembers pulls one value from each provider and hands it to a static setter, which writes
 * the field directly; the static setters can also be called on their own with values obtained
 * elsewhere.
 */
package net.caltetix.quizapp.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.caltetix.quizapp.http.ApiInterface;
import net.caltetix.quizapp.utilities.Utilities;

public final class CategoriesActivity_MembersInjector
    implements MembersInjector<CategoriesActivity> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<Utilities> utilitiesProvider;

  public CategoriesActivity_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<Utilities> utilitiesProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.utilitiesProvider = utilitiesProvider;
  }

  public static MembersInjector<CategoriesActivity> create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<Utilities> utilitiesProvider) {
    return new CategoriesActivity_MembersInjector(apiInterfaceProvider, utilitiesProvider);
  }

  @Override
  public void injectMembers(CategoriesActivity instance) {
    // The API client is fetched and assigned before Utilities, and each get() runs once per
    // injectMembers call.
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectUtilities(instance, utilitiesProvider.get());
  }

  public static void injectApiInterface(CategoriesActivity instance,
      ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectUtilities(CategoriesActivity instance, Utilities utilities) {
    instance.utilities = utilities;
  }
}
