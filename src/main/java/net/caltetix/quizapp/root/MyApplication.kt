package net.caltetix.quizapp.root

import android.app.Application

/**
 * Builds the Dagger component once per process; activities and fragments read it to inject
 * themselves.
 */
class MyApplication : Application() {

    /**
     * Null until onCreate runs. Callers use ?. and skip injection while it is null.
     */
    var applicationComponent: ApplicationComponent? = null

    override fun onCreate() {
        super.onCreate()
        // Built once per process. Every inject call uses this one component, so @Singleton objects
        // are shared app-wide.
        applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
    }
}
