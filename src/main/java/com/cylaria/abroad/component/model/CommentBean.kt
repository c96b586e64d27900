/*
 * Gson model for one video comment, plus two wrappers: one for a list of comments and one for a
 * single comment. The private fields are filled from JSON but have no outside accessor.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class CommentBean {

    @SerializedName("comment_id")
    private var commentId: String = ""

    @SerializedName("vid")
    val vid: Int = 0

    @SerializedName("uid")
    private var uid: String = ""

    @SerializedName("nickname")
    val nickname: String = ""

    @SerializedName("head_image")
    val headImage: String = ""

    @SerializedName("ctime")
    private var ctime: String = ""

    @SerializedName("id")
    private var id: String = ""

    @SerializedName("content")
    val content: String = ""

    @SerializedName("time")
    val time: String = ""

    class CommentListData {
        @SerializedName("comments")
        val comments: ArrayList<CommentBean>? = null
    }

    /**
     * Reads one comment object from the same "comments" key that the list wrapper reads as an
     * array.
     */
    class CommentData {
        @SerializedName("comments")
        val comment: CommentBean? = null
    }

}
