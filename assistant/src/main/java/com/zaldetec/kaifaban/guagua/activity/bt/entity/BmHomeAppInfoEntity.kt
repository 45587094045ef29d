/*
 * Carries one entry of home page data in a single flat class. It mixes app data, a generic content
 * card, category headings, the original app name and score, nested sub-items, and user, comment
 * and download state. Any group may be left unset, so unset numbers stay 0 and unset references
 * stay null. subList holds BmAppSubInfoEntity items, which are Serializable as well.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

import com.drasalia.basecommonlib.bean.AppCornerMarkEntity
import com.drasalia.basecommonlib.bean.AppCountEntity
import com.drasalia.basecommonlib.bean.AppDetailEntity
import com.drasalia.basecommonlib.bean.AppEntity
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppKeywordsEntity
import com.drasalia.basecommonlib.bean.AppPackageEntity
import com.drasalia.basecommonlib.bean.AppPackageHEntity
import com.drasalia.basecommonlib.bean.BiuAppEntity
import com.drasalia.basecommonlib.bean.TagsEntity
import com.drasalia.basecommonlib.bean.UserInfoEntity
import com.drasalia.downframework.data.entity.AppInfo
import java.io.Serializable

class BmHomeAppInfoEntity : java.io.Serializable {
    //首页应用数据
    var app: AppEntity? = null
    var appInfo: AppInfoEntity? = null
    var appKeywords: List<AppKeywordsEntity>? = null
    var androidPackage: AppPackageEntity? = null
    var appCornerMarks: List<AppCornerMarkEntity>? = null
    var appPackageH5: AppPackageHEntity? = null
    var appCount: AppCountEntity? = null
    var tags: List<TagsEntity>? = null

    //（不确定这里是不是同一个类）
    var id = 0
    var describe: String? = null
    var name: String? = null
    var icon: String? = null
    var content: String? = null
    var jumpType = 0
    var jumpUrl: String? = null

    //分类通用信息（不确定是否和下面的 jsonArray 类是同一类属性）
    var dataId = 0
    var recommend: String? = null
    var filter: String? = null
    var backgroundUrl: String? = null
    var rightTitle: String? = null
    var leftTitle: String? = null
    var middleTitle: String? = null

    //原app信息
    var appName: String? = null
    var totalScore = 0f

    //子集
    var subList: List<BmAppSubInfoEntity>? = null

    // 游戏用户信息
    var userDetail: UserInfoEntity? = null
    var biuApp: BiuAppEntity? = null
    var commentCount = 0
    var appDetail: AppDetailEntity? = null
    var speed: Int = 0
    var adHeight = 0
    /**
     * As in BmAppSubInfoEntity, this field is transient, so serialization drops it and it reads
     * back as null.
     */
    @Transient
    var downloadAppInfo: AppInfo? = null
    var rowKeyword: CategoryRowKeyword? = null
    var archiveShareVo: ArchiveShareEntity? = null
    var imgUrl: String? = null
}
