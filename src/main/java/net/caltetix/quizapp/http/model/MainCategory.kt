/*
 * Holds one top-level category as Gson reads it from JSON, with English and Hindi titles and
 * descriptions, an icon path and an icon id. The id, slug, sort order, timestamps and
 * defaultConnection are inherited rather than declared here.
 */
package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class MainCategory() : BaseModel() {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("title_hindi")
    var titleHindi: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("description_hindi")
    var descriptionHindi: String? = null

    @Expose
    @SerializedName("icon_path")
    var iconPath: String? = null

    @Expose
    @SerializedName("icon_id")
    var iconId: Int? = null

    /**
     * Prints the inherited fields along with the local ones, but leaves out iconPath.
     */
    override fun toString(): String {
        return "MainCategory(id=$id, defaultConnection=$defaultConnection, title=$title, titleHindi=$titleHindi, description=$description, descriptionHindi=$descriptionHindi, slug=$slug, iconId=$iconId, sortOrder=$sortOrder, deletedAt=$deletedAt, createdAt=$createdAt, updatedAt=$updatedAt)"
    }
    

}
