/*
 * Retrofit turns each method into one request on the path given. For GETs each map entry becomes a
 * query parameter, and for @FormUrlEncoded POSTs a form field, with values sent as their string
 * form; a null map value is rejected. Each call returns a Flowable that sends the request on
 * subscription and emits one parsed DataObject or an error. Content is typed per method; where it
 * is Object, Gson yields its generic maps, lists, strings or doubles, or null, so callers usually
 * read only status and msg. The paths are relative, so the base URL comes from whoever builds the
 * service.
 */
package com.drasalia.basecommonlib.http.apiservice;

import com.drasalia.basecommonlib.bean.ActivationRecordBean;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.bean.ExchangeRecordBean;
import com.drasalia.basecommonlib.bean.ExchangeStateBean;
import com.drasalia.basecommonlib.bean.IncomeDetailBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.basecommonlib.bean.IntegralDetailBean;
import com.drasalia.basecommonlib.bean.RewardInfoBean;
import com.drasalia.basecommonlib.bean.SignInRecordBean;
import com.drasalia.basecommonlib.bean.SignIntegralBean;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.BillAllBean;
import com.drasalia.basecommonlib.bean.BillInfoBean;
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean;
import com.drasalia.basecommonlib.bean.GroupInfoBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean;
import com.drasalia.basecommonlib.bean.HotGameBean;
import com.drasalia.basecommonlib.bean.HotGameInfoBean;
import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.bean.IntegralIncomeBean;
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean;
import com.drasalia.basecommonlib.bean.LevelBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.bean.MakeWishListBean;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.UserIncomeBean;
import com.drasalia.basecommonlib.bean.UserInfoBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.bean.WithdrawPageBean;
import com.drasalia.basecommonlib.bean.WithdrawRecordBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;

import com.drasalia.basecommonlib.bean.HelpBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.drasalia.basecommonlib.bean.DownloadBean;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The user, developer and script requests of BmRequestClient.getUserApi(). Queries carry the
 * caller's map (public parameters and paging); changes are form posts.
 */
public interface BoxAPIService {

    /**
     * Answers with a LoginBean in content; the fields to send come wholly from the caller's map.
     */
    @FormUrlEncoded
    @POST("api/user/v1/login")
    Flowable<DataObject<LoginBean>> login(@FieldMap Map<String, Object> map);

    /**
     * Same answer type as login, so both ways of logging in can share their handling of the
     * result.
     */
    @FormUrlEncoded
    @POST("api/user/v1/login-by-device")
    Flowable<DataObject<LoginBean>> loginByDevice(@FieldMap Map<String, Object> map);

    /**
     * Content is untyped; success is read from status alone.
     */
    @FormUrlEncoded
    @POST("api/user/v1/user/set-password")
    Flowable<DataObject<Object>> setPassword(@FieldMap Map<String, Object> map);

    /**
     * Posted as a form like the other account changes; the new token data arrives as
     * RefreshTokenInfo.
     */
    @FormUrlEncoded
    @POST("api/user/v1/token/refresh")
    Flowable<DataObject<RefreshTokenInfo>> refreshToken(@FieldMap Map<String, Object> map);

    /**
     * A GET, so the map goes into the query string rather than a body.
     */
    @GET("api/user/v1/user/info")
    Flowable<DataObject<UserInfoBean>> getUserInfo(@QueryMap Map<String, Object> map);

    /**
     * Content is untyped, so the answer gives no typed like count back.
     */
    @FormUrlEncoded
    @POST("api/script/v1/like")
    Flowable<DataObject<Object>> scriptLike(@FieldMap Map<String, Object> map);

    /**
     * The list element is ScriptBean, the same type the script lists use.
     */
    @GET("api/script/v1/release-records")
    Flowable<DataObject<List<ScriptBean>>> getRelseseRecords(@QueryMap Map<String, Object> map);

    /**
     * Unlike the rest, this takes four named query parameters instead of a map. Retrofit leaves
     * out a string parameter that is null, while both ints are always sent.
     */
    @GET("api/script/v1/all")
    Flowable<DataObject<List<AppItemBean>>> getAllScript(@Query("platformId") int platformId,
                                                        @Query("productId") int productId,
                                                        @Query("statisticsNo") String statisticsNo,
                                                        @Query("terminal") String terminal);

    /**
     * Same element type as getAllScript, so AppItemBean's name order and section letters apply to
     * both lists.
     */
    @GET("api/game/v1/all")
    Flowable<DataObject<List<AppItemBean>>> getAllGame(@QueryMap Map<String, Object> map);

    /**
     * One summary object, while getBillInfo below answers with a list.
     */
    @GET("api/developer/v1/bill/all")
    Flowable<DataObject<BillAllBean>> getBillAll(@QueryMap Map<String, Object> map);

    /**
     * Declared as ArrayList, which Gson builds directly.
     */
    @GET("api/developer/v1/bill/info")
    Flowable<DataObject<ArrayList<BillInfoBean>>> getBillInfo(@QueryMap Map<String, Object> map);

    @GET("api/developer/v1/bill/alone-script")
    Flowable<DataObject<ArrayList<BuyAloneScriptDetailsBean>>> getBuyAloneScriptDetail(@QueryMap Map<String, Object> map);

    @GET("api/developer/v1/income")
    Flowable<DataObject<DeveloperIncomeBean>> getDeveloperIncome(@QueryMap Map<String, Object> map);

    /**
     * The developer levels come back as a list, not as a single current level.
     */
    @GET("api/developer/v1/level")
    Flowable<DataObject<ArrayList<LevelBean>>> getDeveloperLevel(@QueryMap Map<String, Object> map);

    /**
     * Content is a bare string rather than an object.
     */
    @GET("api/developer/v1/promote-link")
    Flowable<DataObject<String>> getPromoteLink(@QueryMap Map<String, Object> map);

    /**
     * Fetches one config value by its key; a null key leaves the parameter out of the query.
     */
    @GET("api/public/v1/config/key")
    Flowable<DataObject<SingleKeyBean>> getSingleKeyBean(@Query("key") String key);

    /**
     * The user's own income, apart from the developer income above.
     */
    @GET("api/user/v1/income")
    Flowable<DataObject<UserIncomeBean>> getUserIncome(@QueryMap Map<String, Object> map);

    /**
     * The points income, next to the user income above and the promote income below; each has its
     * own answer type.
     */
    @GET("api/integral/v1/income")
    Flowable<DataObject<IntegralIncomeBean>> getIntegralIncome(@QueryMap Map<String, Object> map);

    @GET("api/integral/v1/promote-income")
    Flowable<DataObject<PromoteIncomeBean>> getPromoteIncome(@QueryMap Map<String, Object> map);

    /**
     * The points withdraw page, paired with integralWithdrawApply and its records; the developer
     * side mirrors them with getAccountPage, withdrawApply and getWithdrawRecord.
     */
    @GET("api/integral/v1/withdraw-page")
    Flowable<DataObject<IntegralWithdrawPageBean>> getIntegralWithdrawPage(@QueryMap Map<String, Object> map);

    /**
     * Content is untyped; whether the withdrawal went through is read from status.
     */
    @FormUrlEncoded
    @POST("api/integral/v1/withdraw")
    Flowable<DataObject<Object>> integralWithdrawApply(@FieldMap Map<String, Object> map);

    /**
     * Same record type as getWithdrawRecord below.
     */
    @GET("api/integral/v1/withdraw-records")
    Flowable<DataObject<WithdrawRecordBean>> getIntegralWithdrawRecord(@QueryMap Map<String, Object> map);

    @GET("api/developer/v1/withdraw-page")
    Flowable<DataObject<WithdrawPageBean>> getAccountPage(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/developer/v1/withdraw")
    Flowable<DataObject<Object>> withdrawApply(@FieldMap Map<String, Object> map);

    @GET("api/developer/v1/withdraw-records")
    Flowable<DataObject<WithdrawRecordBean>> getWithdrawRecord(@QueryMap Map<String, Object> map);

    /**
     * The payout accounts that add, remove and default below change.
     */
    @GET("api/account/v1/list")
    Flowable<DataObject<ArrayList<WithdrawAccountBean>>> getAccountList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/account/v1/add")
    Flowable<DataObject<Object>> addAccount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/account/v1/remove")
    Flowable<DataObject<Object>> removeAccount(@FieldMap Map<String, Object> map);

    /**
     * Like add and remove, this answers with untyped content.
     */
    @FormUrlEncoded
    @POST("api/account/v1/default")
    Flowable<DataObject<Object>> setAccountDefault(@FieldMap Map<String, Object> map);

    /**
     * Checks an SMS code under the account path, apart from checkSms in the user section.
     */
    @FormUrlEncoded
    @POST("api/account/v1/check-code")
    Flowable<DataObject<Object>> checkVerifyCode(@FieldMap Map<String, Object> map);

    /**
     * Submitting a wish is a form post with untyped content; the list, search and details below
     * read wishes back.
     */
    @FormUrlEncoded
    @POST("api/wish/v1/submit")
    Flowable<DataObject<Object>> submitMakeWish(@FieldMap Map<String, Object> map);

    /**
     * List and search share MakeWishListBean, so results of both fit one list.
     */
    @GET("api/wish/v1/list")
    Flowable<DataObject<ArrayList<MakeWishListBean>>> getMakeWishList(@QueryMap Map<String, Object> map);

    @GET("api/wish/v1/search")
    Flowable<DataObject<ArrayList<MakeWishListBean>>> getMakeWishSearch(@QueryMap Map<String, Object> map);

    @GET("api/wish/v1/details")
    Flowable<DataObject<MakeWishDetailsBean>> gameFindMakeWishDetails(@QueryMap Map<String, Object> map);

    /**
     * praise and cancelPraise post to separate paths, and both answer with untyped content.
     */
    @FormUrlEncoded
    @POST("api/wish/v1/praise")
    Flowable<DataObject<Object>> praise(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/wish/v1/praise-cancel")
    Flowable<DataObject<Object>> cancelPraise(@FieldMap Map<String, Object> map);

    // The home page (MainFragmentModel).

    @GET("api/script/v1/local-game")
    Flowable<DataObject<Map<String, AppItemBean>>> requestScriptbyLocalGame(@QueryMap Map<String, Object> map);

    /**
     * Answers with a VersionInfoBean built from the caller's query.
     */
    @GET("api/platform/v1/version/check-for-updates")
    Flowable<DataObject<VersionInfoBean>> getVersion(@QueryMap Map<String, Object> map);

    /**
     * Content is a list of plain strings.
     */
    @GET("api/activity/v1/giving-records")
    Flowable<DataObject<List<String>>> getGivingRecords(@QueryMap Map<String, Object> map);

    /**
     * A form post with untyped content; the answer's status carries the verdict.
     */
    @FormUrlEncoded
    @POST("api/user/v1/validation-equipment")
    Flowable<DataObject<Object>> validationEquipment(@FieldMap Map<String, Object> map);

    /**
     * Shares its path with getSignInfo below, which parses the same answer into SignIntegralBean;
     * here the content is left untyped.
     */
    @GET("api/sign/v1/detail")
    Flowable<DataObject<Object>> getSignInDetail(@QueryMap Map<String, Object> map);

    /**
     * Not a form: the caller builds the whole body, content type included, as a RequestBody.
     */
    @POST("api/script/v1/buy-stats")
    Flowable<DataObject<Object>> addScriptBuy(@Body RequestBody body);

    /**
     * A form post under the cloud path, with an untyped answer.
     */
    @FormUrlEncoded
    @POST("api/cloud/v1/ddy-stats")
    Flowable<DataObject<Object>> ddyStats(@FieldMap Map<String, Object> map);

    /**
     * Banners and menus parse into the same BannerBean type.
     */
    @GET("api/lewan/v1/banner/list")
    Flowable<DataObject<List<BannerBean>>> getBannerList(@QueryMap Map<String, Object> map);

    @GET("api/lewan/v1/menu/list")
    Flowable<DataObject<List<BannerBean>>> getMenuList(@QueryMap Map<String, Object> map);

    // The script download pages (DownloadScriptModel, DownloadGameModel).

    @GET("api/script/v1/hot-game")
    Flowable<DataObject<List<HotGameBean>>> getHotGame(@QueryMap Map<String, Object> map);

    /**
     * One object for a game's scripts, while the hot-game list above is a list.
     */
    @GET("api/script/v1/game-script")
    Flowable<DataObject<HotGameInfoBean>> getGameScript(@QueryMap Map<String, Object> map);

    // The search screen (SearchModel): games with scripts whose name matches "name".

    @GET("api/script/v1/game/fuzzy-search")
    Flowable<DataObject<List<SearchBean>>> getSearchData(@QueryMap Map<String, Object> map);

    // The help centre (HelpModel).

    @GET("api/platform/v1/help/list")
    Flowable<DataObject<List<HelpBean>>> getHelpList(@QueryMap Map<String, Object> map);

    // Register and user name (RegisterNameModel).

    @FormUrlEncoded
    @POST("api/user/v1/register")
    Flowable<DataObject<Object>> register(@FieldMap Map<String, Object> map);

    /**
     * Answers with a LoginBean rather than Object, like modifyNickname and modifyUsernamePassword
     * below.
     */
    @FormUrlEncoded
    @POST("api/user/v1/user/modify-username")
    Flowable<DataObject<LoginBean>> modifyUserName(@FieldMap Map<String, Object> map);

    // The VIP centre (VipCenterModel).

    @GET("api/vip/v1/pay-channel/list")
    Flowable<DataObject<List<PayChannelBean>>> getVipPayChannelList(@QueryMap Map<String, Object> map);

    /**
     * VipCenterResponse keeps Java defaults for fields the answer lacks.
     */
    @GET("api/vip/v1/center")
    Flowable<DataObject<VipCenterResponse>> getVipCenterInfo(@QueryMap Map<String, Object> map);

    /**
     * Content is only the ContentBean of SdkPayOrderBean, whereas the cloud-phone createOrder
     * answers with the whole SdkPayOrderBean. buyGroupVip and buyAloneScript answer the same way
     * as this one.
     */
    @FormUrlEncoded
    @POST("api/vip/v1/buy")
    Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyVip(@FieldMap Map<String, Object> map);

    /**
     * PayResultBean here is the one in basecommonlib.bean, wrapped in DataObject, not the
     * cloud-phone pay type.
     */
    @GET("api/vip/v1/query-order")
    Flowable<DataObject<PayResultBean>> queryVipOrder(@QueryMap Map<String, Object> map);

    /**
     * The pool answers with a list of groups, while getMeGroupInfo answers with a single
     * GroupInfoBean.
     */
    @GET("api/vip/v1/group/pool")
    Flowable<DataObject<List<GroupInfoBean>>> getGroupPool(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/vip/v1/group/buy")
    Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyGroupVip(@FieldMap Map<String, Object> map);

    /**
     * Group configuration with untyped content, read through Gson's generic maps.
     */
    @GET("api/vip/v1/group/config")
    Flowable<DataObject<Object>> getGroupConfig(@QueryMap Map<String, Object> map);

    @GET("api/vip/v1/group/mine")
    Flowable<DataObject<GroupInfoBean>> getMeGroupInfo(@QueryMap Map<String, Object> map);

    // the user centre (personal info, real name, phone and password, activation records,
    // sign-in and points, promote income, reward rules).

    @PUT("api/user/v1/upload/avatar")
    Flowable<DataObject<String>> uploadAvatar(@Query("token") String token, @Body RequestBody body);

    /**
     * Answers with a LoginBean.UserDetailBean, narrower than the LoginBean of the name changes.
     * uploadAvatar above instead puts a raw body with the token in the query and gets a string
     * back.
     */
    @FormUrlEncoded
    @POST("api/user/v1/user/modify-avatar")
    Flowable<DataObject<LoginBean.UserDetailBean>> modifyAvatar(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/user/v1/user/modify-nickname")
    Flowable<DataObject<LoginBean>> modifyNickname(@FieldMap Map<String, Object> map);

    /**
     * change-password and the reset path below are separate requests.
     */
    @FormUrlEncoded
    @POST("api/user/v1/user/change-password")
    Flowable<DataObject<Object>> changePassword(@FieldMap Map<String, Object> map);

    /**
     * Changes user name and password in one post and answers with a LoginBean.
     */
    @FormUrlEncoded
    @POST("api/user/v1/user/modify-username-password")
    Flowable<DataObject<LoginBean>> modifyUsernamePassword(@FieldMap Map<String, Object> map);

    /**
     * The real-name check is posted as a form; getAuthenticateInfo reads the stored result as
     * AuthenticateInfoBean.
     */
    @FormUrlEncoded
    @POST("api/user/v1/real-name/authenticate")
    Flowable<DataObject<Object>> authenticate(@FieldMap Map<String, Object> map);

    @GET("api/user/v1/real-name/info")
    Flowable<DataObject<AuthenticateInfoBean>> getAuthenticateInfo(@QueryMap Map<String, Object> map);

    /**
     * Send and check are separate posts with untyped answers; nothing here ties a check to an
     * earlier send.
     */
    @FormUrlEncoded
    @POST("api/user/v1/sms/send")
    Flowable<DataObject<Object>> sendSms(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/user/v1/sms/check")
    Flowable<DataObject<Object>> checkSms(@FieldMap Map<String, Object> map);

    /**
     * Registers by phone, on a path apart from register above.
     */
    @FormUrlEncoded
    @POST("api/user/v1/register-phone")
    Flowable<DataObject<Object>> registerPhone(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/user/v1/user/bind-phone")
    Flowable<DataObject<Object>> bindPhone(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/user/v1/user/more-binding")
    Flowable<DataObject<Object>> moreBinding(@FieldMap Map<String, Object> map);

    /**
     * Untyped content; the answer's status carries the result.
     */
    @FormUrlEncoded
    @POST("api/user/v1/check-phone")
    Flowable<DataObject<Object>> checkPhone(@FieldMap Map<String, Object> map);

    /**
     * The reset path sits under user/v1 directly, unlike change-password under user/v1/user.
     */
    @FormUrlEncoded
    @POST("api/user/v1/password/reset")
    Flowable<DataObject<Object>> resetPassword(@FieldMap Map<String, Object> map);

    /**
     * Declared as ArrayList, like the developer lists above.
     */
    @GET("api/vip/v1/activation-records")
    Flowable<DataObject<ArrayList<ActivationRecordBean>>> getActivationRecord(@QueryMap Map<String, Object> map);

    /**
     * Signing in and reading the detail both parse into SignIntegralBean.
     */
    @FormUrlEncoded
    @POST("api/sign/v1/sign-in")
    Flowable<DataObject<SignIntegralBean>> signIn(@FieldMap Map<String, Object> map);

    @GET("api/sign/v1/detail")
    Flowable<DataObject<SignIntegralBean>> getSignInfo(@QueryMap Map<String, Object> map);

    @GET("api/sign/v1/record")
    Flowable<DataObject<SignInRecordBean>> getSignInRecord(@QueryMap Map<String, Object> map);

    @GET("api/integral/v1/detail")
    Flowable<DataObject<List<IntegralDetailBean>>> getIntegralDetail(@QueryMap Map<String, Object> map);

    /**
     * Codes and exchange records come back as separate lists with their own types.
     */
    @GET("api/integral/v1/exchange-codes")
    Flowable<DataObject<List<ExchangeStateBean>>> getExchangeCodes(@QueryMap Map<String, Object> map);

    @GET("api/integral/v1/exchange-records")
    Flowable<DataObject<List<ExchangeRecordBean>>> getExchangeRecords(@QueryMap Map<String, Object> map);

    /**
     * The detail is one object, while the people come as a list.
     */
    @GET("api/integral/v1/promote-income/detail")
    Flowable<DataObject<IncomeDetailBean>> getPromoteIncomeDetail(@QueryMap Map<String, Object> map);

    @GET("api/integral/v1/promote-income/people")
    Flowable<DataObject<List<IncomePromoteBean>>> getPromotePeople(@QueryMap Map<String, Object> map);

    /**
     * One RewardInfoBean holding the reward rules.
     */
    @GET("api/integral/v1/reward-rules")
    Flowable<DataObject<RewardInfoBean>> getRewardList(@QueryMap Map<String, Object> map);
    // The developer centre: the SMS code sent before an account is unbound (UnBindAccountModel).

    @FormUrlEncoded
    @POST("api/account/v1/send-sms")
    Flowable<DataObject<Object>> send2Mobile(@FieldMap Map<String, Object> map);
    // the sandbox home's tools (ShaheHomeModel).

    @GET("api/lewan/v1/tool/list")
    Flowable<DataObject<List<DownloadBean>>> getApplicationTool(@QueryMap Map<String, Object> map);
    // buying one script alone (AloneBuyScriptModel; pay channels and order query are the
    // VIP centre's) and its purchase records (AloneBuyScriptRecordModel).

    @GET("api/script/v1/alone/cards")
    Flowable<DataObject<com.drasalia.basecommonlib.bean.ScriptCardBean>> getScriptCard(@QueryMap Map<String, Object> map);

    /**
     * Same ContentBean answer as buyVip.
     */
    @FormUrlEncoded
    @POST("api/script/v1/alone/buy")
    Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyAloneScript(@FieldMap Map<String, Object> map);

    @GET("api/script/v1/alone/records")
    Flowable<DataObject<List<com.drasalia.basecommonlib.bean.AloneBuyScriptRecordBean>>> getAloneBuyScriptRecord(@QueryMap Map<String, Object> map);
    // the VIP group buy (JoinGroupModel; pool, buy, config and mine are above) and its
    // records (JoinGroupRecordModel).

    @GET("api/vip/v1/group/info")
    Flowable<DataObject<GroupInfoBean>> getGroupInfo(@QueryMap Map<String, Object> map);

    /**
     * Verifying answers with a GroupInfoBean, while cancelling returns untyped content.
     */
    @FormUrlEncoded
    @POST("api/vip/v1/group/verify")
    Flowable<DataObject<GroupInfoBean>> verifyJoinGroup(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/vip/v1/group/cancel")
    Flowable<DataObject<Object>> cancelJoinGroup(@FieldMap Map<String, Object> map);

    @GET("api/vip/v1/group/records")
    Flowable<DataObject<List<com.drasalia.basecommonlib.bean.JoinGroupRecordBean>>> getJoinGroupRecord(@QueryMap Map<String, Object> map);
    // my scripts (MyScriptModel) and the run record of a game's script list (GameScriptListModel).

    @GET("api/script/v1/recent")
    Flowable<DataObject<ArrayList<ScriptBean>>> getRecentlyRunScript(@QueryMap Map<String, Object> map);

    /**
     * Bought scripts come back as ScriptBean, the same type as the recent list above.
     */
    @GET("api/script/v1/bought")
    Flowable<DataObject<ArrayList<ScriptBean>>> getBuyScript(@QueryMap Map<String, Object> map);

    /**
     * A form post with untyped content.
     */
    @FormUrlEncoded
    @POST("api/script/v1/run-record")
    Flowable<DataObject<Object>> saveRunStart(@FieldMap Map<String, Object> map);
    // one-start ("wool column") games and scripts (OneStartUpModel).

    @GET("api/wool/v1/column")
    Flowable<DataObject<List<com.drasalia.basecommonlib.bean.WoolColumnBean>>> getWoolColumnData(@QueryMap Map<String, Object> map);

    /**
     * One WoolLinkBean object, unlike the column list above.
     */
    @GET("api/wool/v1/link")
    Flowable<DataObject<com.drasalia.basecommonlib.bean.WoolLinkBean>> getWoolLink(@QueryMap Map<String, Object> map);

    /**
     * Records a wool action as a form post; the content is untyped.
     */
    @FormUrlEncoded
    @POST("api/wool/v1/record")
    Flowable<DataObject<Object>> saveWoolRecord(@FieldMap Map<String, Object> map);
    // a game's script list (GameScriptListModel).

    @GET("api/script/v1/list")
    Flowable<DataObject<com.drasalia.basecommonlib.bean.AppInfoBean>> getGameScriptList(@QueryMap Map<String, Object> map);
}
