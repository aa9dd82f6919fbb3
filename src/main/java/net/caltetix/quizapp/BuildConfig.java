package net.caltetix.quizapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.kodular.quizmaker10001.Haryana_GK_MCQ";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "haryana";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "2.2";
  public static final String APP_PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=io.kodular.quizmaker10001.Haryana_GK_MCQ";
  public static final String WEBSITE_URL = "https://www.quiz-site.example/haryana";
  public static final String BASE_URL = "https://www.quiz-site.example/api/haryana/v1/";
}
