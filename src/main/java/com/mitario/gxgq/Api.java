/*
 * Declares the Retrofit service for the app's backend. Each method maps to one relative path and
 * returns an RxJava Observable that sends the request when subscribed and emits the decoded reply.
 * Most calls send their arguments as a form-encoded body, built from a ParamsMap or from named
 * fields. Some put them in the URL query string of a POST or a GET instead. Replies come as
 * Common<T> for data, CommonNoData for a bare status, and Common<PageEntity<T>> for paged lists,
 * and several paths are shared by two methods that differ only in how arguments travel or how the
 * reply is typed.
 */
package com.mitario.gxgq;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.rtmp.TCSimpleUserInfo;
import com.mitario.gxgq.model.AnswerQuestionEntity;
import com.mitario.gxgq.model.AreaEntity;
import com.mitario.gxgq.model.BankEntity;
import com.mitario.gxgq.model.ChildrenShopEntity;
import com.mitario.gxgq.model.ExpressEntity;
import com.mitario.gxgq.model.ExpressInfoEntity;
import com.mitario.gxgq.model.GetTeacherEntity;
import com.mitario.gxgq.model.HomeTJEntity;
import com.mitario.gxgq.model.LiveArt1Entity;
import com.mitario.gxgq.model.LiveArt2Entity;
import com.mitario.gxgq.model.LiveTypeEntity;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.model.MyCareEntity;
import com.mitario.gxgq.model.MyCommentEntity;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.model.MyKojiListEntity;
import com.mitario.gxgq.model.MyLiveEntity;
import com.mitario.gxgq.model.MyMsgEntity;
import com.mitario.gxgq.model.MyShopCarEntity;
import com.mitario.gxgq.model.MyStudentEntity;
import com.mitario.gxgq.model.MyWalletDetailEntity;
import com.mitario.gxgq.model.MyWorkEntity;
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.model.OrderListEntity;
import com.mitario.gxgq.model.OrganizationDeailEntity;
import com.mitario.gxgq.model.OwnerPianoEntity;
import com.mitario.gxgq.model.PianoOwnerEntity;
import com.mitario.gxgq.model.PianoUseRecordEntity;
import com.mitario.gxgq.model.PublicArticleEntity;
import com.mitario.gxgq.model.RechargePackageEntity;
import com.mitario.gxgq.model.RoleMoneyEntity;
import com.mitario.gxgq.model.ShareEntity;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.model.ShopCommentEntity;
import com.mitario.gxgq.model.ShopDetailEntity;
import com.mitario.gxgq.model.TeachingPlanListEntity;
import com.mitario.gxgq.model.UserBaseInfoEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.model.live.GiftEntity;
import com.mitario.gxgq.model.live.GiftSuccessEntitiy;
import com.mitario.gxgq.model.live.LiveIUrlEntity;
import com.mitario.gxgq.model.student.MyStudyEntity;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;
import com.mitario.gxgq.utils.RxUtil.PageEntity;

import io.reactivex.Observable;

import java.util.LinkedList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations at runtime. The paths have no leading
 * slash, so each is resolved relative to the base URL given to the Retrofit builder.
 */
public interface Api {
    @FormUrlEncoded
    @POST("index.php/app/yymember/teacher_rz")
    Observable<CommonNoData> teacherRz(@FieldMap ParamsMap map);

    /**
     * Most paths end in .html while teacher_rz, release_class, teacher_info and a few others do
     * not; the string is sent exactly as written, so the suffix has to be kept per endpoint.
     */
    @FormUrlEncoded
    @POST("index.php/app/yyapp/user_zl.html")
    Observable<Common<UserBaseInfoEntity>> getUserBaseInfo(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yyapp/band_wx.html")
    Observable<CommonNoData> bandWx(@FieldMap ParamsMap map);

    @POST("index.php/app/yyapp/app_share.html")
    Observable<Common<ShareEntity>> appShare();
    /**
     * 用户资料
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/update_member_info.html")
    Observable<Common<UserEntity>> updateMemberInfo(@Field("head_img") String head_img, @Field("username") String username);

    @FormUrlEncoded
    @POST("index.php/app/yymember/add_bank_card.html")
    Observable<CommonNoData> myAddBank(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/del_member_bank.html")
    Observable<CommonNoData> delBank(@FieldMap ParamsMap map);

    /**
     * The whole list arrives at once as a plain List rather than a PageEntity, so no paging
     * arguments exist for it.
     */
    @POST("index.php/app/yymember/member_bank_list.html")
    Observable<Common<List<BankEntity>>> myBankCardList();

    /**
     * Paged replies wrap a PageEntity in Common; any page selection has to travel as entries
     * inside the map, since there is no dedicated parameter.
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/my_lives.html")
    Observable<Common<PageEntity<MyLiveEntity>>> myLiveList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/homework_list.html")
    Observable<Common<PageEntity<MyWorkEntity>>> homeworkList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/del_homework.html")
    Observable<Common<String>> delHomework(@Field("key_id") String key_id);

    @FormUrlEncoded
    @POST("index.php/app/yymember/del_comment.html")
    Observable<Common<String>> delComment(@Field("key_id") String key_id);

    @FormUrlEncoded
    @POST("index.php/app/yymember/del_plan.html")
    Observable<Common<String>> delPlan(@Field("key_id") String key_id);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/up_shop_car_num.html")
    Observable<CommonNoData> upShopCarNum(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/address_list.html")
    Observable<Common<List<MyAddressListEntity>>> myAddressList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/my_goods.html")
    Observable<Common<PageEntity<MyGoodsEntity>>> getMyGoods(@FieldMap ParamsMap map);

    /**
     * Sends key_id and uid in the URL query string of the POST and decodes into the raw Common
     * type, so its data is untyped. delAddress posts to the same path with form fields instead.
     */
    @POST("index.php/app/yymember/del_address.html")
    Observable<Common> deleteAddress(@Query("key_id") String key_id, @Query("uid") String userId);

    @FormUrlEncoded
    @POST("index.php/app/yymember/tx_money.html")
    Observable<Common<RoleMoneyEntity>> getMoney(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/apply_tx.html")
    Observable<CommonNoData> putMoney(@FieldMap ParamsMap map);

    /**
     * applyLive and careatShopOrder both decode an OrderEntity, so the same reply model serves
     * both order-creating calls.
     */
    @FormUrlEncoded
    @POST("index.php/app/yylives/apply_live.html")
    Observable<Common<OrderEntity>> applyLive(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/careat_order.html")
    Observable<Common<OrderEntity>> careatShopOrder(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/zj_list.html")
    Observable<Common<PageEntity<MyWalletDetailEntity>>> zjList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/add_address.html")
    Observable<CommonNoData> addAddress(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/update_address.html")
    Observable<CommonNoData> updateAddress(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/goods_list.html")
    Observable<Common<PageEntity<ChildrenShopEntity>>> getGoodsList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yyapp/add_jb.html")
    Observable<CommonNoData> addJb(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/institutions_list.html")
    Observable<Common<PageEntity<ChildrenShopEntity>>> getJGList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yycurrency/listarea.html")
    Observable<Common<List<AreaEntity>>> getListArea(@FieldMap ParamsMap map);

    @POST("index.php/app/yycurrency/courier_list.html")
    Observable<Common<List<ExpressEntity>>> getExpressList();

    /**
     * Shares its path with goodsPay. This variant sends a form body and declares its reply as a
     * page of ShopCommentEntity, while goodsPay sends type, order_sn, pay_pwd and uid as query
     * parameters and uses raw Common.
     */
    @FormUrlEncoded
    @POST("index.php/app/yygoods/pay_goods_order.html")
    Observable<Common<PageEntity<ShopCommentEntity>>> payShopgoodsOrder(@FieldMap ParamsMap map);

    @POST("index.php/app/yygoods/pay_goods_order.html")
    Observable<Common> goodsPay(@Query("type") String type, @Query("order_sn") String order_sn, @Query("pay_pwd") String pay_pwd, @Query("uid") String uid);

    @POST("index.php/app/yygoods/cz_tk.html")
    Observable<CommonNoData> czTk(@Query("key_id") String key_id, @Query("type") String type, @Query("content") String content);

    @POST("index.php/app/yygoods/qr_sh.html")
    Observable<CommonNoData> confirmOrder(@Query("key_id") String key_id);

    @POST("index.php/app/yygoods/cancel_order.html")
    Observable<CommonNoData> cancelOrder(@Query("key_id") String key_id);

    @POST("index.php/app/yygoods/del_order.html")
    Observable<CommonNoData> deleteOrder(@Query("key_id") String key_id, @Query("type") String type);

    /**
     * Unlike most write calls, the reply carries a String payload in Common instead of
     * CommonNoData.
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/recharge_money.html")
    Observable<Common<String>> rechargeMoney(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/update_music.html")
    Observable<CommonNoData> uploadKoji(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yycontent/my_music_list.html")
    Observable<Common<PageEntity<MyKojiListEntity>>> myKojiList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/my_comment.html")
    Observable<Common<PageEntity<MyCommentEntity>>> myCommentList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/my_look.html")
    Observable<Common<PageEntity<MyCareEntity>>> myCareList(@FieldMap ParamsMap map);

    /**
     * Same path as deleteAddress above, but the arguments go in the form body and the reply is
     * CommonNoData.
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/del_address.html")
    Observable<CommonNoData> delAddress(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yycontent/msg_list.html")
    Observable<Common<PageEntity<MyMsgEntity>>> myMsgList(@FieldMap ParamsMap map);

    @POST("index.php/app/yymember/recharge_package.html")
    Observable<Common<List<RechargePackageEntity>>> getRechargePackages();

    /**
     * lookCz and cancelCare hit the same path with the same three names. This one posts them as
     * form fields and returns raw Common; cancelCare puts them in the query string and expects
     * CommonNoData.
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/look_cz.html")
    Observable<Common> lookCz(@Field("type") String type, @Field("look_id") String look_id, @Field("look_type") String look_type);
    @POST("index.php/app/yymember/look_cz.html")
    Observable<CommonNoData> cancelCare(@Query("type") String type, @Query("look_id") String look_id, @Query("look_type") String look_type);


    /**
     * Path without the .html suffix, as with teacher_info, user_time_list, teacher_time_list and
     * live_type_list.
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/release_class")
    Observable<CommonNoData> releaseClass(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/teacher_info")
    Observable<Common<GetTeacherEntity>> getTeacherInfo(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yykc/get_offer.html")
    Observable<CommonNoData> get_offer(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/student_plan_list.html")
    Observable<Common<PageEntity<TeachingPlanListEntity>>> studentPlanList(@FieldMap ParamsMap map);

    /**
     * Takes no arguments and returns the full list of HomeTJEntity from home_tj.
     */
    @POST("index.php/app/yycontent/home_tj.html")
    Observable<Common<List<HomeTJEntity>>> getTeacher();

    /**
     * Both uid and the free-text content are URL-encoded into the query string, so the content
     * length counts toward the URL length.
     */
    @POST("index.php/app/yyapp/feed_back.html")
    Observable<Common> feedBack(@Query("uid") String uid, @Query("content") String content);

    @POST("index.php/app/yyapp/live_time.html")
    Observable<Common<List<UserWeekEntity>>> liveTime();


    /**
     * getUserTimeList and getTeacherTimeList both decode a list of UserWeekEntity, so one model
     * serves both time lists.
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/user_time_list")
    Observable<Common<List<UserWeekEntity>>> getUserTimeList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yykc/teacher_time_list")
    Observable<Common<List<UserWeekEntity>>> getTeacherTimeList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yylives/live_type_list")
    Observable<Common<List<LiveTypeEntity>>> liveTypeList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yylives/live_class_list.html")
    Observable<Common<PageEntity<LiveArt1Entity>>> liveClassList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yylives/live_show_list.html")
    Observable<Common<PageEntity<LiveArt2Entity>>> liveShowList(@FieldMap ParamsMap map);

    /**
     * searchLiveClass and searchLiveShow post to the same path. The reply is decoded as
     * LiveArt1Entity pages here and as LiveArt2Entity pages below, so the caller chooses the model
     * by which method it calls.
     */
    @FormUrlEncoded
    @POST("index.php/app/yylives/search_live.html")
    Observable<Common<PageEntity<LiveArt1Entity>>> searchLiveClass(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yylives/search_live.html")
    Observable<Common<PageEntity<LiveArt2Entity>>> searchLiveShow(@FieldMap ParamsMap map);


    /**
     * 直播间-礼物列表
     */
    @GET("index.php/app/yylives/gift_list.html")
    Observable<Common<List<GiftEntity>>> getGiftList(@Query("pageSize") String page);

    /**
     * A GET with key_id in the query string. startLive and lookLive both decode a LiveIUrlEntity.
     */
    @GET("index.php/app/yylives/start_live.html")
    Observable<Common<LiveIUrlEntity>> startLive(@Query("key_id") String pId);

    @GET("index.php/app/yylives/look_live.html")
    Observable<Common<LiveIUrlEntity>> lookLive(@Query("key_id") String liveId);

    /**
     * The converter is asked to produce a LinkedList of TCSimpleUserInfo, a type from the rtmp
     * package, rather than a model from this app.
     */
    @GET("index.php/app/yylives/look_user_list.html")
    Observable<Common<LinkedList<TCSimpleUserInfo>>> lookUserList(@Query("key_id") String key_id);

    /**
     * stopLive sends a form map, while cancelLive below sends only key_id in the query string.
     */
    @FormUrlEncoded
    @POST("index.php/app/yylives/over_live.html")
    Observable<CommonNoData> stopLive(@FieldMap ParamsMap map);

    @POST("index.php/app/yylives/cancel_live.html")
    Observable<CommonNoData> cancelLive(@Query("key_id") String key_id);

    /**
     * Three named form fields; any argument passed as null is omitted from the body.
     */
    @FormUrlEncoded
    @POST("index.php/app/yylives/give_gift.html")
    Observable<Common<GiftSuccessEntitiy>> giveGift(@Field("key_id") String key_id, @Field("live_user_id") String live_user_id,@Field("lid") String lid);

    @POST("index.php/app/yykc/cancel_class.html")
    Observable<CommonNoData> cancelClass(@Query("key_id") String key_id);

    /**
     * These order actions all take key_id plus text values as query parameters on a POST and
     * return CommonNoData.
     */
    @POST("index.php/app/yygoods/goods_order_jr.html")
    Observable<CommonNoData> applyIntervention(@Query("key_id") String key_id,@Query("content") String content,@Query("mobile") String mobile);

    @POST("index.php/app/yygoods/goods_order_fh.html")
    Observable<CommonNoData> goodsOrderFh(@Query("key_id") String key_id,@Query("wl_name") String wl_name,@Query("wl_number") String wl_number);

    @POST("index.php/app/yygoods/goods_order_comment.html")
    Observable<CommonNoData> goodsOrderComment(@Query("key_id") String key_id,@Query("number") String number,@Query("content") String content);

    @POST("index.php/app/yygoods/tk_goods_order.html")
    Observable<CommonNoData> returnBack(@Query("key_id") String key_id,@Query("content") String content);

    /**
     * The only method whose reply is not wrapped in Common or CommonNoData: ExpressInfoEntity is
     * decoded straight from the body.
     */
    @FormUrlEncoded
    @POST("index.php/app/yycurrency/courier_information.html")
    Observable<ExpressInfoEntity> getExpress(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygx/cancel_piano_order.html")
    Observable<CommonNoData> cancelPianoOrder(@Field("key_id") String key_id);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/points_dh.html")
    Observable<CommonNoData> pointsDh(@FieldMap ParamsMap map);

    /**
     * Returns a plain list of MyGoodsEntity, whereas getMyGoods returns the same type paged.
     */
    @FormUrlEncoded
    @POST("index.php/app/yygoods/shop_goods.html")
    Observable<Common<List<MyGoodsEntity>>> getStoreShopList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/add_shop_car.html")
    Observable<CommonNoData> addShopCar(@FieldMap ParamsMap map);

    /**
     * Decodes a single MyShopCarEntity rather than a list.
     */
    @FormUrlEncoded
    @POST("index.php/app/yygoods/car_list.html")
    Observable<Common<MyShopCarEntity>>getCarList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/del_car_goods.html")
    Observable<CommonNoData>delCarGoods(@FieldMap ParamsMap map);

    /**
     * Single key_id form field; the reply is one OrganizationDeailEntity.
     */
    @FormUrlEncoded
    @POST("index.php/app/yygoods/institutions_info.html")
    Observable<Common<OrganizationDeailEntity>>getInstitutionsDeail(@Field("key_id") String key_id);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/goods_type.html")
    Observable<Common<List<ShopClassifyEntity>>> getGoodsType(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/goods_comment.html")
    Observable<Common<PageEntity<ShopCommentEntity>>>getGoodCommentList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/goods_info.html")
    Observable<Common<ShopDetailEntity>>getShopDeail(@Field("key_id") String id);

    @FormUrlEncoded
    @POST("index.php/app/yymember/music_operation.html")
    Observable<CommonNoData> musicOperation(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yymember/my_study_list.html")
    Observable<Common<PageEntity<MyStudentEntity>>> myStudyList(@FieldMap ParamsMap map);

    /**
     * Differs from myStudyList only in path and reply model: MyStudyEntity here, MyStudentEntity
     * there.
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/my_study_list2.html")
    Observable<Common<PageEntity<MyStudyEntity>>> myStudyListStudent(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygx/my_piano_list.html")
    Observable<Common<PageEntity<PianoUseRecordEntity>>> pianoUseRecord(@FieldMap ParamsMap map);


    /**
     * Pages of OwnerPianoEntity, while the two methods below decode PianoOwnerEntity.
     */
    @FormUrlEncoded
    @POST("index.php/app/yygx/my_release_piano.html")
    Observable<Common<PageEntity<OwnerPianoEntity>>> myPpiano(@FieldMap ParamsMap map);

    /**
     * myPpianoList2 and myPianoList are declared identically, so either one issues the same
     * request and decodes the same type.
     */
    @FormUrlEncoded
    @POST("index.php/app/yygx/my_piano_list2.html")
    Observable<Common<PageEntity<PianoOwnerEntity>>> myPpianoList2(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygx/my_piano_list2.html")
    Observable<Common<PageEntity<PianoOwnerEntity>>> myPianoList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yykc/qd_cz.html")
    Observable<CommonNoData> qd_cz(@FieldMap ParamsMap map);

    /**
     * Paged OrderListEntity from the member order_list path.
     */
    @FormUrlEncoded
    @POST("index.php/app/yymember/order_list.html")
    Observable<Common<PageEntity<OrderListEntity>>> orderList(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygoods/edit_jg.html")
    Observable<CommonNoData> institutionRz(@FieldMap ParamsMap map);

    /**
     * Decodes one PublicArticleEntity, not a page.
     */
    @FormUrlEncoded
    @POST("index.php/app/yycontent/public_article.html")
    Observable<Common<PublicArticleEntity>> getPublicArticle(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yygx/delete_piano.html")
    Observable<CommonNoData> delPiano(@FieldMap ParamsMap map);

    @FormUrlEncoded
    @POST("index.php/app/yycontent/question_list.html")
    Observable<Common<PageEntity<AnswerQuestionEntity>>> questionList(@FieldMap ParamsMap map);

    /**
     * Form-map delete returning CommonNoData, like delPiano above.
     */
    @FormUrlEncoded
    @POST("index.php/app/yycontent/del_msg.html")
    Observable<CommonNoData> delMymsg(@FieldMap ParamsMap map);
}
