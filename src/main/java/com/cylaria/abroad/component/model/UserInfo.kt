/*
 * Gson model of a user profile that is also Java Serializable. Next to the raw server fields,
 * several getters derive values on read: an empty signature falls back to a string resource, and
 * sex is turned into resource text and back. The account falls back from the device Android ID to
 * the phone number, and a negative at-follow count reads as 0. The type checks combine userType,
 * anchorType and the office bits. Equality and hashing use id alone, so two objects with the same
 * id match in sets and maps whatever their other fields hold.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

/**
 * 用户信息
 */
@Suppress("SetterBackingFieldAssignment")
open class UserInfo : Serializable {

    /**
     * 用户ID
     */
    @SerializedName(value = "id", alternate = ["uid"])
    open var id = ""

    /**
     * 年龄
     */
    @SerializedName("age")
    open var age = ""

    /**
     * 昵称
     */
    @SerializedName("nickname")
    open var nickName = ""

    /**
     * 母钻石余额
     */
    @SerializedName("gold")
    open var balance: Long = 0

    /**
     * 子钻石余额
     */
    @SerializedName("bean")
    open var gameBalance: Long = 0

    /**
     * 财富值等级
     */
    @SerializedName(value = "wealth_level", alternate = ["wealth_lev"])
    open var wealthLevel = 0

    /**
     * 个性签名
     *
     * 注意！！！ 没有空引用检查
     */
    @SerializedName("signature")
    open var signature: String? = null
        get() = field?.takeIf { it.isNotEmpty() } ?: ResUtils.getString(R.string.dangdiyicizhidaoyaoqianmingdeshihou_qishizhenshijujuede)

    /**
     * 财富值
     */
    @SerializedName("wealth_integral")
    open var wealthIntegral: Long = 0

    /**
     * 性别
     */
    @SerializedName("sex")
    open var sex:Int = 3

    /**
     * 生日时间戳
     */
    @SerializedName("birthday")
    open var birthday: Long = 0

    /**
     * 生日
     */
    @SerializedName("birthdayDate")
    open var birthdayDate: String = ResUtils.getString(R.string.wu)

    /**
     * 依据性别转换成文字
     */
    open var sexConvert: String = ""
        get() = when (sex) {
            // The getter reads sex, not the backing field: 1 gives R.string.nan, 3 gives
            // R.string.weizhi, and any other value, including 0 or 2, gives R.string.nv.
            1 -> ResUtils.getString(R.string.nan)
            3 -> ResUtils.getString(R.string.weizhi)
            else -> ResUtils.getString(R.string.nv)
        }
        set(value) {
            field = value
            // Inverse of the getter, matched on the exact resource text: R.string.weizhi sets 3,
            // R.string.nan sets 1, and any other text sets 2. So assigning the R.string.nan text
            // makes sex 1, and the getter then returns that same text.
            this@UserInfo.sex = if (value == ResUtils.getString(R.string.weizhi)) 3 else if (value == ResUtils.getString(R.string.nan)) 1 else 2
        }

    /**
     * 星级值
     */
    @SerializedName(value = "star_level", alternate = ["star_lev"])
    open var starLevel = 0


	/**
     * 注册方式，见 REGISTER_TYPE_* 常量
     */
    @SerializedName("register_type")
    open val signUpType: Int = 0

    /**
     * 绑定手机号码
     */
    @SerializedName("phone")
    var phone: String = ""

    /**
     * 是否绑定了手机的标记
     */
    @SerializedName("isBoundPhone")
    var isBoundPhone = false

    /**
     * 账号
     */
    @SerializedName("account")
    open var account: String = phone.takeIf { it.isNotEmpty() }
            ?: DeviceInfo.getTruncatedAndroidId().uppercase(Locale.getDefault())
        get() = if (phone.isNotEmpty() && field == DeviceInfo.getTruncatedAndroidId().uppercase(Locale.getDefault())) phone else field


    /**
     * 注册时间
     */
    @SerializedName("signUpTime")
    open val signUpTime: Long = 0

    /**
     * 最后一次登录时间
     */
    @SerializedName("lastLoginTime")
    open val lastLoginTime: Long = 0

    /**
     * 头像
     */
    @SerializedName(value = "head_image", alternate = ["avatar_url"])
    open var avatar: String? = null

    /**
     * SESSIONID
     */
    @SerializedName("session_id")
    open var session: String? = null

    /**
     * 用户类型，主播或者普通用户
     *
     * [TYPE_ANCHOR]
     * [TYPE_COMMON]
     */
    @SerializedName("user_type")
    open var userType: Int = 0


    /**
     * 用户处于直播或者语聊的状态（可能是直播或者语聊，也可能是空闲）
     * true：直播或者语聊 false：空闲
     */
    @SerializedName("is_play")
    open var isLiving = false

    /**
     * VIP等级
     */
    @SerializedName("vip")
    var vip: Int = 0

    /**
     * Bit flags, of which isProxy reads only bit 0.
     */
    @SerializedName("office")
    var office: Int = 0

    // 关注的主播全ID
    @SerializedName("follow_list")
    open var followList: String = ""


    @SerializedName("follow_num")
    open var followNum: Int = 0


    @SerializedName("guard_num")
    open var guardNum: Int = 0

    @SerializedName("mail")
    open var mail: String = ""

    //@ 某个主播的数量
    @SerializedName("at_follow_num")
    open var atFollowCount: Int = 0
        get() = if (field < 0) 0 else field

    @SerializedName("is_liang")
    open var isLiang: Boolean = false

    //主播
    @SerializedName("anchor_type")
    open var anchorType: Int = 0

    open var guardList:ArrayList<String> = ArrayList()//守护主播列表

    open var aliAccount: String = ""

    @SerializedName("login_binding")
    open var isLoginBinding: Boolean = false //是否绑定了第三方登陆账号


    /**
     * Level progress bounds from the server; next defaults to 1 and begin to 0 when the keys are
     * absent.
     */
    @SerializedName("wealth_next_integral")
    open var wealthNextIntegral = 1L

    @SerializedName("wealth_begin_integral")
    open var wealthPreIntegral = 0L

    @SerializedName("talent_video_picture_data")
    var talentVideoPictureData: ImageData? = null

    @SerializedName("anchor_imagev2_data")
    var anchorImagev2Data: ImageData? = null

    @SerializedName("cover_image_data")
    var coverImageData: ImageData? = null

    @SerializedName("chat_income")
    open var chatIncome: Long = 0

    @SerializedName("star_integral")
    open var starIntegral: Long = 0
    @SerializedName("star_next_integral")
    open var starNextIntegral = 1L
    @SerializedName("star_begin_integral")
    open var starBeginIntegral = 0L

    /**
     * 是否是主播
     */
    open fun isAnchor(): Boolean {
        // userType defaults to 0, which equals TYPE_COMMON, so a user whose JSON lacks user_type
        // is not an anchor.
        return userType == TYPE_ANCHOR
    }

    /**
     * 是否是直播主播
     */
    open fun isLiveAnchor(): Boolean {
        // anchorType 3 passes both this check and isP2pAnchor, 1 passes only this one and 2 only
        // isP2pAnchor. Every case also needs userType to be TYPE_ANCHOR.
        return isAnchor() && (anchorType == 1 || anchorType == 3)
    }

    /**
     * 是否是商业单主播
     */
    open fun isP2pAnchor(): Boolean{
        return isAnchor() && (anchorType == 2 || anchorType == 3)
    }

    /**
     * 是否是VIP
     */
    fun isVip() = vip >= 1

    /**
     * 是不是SVIP
     */
    fun isSVip() = vip >= 2

    /**
     * TYPE_* values are compared with userType, and REGISTER_TYPE_* values go with signUpType.
     */
    companion object{
        /**
         * 用户类型，主播
         */
        const val TYPE_ANCHOR = 1

        /**
         * 用户类型，普通用户
         */
        const val TYPE_COMMON = 0

        /**
         * signUpType defaults to 0, and none of these register constants uses that value.
         */
        const val REGISTER_TYPE_COMMON = 4
        const val REGISTER_TYPE_AUTO = 6
        const val REGISTER_TYPE_FACEBOOK = 8  //facebook 注册
        const val REGISTER_TYPE_TWITTER = 10  //twitter  注册
        const val REGISTER_TYPE_WECHAT = 11  //微信注册
    }

    /**
     * Has no fields, so Gson fills the three image-data properties with empty instances that only
     * show whether the key held an object.
     */
    class ImageData

    /**
     * office 的最低位标记代理
     */
    open fun isProxy(): Boolean {
        // Masks bit 0 only: office 5 (0b101) is a proxy, while office 4 (0b100) is not.
        return (office and 0b1) != 0
    }

    /**
     * 重写等于比较
     */
    override fun equals(other: Any?): Boolean {
        // Any UserInfo, including subclasses, compares by id alone; other types fall back to
        // Any.equals, which is reference identity.
        return if (other is UserInfo) {
            id == other.id
        } else super.equals(other)
    }

    /**
     * Hashes id to stay consistent with equals. Since id defaults to an empty string, users with
     * no id all hash and compare as equal.
     */
    override fun hashCode(): Int = id.hashCode()

}
