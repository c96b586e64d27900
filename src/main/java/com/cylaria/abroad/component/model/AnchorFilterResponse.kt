/*
 * Response models for an anchor profile, as Gson reads them. AnchorProfileInfo is the type
 * argument given to DataResponse, and it groups three parts. ChatAnchorProfile holds the anchor's
 * chosen values, AnchorTags holds the option lists under the same category keys, and there is a
 * list of ProvinceCities. Every nested class here implements Serializable, so Java serialization
 * of an instance also needs its object-typed fields to be Serializable.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AnchorFilterResponse: DataResponse<AnchorFilterResponse.AnchorProfileInfo>() {
    class AnchorProfileInfo: Serializable {

        @SerializedName("anchor_tags")
        var anchorTags: AnchorTags? = null

        @SerializedName("chat_anchor_profile")
        var chatAnchorProfile: ChatAnchorProfile? = null

        /**
         * The field starts as an empty list, but Gson writes fields by reflection, so an explicit
         * null for pro_city replaces it with null.
         */
        @SerializedName("pro_city")
        var cityList: ArrayList<ProvinceCities>? = arrayListOf<ProvinceCities>()
    }

    /**
     * Each of stature, vocation, character, topic and attire holds one selected value here, while
     * AnchorTags holds the whole list under the same key.
     */
    class ChatAnchorProfile: Serializable {

        @SerializedName("id")
        var id = ""

        @SerializedName("chat_anchor_id")
        var chatAnchorId = ""

        /**
         * extra_info is kept as a raw string and is not parsed into an object.
         */
        @SerializedName("extra_info")
        var extraInfoBean = ""

        /**
         * 年龄
         */
        @SerializedName("age")
        var age = ""

        /**
         * 身高
         */
        @SerializedName("height")
        var height = ""

        /**
         * 身材
         */
        @SerializedName("stature")
        var stature = ""

        /**
         * 行业
         */
        @SerializedName("vocation")
        var vocation = ""

        /**
         * 性格标签
         */
        @SerializedName("character")
        var character = ""

        /**
         * 话题风格
         */
        @SerializedName("topic")
        var topic = ""

        /**
         * 着装风格
         */
        @SerializedName("attire")
        var attire =""
    }

    /**
     * Each list starts empty and is replaced whole when Gson finds its key.
     */
    class AnchorTags: Serializable {

        /**
         * 身材列表
         */
        @SerializedName("stature")
        var stature = arrayListOf<String>()

        /**
         * 行业列表
         */
        @SerializedName("vocation")
        var vocation = arrayListOf<String>()

        /**
         * 性格标签列表
         */
        @SerializedName("character")
        var character = arrayListOf<String>()

        /**
         * 话题风格
         */
        @SerializedName("topic")
        var topic = arrayListOf<String>()

        /**
         * 着装风格
         */
        @SerializedName("attire")
        var attire = arrayListOf<String>()
    }
}
