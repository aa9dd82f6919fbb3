/*
 * Gives each injection point the private preferences file named PREFERENCES_NAME. The provider has
 * no scope, so each request calls getSharedPreferences again, and the platform returns the same
 * object for the same name.
 */
package net.caltetix.quizapp.utilities

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides

/**
 * Provides the app's own preferences file.
 */
@Module
class SharedPreferencesModule {

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val PREFERENCES_NAME = "quiz_app_preferences"
    }
}
