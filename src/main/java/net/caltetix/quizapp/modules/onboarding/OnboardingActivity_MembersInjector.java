/*
 * Sets the utilities field of an OnboardingActivity. An instance bound to a Provider fetches a
 * value on each injectMembers call and passes it to the static setter, which callers can also use
 * directly with a ready value.
 */
package net.caltetix.quizapp.modules.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.caltetix.quizapp.utilities.Utilities;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<Utilities> utilitiesProvider;

  public OnboardingActivity_MembersInjector(Provider<Utilities> utilitiesProvider) {
    this.utilitiesProvider = utilitiesProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<Utilities> utilitiesProvider) {
    return new OnboardingActivity_MembersInjector(utilitiesProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectUtilities(instance, utilitiesProvider.get());
  }

  public static void injectUtilities(OnboardingActivity instance, Utilities utilities) {
    // Writes the field directly, so it must not be private to OnboardingActivity.
    instance.utilities = utilities;
  }
}
