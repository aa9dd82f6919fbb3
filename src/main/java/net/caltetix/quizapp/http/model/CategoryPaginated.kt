package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of category items. data stays an empty list when the key is absent from the response.
 */
class CategoryPaginated() : PaginationModel() {
    /**
     * Only the items are declared here. The page fields are inherited from PaginationModel.
     */
    @Expose
    @SerializedName("data")
    var data: List<Category> = ArrayList()
}
