package net.caltetix.quizapp.root

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the application itself wherever a Context is injected.
 */
@Module
class ApplicationModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideContext(): Context {
        // The application context lives as long as the process, so singletons that hold it keep no
        // activity alive.
        return application
    }
}
