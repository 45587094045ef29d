/*
 * Holds the surrounding details for one app, keyed by appId, as a Serializable bean. Nested
 * objects and lists start null, counters start at 0 and favorite starts false, so callers must
 * null-check each part before use.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * Description: 周边情况实体
 */
class PeripheralInformationEntity : Serializable {

    var rebateDetails: RebateDetailsEntity? = null
    var transferenceWelfare: TransferenceWelfareEntity? = null
    var activityRebate: ActivityRebateEntity? = null
    var targetStatistics: TargetStatisticsEntity? = null
    var surroundKaiFuVo: SurroundKaiFuVoEntity? = null
    var userArchiveShareVo: UserArchiveShareVoEntity? = null
    var appId = 0
    var commentReplyCount = 0
    var transactionNum = 0
    var giftBagNum = 0
    var videoTotal = 0
    var favorite = false
    /**
     * Every list below is nullable and starts null, so an absent list and an empty one are
     * different states.
     */
    var gameActivityList: List<GameActivityEntity>? = null
    var appThreeCommentVos: List<AppThreeCommentVosEntity>? = null
    var tagVos: List<GameTagsInfo.TagListBean>? = null
    var interestAppList: List<InterestAppListEntity>? = null
    var rewardRecordVos: List<RewardRecirdsEntity>? = null
    var taskInfoVos: List<TaskInfosEntity>? = null
    var announcementVos: List<AnnouncementsEntity>? = null
    var shortVideoVos: List<ShortVideosEntity>? = null
    var dynamicKaifus: List<KaifusEntity>? = null
}
