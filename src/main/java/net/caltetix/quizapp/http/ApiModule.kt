package net.caltetix.quizapp.http

import android.content.Context
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import net.caltetix.quizapp.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides the HTTP client, Retrofit and the ApiInterface. The base URL is BuildConfig.BASE_URL
 * unless the JVM system property quizapp.base_url names another one (it must end with "/").
 */
@Module
class ApiModule {

    /**
     * A connect or read that passes 30 seconds fails, and the call's Observable then ends with an
     * error.
     */
    @Provides
    @Singleton
    fun provideClient(context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit {
        // Only @Expose fields are read and written, as the models mark them.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        // Retrofit throws IllegalArgumentException when the base URL does not end with "/". The
        // relative paths resolve beneath it, so a base ending in api/ plus quiz/abc gives
        // api/quiz/abc.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("quizapp.base_url") ?: BuildConfig.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiInterface {
        return retrofit.create(ApiInterface::class.java)
    }
}
