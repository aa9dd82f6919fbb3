/*
 * Fills the utilities field of a BookMarkActivity with a Utilities object taken from a Provider,
 * so the activity has it once injection finishes.
 */
package net.caltetix.quizapp.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.caltetix.quizapp.utilities.Utilities;

public final class BookMarkActivity_MembersInjector
    implements MembersInjector<BookMarkActivity> {
  private final Provider<Utilities> utilitiesProvider;

  public BookMarkActivity_MembersInjector(Provider<Utilities> utilitiesProvider) {
    this.utilitiesProvider = utilitiesProvider;
  }

  public static MembersInjector<BookMarkActivity> create(
      Provider<Utilities> utilitiesProvider) {
    return new BookMarkActivity_MembersInjector(utilitiesProvider);
  }

  @Override
  public void injectMembers(BookMarkActivity instance) {
    // Asks the provider for a Utilities on each call; whether that object is new or shared depends
    // on the provider.
    injectUtilities(instance, utilitiesProvider.get());
  }

  public static void injectUtilities(BookMarkActivity instance, Utilities utilities) {
    instance.utilities = utilities;
  }
}
