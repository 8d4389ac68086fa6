/*
 * Holds the fields of an app upgrade record, each exposed as a plain Java field.
 */
package com.weltario.sxchatapp.bean

class AppUpgradeBean {
    @JvmField
    var address: String? = null
    @JvmField
    var createTime: Long? = 0
    @JvmField
    var desc: String? = null
    @JvmField
    var enContent: String? = ""
    @JvmField
    var id: String? = ""
    @JvmField
    var userId: String? = ""
    @JvmField
    var versionNo: String? = ""
    @JvmField
    var zhContent: String? = ""
    @JvmField
    var isForceUpdate = 0
}
