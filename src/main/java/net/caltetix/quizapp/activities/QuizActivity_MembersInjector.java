/*
 * Supplies a QuizActivity with its apiInterface and utilities fields by pulling one object from
 * each of two Providers. The instance must already exist; injectMembers only writes fields and
 * does not construct or start the activity.
 */
package net.caltetix.quizapp.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.caltetix.quizapp.http.ApiInterface;
import net.caltetix.quizapp.utilities.Utilities;

public final class QuizActivity_MembersInjector implements MembersInjector<QuizActivity> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<Utilities> utilitiesProvider;

  public QuizActivity_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<Utilities> utilitiesProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.utilitiesProvider = utilitiesProvider;
  }

  public static MembersInjector<QuizActivity> create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<Utilities> utilitiesProvider) {
    return new QuizActivity_MembersInjector(apiInterfaceProvider, utilitiesProvider);
  }

  /**
   * Each call fetches fresh values from both providers and overwrites any fields set earlier, so
   * calling it twice replaces the first pair.
   */
  @Override
  public void injectMembers(QuizActivity instance) {
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectUtilities(instance, utilitiesProvider.get());
  }

  public static void injectApiInterface(QuizActivity instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectUtilities(QuizActivity instance, Utilities utilities) {
    instance.utilities = utilities;
  }
}
