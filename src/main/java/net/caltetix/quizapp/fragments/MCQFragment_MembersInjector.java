/*
 * Places Utilities and ApiInterface objects into an MCQFragment's utilities and apiInterface
 * fields. Both providers are captured by create or the constructor, and injectMembers reads each
 * of them once per fragment instance before calling the matching static setter.
 */
package net.caltetix.quizapp.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.caltetix.quizapp.http.ApiInterface;
import net.caltetix.quizapp.utilities.Utilities;

public final class MCQFragment_MembersInjector implements MembersInjector<MCQFragment> {
  private final Provider<Utilities> utilitiesProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  public MCQFragment_MembersInjector(Provider<Utilities> utilitiesProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.utilitiesProvider = utilitiesProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<MCQFragment> create(Provider<Utilities> utilitiesProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new MCQFragment_MembersInjector(utilitiesProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(MCQFragment instance) {
    injectUtilities(instance, utilitiesProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  public static void injectUtilities(MCQFragment instance, Utilities utilities) {
    // The static setters write the field directly, so they bypass the providers and accept any
    // value, including null.
    instance.utilities = utilities;
  }

  public static void injectApiInterface(MCQFragment instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }
}
