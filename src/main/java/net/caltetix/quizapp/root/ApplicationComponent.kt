/*
 * Declares the Dagger graph built from the application, API and preferences modules, and lists the
 * classes it can fill. Each inject overload sets the @Inject members of one activity or fragment
 * type. A class whose @Inject fields are not listed here is not filled by this component.
 */
package net.caltetix.quizapp.root

import dagger.Component
import javax.inject.Singleton
import net.caltetix.quizapp.activities.BookMarkActivity
import net.caltetix.quizapp.activities.CategoriesActivity
import net.caltetix.quizapp.activities.MainActivity
import net.caltetix.quizapp.activities.QuizActivity
import net.caltetix.quizapp.activities.SectionActivity
import net.caltetix.quizapp.fragments.MCQFragment
import net.caltetix.quizapp.fragments.ResultFragment
import net.caltetix.quizapp.http.ApiModule
import net.caltetix.quizapp.modules.onboarding.OnboardingActivity
import net.caltetix.quizapp.utilities.SharedPreferencesModule

@Singleton
@Component(modules = [ApplicationModule::class, ApiModule::class, SharedPreferencesModule::class])
interface ApplicationComponent {
    fun inject(mainActivity: MainActivity)
    fun inject(categoriesActivity: CategoriesActivity)
    fun inject(quizActivity: QuizActivity)
    fun inject(mcqFragment: MCQFragment)
    fun inject(resultFragment: ResultFragment)
    fun inject(onboardingActivity: OnboardingActivity)
    fun inject(bookMarkActivity: BookMarkActivity)
    fun inject(sectionActivity: SectionActivity)
}
