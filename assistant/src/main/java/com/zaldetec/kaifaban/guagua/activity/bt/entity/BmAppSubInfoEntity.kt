/*
 * Holds one sub-item of a home entry: the app record, keywords, promo images, Android and H5
 * packages, corner marks, counts, subscription and tags. Every field is nullable and starts as
 * null, so each reader has to check the ones it uses.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

import com.drasalia.basecommonlib.bean.AppCornerMarkEntity
import com.drasalia.basecommonlib.bean.AppCountEntity
import com.drasalia.basecommonlib.bean.AppEntity
import com.drasalia.basecommonlib.bean.AppKeywordsEntity
import com.drasalia.basecommonlib.bean.AppPackageEntity
import com.drasalia.basecommonlib.bean.AppPackageHEntity
import com.drasalia.basecommonlib.bean.AppPromoteImagesEntity
import com.drasalia.basecommonlib.bean.NewAppSubscription
import com.drasalia.basecommonlib.bean.TagsEntity
import com.drasalia.downframework.data.entity.AppInfo
import java.io.Serializable

class BmAppSubInfoEntity: Serializable{
    var app: AppEntity?= null
    var appKeywords: List<AppKeywordsEntity>?= null
    var appPromoteImages: List<AppPromoteImagesEntity>?= null
    var androidPackage: AppPackageEntity?= null
    var appCornerMarks: List<AppCornerMarkEntity>?= null
    var appPackageH5: AppPackageHEntity?= null
    var appCount: AppCountEntity?= null
    var newAppSubscription: NewAppSubscription?= null
    var tags: List<TagsEntity>?= null
    /**
     * Transient keeps this field out of Java serialization, so a deserialized copy has
     * downloadAppInfo null and it must be filled again.
     */
    @Transient
    var downloadAppInfo: AppInfo?= null
}
