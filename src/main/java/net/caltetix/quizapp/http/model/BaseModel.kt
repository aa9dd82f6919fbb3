package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fields every server record carries. Serializable so that serializable models such as Mcq keep
 * them when written out.
 */
abstract class BaseModel : Serializable {
    /**
     * Nullable. Bookmark removal matches records by this id, and null ids match each other.
     */
    @Expose @SerializedName("id") var id: Int? = null
    /**
     * false when the key is absent, because Gson's constructor call keeps this initializer.
     */
    @Expose @SerializedName("default_connection") var defaultConnection: Boolean = false
    @Expose @SerializedName("slug") var slug: String? = null
    @Expose @SerializedName("sort_order") var sortOrder: Int? = null
    /**
     * Timestamps are kept as the strings the server sends, and nothing here parses them.
     */
    @Expose @SerializedName("deleted_at") var deletedAt: String? = null
    @Expose @SerializedName("created_at") var createdAt: String? = null
    @Expose @SerializedName("updated_at") var updatedAt: String? = null
}
