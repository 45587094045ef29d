/*
 * Holds one app record as a Serializable set of nullable nested entities and scalar fields, and
 * doubles as a list item for a multi-type adapter. Nothing here computes or checks values: unset
 * references stay null and numbers stay zero, so readers must null-check each part.
 */
package com.drasalia.basecommonlib.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.drasalia.downframework.data.entity.AppInfo

import java.io.Serializable

/**
 * Serializing succeeds only if every non-null object reachable from these fields is itself
 * serializable.
 */
class AppInfoEntity : MultiItemEntity, Serializable {
    var androidPackage: AppPackageEntity? = null
    var app: AppEntity? = null
    var appBtExtend: AppBtExtendEntity? = null
    var appClick: AppClickEntity? = null
    var appCornerMarks: List<AppCornerMarkEntity?>? = null
    var appCount: AppCountEntity? = null
    var appDetail: AppDetailEntity? = null
    var appKeywords: List<AppKeywordsEntity?>? = null
    var appOnline: AppOnlineEntity? = null
    var appPackageH5: AppPackageHEntity? = null
    var appPromoteImages: List<AppPromoteImagesEntity?>? = null
    /**
     * Nests further entries of the same type inside one entity.
     */
    var appResultList: List<AppInfoEntity?>? = null
    var appScreenshots: List<AppScreenshotsEntity?>? = null
    var appSearchWords: List<AppSearchWordsEntity?>? = null
    var appTaurusExtend: AppTaurusExtend? = null
    var appVersionRecords: List<AppVersionRecordsEntity?>? = null
    var appVideo: AppVideoEntity? = null
    var betaTime: String? = null
    var biuApp: BiuAppEntity? = null
    var biuAppUpgradeRecords: List<BiuAppUpgradeRecordEntity?>? = null
    var btAppScript: AppScriptEntity? = null
    var category: CategoryEntity? = null
    var columns: List<ColumnsEntity?>? = null
    var date: String? = null
    var discountAndAmountInfo: DiscountAndAmountInfo? = null
    /**
     * Transient: Java serialization skips this field, so a deserialized copy has it null.
     */
    @Transient
    var downloadAppInfo: AppInfo? = null
    var flag = false
    /**
     * Java sees the getter as hasGetReminder(). The field is also transient, so it reads false
     * after deserialization.
     */
    @get:JvmName("hasGetReminder")
    @Transient
    var hasGetReminder = false //预约
    var hotSubscription = 0
    var icon: String? = null
    /**
     * Fixed at 0 with no setter, so every instance reports the same item type to the adapter.
     */
    override val itemType = 0
    var jumpType = 0
    var jumpUrl: String? = null
    var kaifu: KaifusEntity? = null
    var kaifus: List<KaifusEntity?>? = null
    var lewanAppScript: AppScriptEntity? = null
    var newAppSubscription: NewAppSubscription? = null
    var onShelfTime: String? = null
    var oneTag: String? = null
    var openServiceDate //开服时间
            : String? = null
    var openServiceStatus //开服状态
            = 0
    var resultVersion: Long = 0
    var searchInfo: SearchInfoEntity? = null
    var subscriptionDate: String? = null
    var systemAssociationStr: String? = null
    var tags: List<TagsEntity?>? = null
    var totalScore = 0.0
    var upgradingDemandUsers //升级需求人数
            = 0
    var userDetail: UserInfoEntity? = null
    var vipGiftBags: List<VipGiftBagEntity?>? = null
    var vouchers: List<AppVoucherEntity?>? = null
}
