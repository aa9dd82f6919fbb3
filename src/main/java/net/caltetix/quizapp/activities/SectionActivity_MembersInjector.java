/*
 * Wires a SectionActivity's apiInterface and utilities fields from two Providers. The class holds
 * only the providers; values are read from them at injection time, not when the injector is built,
 * so one injector can serve many activity instances.
 */
package net.caltetix.quizapp.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.caltetix.quizapp.http.ApiInterface;
import net.caltetix.quizapp.utilities.Utilities;

public final class SectionActivity_MembersInjector
    implements MembersInjector<SectionActivity> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<Utilities> utilitiesProvider;

  public SectionActivity_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<Utilities> utilitiesProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.utilitiesProvider = utilitiesProvider;
  }

  public static MembersInjector<SectionActivity> create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<Utilities> utilitiesProvider) {
    return new SectionActivity_MembersInjector(apiInterfaceProvider, utilitiesProvider);
  }

  @Override
  public void injectMembers(SectionActivity instance) {
    // If either provider throws, the later assignment is skipped; a failure in the API provider
    // leaves utilities unset.
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectUtilities(instance, utilitiesProvider.get());
  }

  public static void injectApiInterface(SectionActivity instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectUtilities(SectionActivity instance, Utilities utilities) {
    instance.utilities = utilities;
  }
}
