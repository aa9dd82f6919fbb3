package net.caltetix.quizapp.http

import io.reactivex.Observable
import net.caltetix.quizapp.http.model.AskedQuestion
import net.caltetix.quizapp.http.model.CategoryPaginated
import net.caltetix.quizapp.http.model.Essay
import net.caltetix.quizapp.http.model.MainCategory
import net.caltetix.quizapp.http.model.Mcq
import net.caltetix.quizapp.http.model.OneLiner
import net.caltetix.quizapp.http.model.Pdf
import net.caltetix.quizapp.http.model.ReportExplanation
import net.caltetix.quizapp.http.model.ReportMistake
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The quiz web API. Paths are relative to the base URL, so they carry no leading slash. The header
 * maps carry the DefaultConnection flag the screens send.
 */
interface ApiInterface {

    /**
     * Main categories come unpaged and without the header map.
     */
    @GET("main-categories")
    fun getMainCategories(): Observable<List<MainCategory>>

    /** One page of the categories directly under a main category. */
    @GET("main-categories/{slug}/categories")
    fun getMCategories(
        @Path("slug") slug: String?,
        @Query("page") page: Int,
        @HeaderMap headers: Map<String, String>
    ): Observable<CategoryPaginated>

    /** One page of the items under a category of type CATEGORY. */
    @GET("categories/{slug}/categories")
    fun getCategories(
        @Path("slug") slug: String?,
        @Query("page") page: Int,
        @HeaderMap headers: Map<String, String>
    ): Observable<CategoryPaginated>

    @GET("quiz/{slug}")
    fun getQuiz(@Path("slug") slug: String?, @HeaderMap headers: Map<String, String>): Observable<List<Mcq>>

    /** The slug of the MCQ section after the given one; HTTP 404 when there is none. */
    @GET("quiz/{slug}/next")
    fun getNextQuiz(@Path("slug") slug: String?, @HeaderMap headers: Map<String, String>): Observable<SlugResponse>

    /**
     * Unlike the other quiz calls, this one sends no header map.
     */
    @GET("quiz/random")
    fun getRandomQuiz(): Observable<SlugResponse>

    /**
     * The PDF, essay and one-liner lists each return a whole SECTION at once, with no paging.
     */
    @GET("pdfs/{slug}")
    fun getPdfs(@Path("slug") slug: String?, @HeaderMap headers: Map<String, String>): Observable<List<Pdf>>

    @GET("essays/{slug}")
    fun getEssays(@Path("slug") slug: String?, @HeaderMap headers: Map<String, String>): Observable<List<Essay>>

    @GET("one-liners/{slug}")
    fun getOneLiners(@Path("slug") slug: String?, @HeaderMap headers: Map<String, String>): Observable<List<OneLiner>>

    @POST("asked-questions")
    fun storeAskedQuestion(@Body askedQuestion: AskedQuestion): Observable<GeneralResponse>

    @POST("report-mistakes")
    fun storeReportMistake(@Body reportMistake: ReportMistake): Observable<GeneralResponse>

    @POST("report-explanations")
    fun storeReportExplanation(@Body reportExplanation: ReportExplanation): Observable<GeneralResponse>
}
