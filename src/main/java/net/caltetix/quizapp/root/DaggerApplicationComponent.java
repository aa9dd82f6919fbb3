/*
 * Builds the app's object graph from three modules and fills the fields of each supported activity
 * or fragment. The builder requires an ApplicationModule and creates a default ApiModule and
 * SharedPreferencesModule if they are not given. The constructor then wires the Context,
 * OkHttpClient and Retrofit providers, and each one is cached so a single instance serves the
 * whole component. Each inject call routes to a private helper. That helper gives the target a new
 * Utilities and, where the target takes one, an ApiInterface made from the cached Retrofit.
 */
package net.caltetix.quizapp.root;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.caltetix.quizapp.activities.BookMarkActivity;
import net.caltetix.quizapp.activities.BookMarkActivity_MembersInjector;
import net.caltetix.quizapp.activities.CategoriesActivity;
import net.caltetix.quizapp.activities.CategoriesActivity_MembersInjector;
import net.caltetix.quizapp.activities.MainActivity;
import net.caltetix.quizapp.activities.MainActivity_MembersInjector;
import net.caltetix.quizapp.activities.QuizActivity;
import net.caltetix.quizapp.activities.QuizActivity_MembersInjector;
import net.caltetix.quizapp.activities.SectionActivity;
import net.caltetix.quizapp.activities.SectionActivity_MembersInjector;
import net.caltetix.quizapp.fragments.MCQFragment;
import net.caltetix.quizapp.fragments.MCQFragment_MembersInjector;
import net.caltetix.quizapp.fragments.ResultFragment;
import net.caltetix.quizapp.http.ApiInterface;
import net.caltetix.quizapp.http.ApiModule;
import net.caltetix.quizapp.http.ApiModule_ProvideApiServiceFactory;
import net.caltetix.quizapp.http.ApiModule_ProvideClientFactory;
import net.caltetix.quizapp.http.ApiModule_ProvideRetrofitFactory;
import net.caltetix.quizapp.modules.onboarding.OnboardingActivity;
import net.caltetix.quizapp.modules.onboarding.OnboardingActivity_MembersInjector;
import net.caltetix.quizapp.utilities.SharedPreferencesModule;
import net.caltetix.quizapp.utilities.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import net.caltetix.quizapp.utilities.Utilities;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Kept because getSharedPreferences asks this module on every call rather than through a cached
   * provider.
   */
  private final SharedPreferencesModule sharedPreferencesModule;

  /**
   * Kept because getApiInterface passes it to the service factory on every call.
   */
  private final ApiModule apiModule;

  /**
   * Wrapped in DoubleCheck, so the first get computes the Context and later gets return that same
   * object to the client, SharedPreferences and every Utilities.
   */
  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideClientProvider;

  /**
   * Built from the cached client, and itself cached, so all ApiInterface objects come from one
   * Retrofit.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      ApiModule apiModuleParam, SharedPreferencesModule sharedPreferencesModuleParam) {
    this.sharedPreferencesModule = sharedPreferencesModuleParam;
    this.apiModule = apiModuleParam;
    initialize(applicationModuleParam, apiModuleParam, sharedPreferencesModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call builds a new Utilities, so two targets, or one target injected twice,
   * get distinct instances that share the cached Context.
   */
  private Utilities getUtilities() {
    return new Utilities(getSharedPreferences(), provideContextProvider.get());
  }

  /**
   * Also uncached: the module's provideApiService runs with the shared Retrofit on each call, so
   * whether the service object repeats depends on that module.
   */
  private ApiInterface getApiInterface() {
    return ApiModule_ProvideApiServiceFactory.provideApiService(apiModule, provideRetrofitProvider.get());
  }

  private void initialize(final ApplicationModule applicationModuleParam,
      final ApiModule apiModuleParam, final SharedPreferencesModule sharedPreferencesModuleParam) {
    // The order matters because the client factory receives provideContextProvider and the
    // Retrofit factory receives provideClientProvider when they are created. Swapping these lines
    // would hand a later factory a field that is still null.
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    this.provideClientProvider = DoubleCheck.provider(ApiModule_ProvideClientFactory.create(apiModuleParam, provideContextProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideClientProvider));
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(CategoriesActivity categoriesActivity) {
    injectCategoriesActivity(categoriesActivity);
  }

  @Override
  public void inject(QuizActivity quizActivity) {
    injectQuizActivity(quizActivity);
  }

  @Override
  public void inject(MCQFragment mcqFragment) {
    injectMCQFragment(mcqFragment);
  }

  /**
   * Does nothing, so a ResultFragment passed here keeps whatever fields it already holds.
   */
  @Override
  public void inject(ResultFragment resultFragment) {
  }

  @Override
  public void inject(OnboardingActivity onboardingActivity) {
    injectOnboardingActivity(onboardingActivity);
  }

  @Override
  public void inject(BookMarkActivity bookMarkActivity) {
    injectBookMarkActivity(bookMarkActivity);
  }

  @Override
  public void inject(SectionActivity sectionActivity) {
    injectSectionActivity(sectionActivity);
  }

  /**
   * Each helper calls getUtilities and getApiInterface afresh, so injecting the same activity
   * twice creates new Utilities each time.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectUtilities(instance, getUtilities());
    MainActivity_MembersInjector.injectApiInterface(instance, getApiInterface());
    return instance;
  }

  private CategoriesActivity injectCategoriesActivity(CategoriesActivity instance) {
    CategoriesActivity_MembersInjector.injectApiInterface(instance, getApiInterface());
    CategoriesActivity_MembersInjector.injectUtilities(instance, getUtilities());
    return instance;
  }

  private QuizActivity injectQuizActivity(QuizActivity instance) {
    QuizActivity_MembersInjector.injectApiInterface(instance, getApiInterface());
    QuizActivity_MembersInjector.injectUtilities(instance, getUtilities());
    return instance;
  }

  private MCQFragment injectMCQFragment(MCQFragment instance) {
    MCQFragment_MembersInjector.injectUtilities(instance, getUtilities());
    MCQFragment_MembersInjector.injectApiInterface(instance, getApiInterface());
    return instance;
  }

  /**
   * Onboarding and bookmark screens receive only Utilities, so injecting them never calls
   * getApiInterface. The cached client and Retrofit are built lazily on the first get.
   */
  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    OnboardingActivity_MembersInjector.injectUtilities(instance, getUtilities());
    return instance;
  }

  private BookMarkActivity injectBookMarkActivity(BookMarkActivity instance) {
    BookMarkActivity_MembersInjector.injectUtilities(instance, getUtilities());
    return instance;
  }

  private SectionActivity injectSectionActivity(SectionActivity instance) {
    SectionActivity_MembersInjector.injectApiInterface(instance, getApiInterface());
    SectionActivity_MembersInjector.injectUtilities(instance, getUtilities());
    return instance;
  }

  /**
   * Asks the module for SharedPreferences with the cached Context on every call; whether it
   * returns the same object depends on the module.
   */
  private SharedPreferences getSharedPreferences() {
    return SharedPreferencesModule_ProvideSharedPreferencesFactory.provideSharedPreferences(sharedPreferencesModule, provideContextProvider.get());
  }

  /**
   * Collects modules before construction. Each setter rejects null through checkNotNull, so a
   * module can be left unset but never set to null.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public ApplicationComponent build() {
      // ApplicationModule has no default, and build throws if it was never set; the other two
      // modules are created with their no-argument constructors when omitted.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      return new DaggerApplicationComponent(applicationModule, apiModule, sharedPreferencesModule);
    }
  }
}
