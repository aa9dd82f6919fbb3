package net.caltetix.quizapp.utilities

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import net.caltetix.quizapp.http.model.Mcq

/**
 * Reads and writes the app's stored values; bookmarked questions are kept as one JSON list.
 */
class Utilities @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    context: Context
) {

    /**
     * "" when nothing is stored under the key.
     */
    fun getStringValue(key: String): String {
        // saveStringValue with a null value removes the key, after which this returns "".
        return sharedPreferences.getString(key, "") ?: ""
    }

    fun saveStringValue(key: String, value: String?) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun saveBooleanValue(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * false when nothing is stored under the key.
     */
    fun getBooleanValue(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    /**
     * Read afresh from the preferences on every access.
     */
    val bookMarkedQuestions: ArrayList<Mcq>
        get() {
            val json = sharedPreferences.getString(BOOKMARKED_QUESTIONS_KEY, null) ?: return ArrayList()
            // A plain Gson is used here, so every field is stored, not only @Expose ones as with
            // the Retrofit Gson.
            return Gson().fromJson(json, object : TypeToken<ArrayList<Mcq>>() {}.type)
        }

    /**
     * Appends the question; MCQFragment saves a question only when its id is not saved yet.
     */
    fun saveBookmarkedQuestion(mcq: Mcq) {
        val questions = bookMarkedQuestions
        // Nothing here checks for duplicates. Saving the same question twice stores it twice.
        questions.add(mcq)
        saveBookmarkedQuestions(questions)
    }

    fun removeBookmarkQuestion(mcq: Mcq) {
        val questions = bookMarkedQuestions
        // Removes every entry with the same id, including duplicates.
        questions.removeAll { it.id == mcq.id }
        saveBookmarkedQuestions(questions)
    }

    private fun saveBookmarkedQuestions(questions: ArrayList<Mcq>) {
        // The whole list is rewritten as one JSON string on every change.
        sharedPreferences.edit().putString(BOOKMARKED_QUESTIONS_KEY, Gson().toJson(questions)).apply()
    }

    companion object {
        private const val BOOKMARKED_QUESTIONS_KEY = "bookmarked_questions"
    }
}
