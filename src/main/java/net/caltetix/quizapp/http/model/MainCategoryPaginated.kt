/*
 * Gson target for one page of main categories, with paging fields inherited from PaginationModel.
 */
package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MainCategoryPaginated() : PaginationModel() {
    @Expose
    @SerializedName("data")
    var data: List<MainCategory> = ArrayList()
}
