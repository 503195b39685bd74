/*
 * Builds the full request addresses that the app's presenters post to. Each one is a public static
 * string made by appending a route path to one shared prefix. The prefix is the host from
 * XMeatUrl.getHostUrl() followed by index.php/app/, and it is computed once when the class is
 * first loaded. Callers read fields such as ABOUTAS_URL directly and pass them to the HTTP helper,
 * as AboutUsPresenter does. Every value is fixed when the class is initialized, so a later change
 * to the host is not picked up by fields that are already built.
 */
package com.mitario.gxgq.net;

import com.elvatra.mvpframework.XMeatUrl;

/**
 * Holds no instance state. Every member is static, so code uses the class through its fields
 * without creating an instance.
 */
public class BaseUrl {
     /**
      * This must stay above all the other fields. Static initializers run in textual order, so a
      * field declared before this one would read it as null and get a string starting with "null".
      * No slash is added between the host and "index.php/app/", so the result depends on how the
      * host string ends: for a host value H, LOGIN_URL becomes H + "index.php/app/yyapp/login".
      * The field is private and is only read while the class initializes, so reassigning it later
      * would change none of the public fields.
      */
     private static String BASE_URL = XMeatUrl.getHostUrl() + "index.php/app/";
    //登录
    public static String LOGIN_URL = BASE_URL + "yyapp/login";
    //第三方登录
    public static String THREE_LOGIN = BASE_URL + "yyapp/three_login.html";
    //获取验证码
    public static String REGISTER_CODE_URL = BASE_URL + "yyapp/getregisterCode";
    //获取注册随机码
    public static String REGISTER_CODE_Rand = BASE_URL + "yyapp/getRandStr";
    //注册
    public static String REGISTER_URL = BASE_URL + "yyapp/register";
    //忘记密码
    public static String FORGET_URL = BASE_URL + "yyapp/forgetpassword";
    //关于我们
    public static String ABOUTAS_URL = BASE_URL + "yycurrency/getabout";
    //首页轮播图
    public static String BANNER_URL = BASE_URL + "yyapp/frist_adv";
    //首页底部图
    public static String BOTTOMBANNERGG_URL = BASE_URL + "yyapp/adv_frist2";
    //修改密码
    public static String CHANGEPWD_URL = BASE_URL + "yyapp/changepassword";
    //设置支付密码
    public static String SETPAYPASS_URL = BASE_URL + "yymember/set_paypass";
    //修改支付密码
    public static String UP_PAYPWD=BASE_URL+"yymember/up_paypwd.html";
    //绑定电话
    public static String BANDPHONE_URL = BASE_URL + "yymember/bind_mobile";

    /**
     * Like every route here, these paths are appended to BASE_URL exactly as written, including
     * the .html suffix. Editing a path string changes the exact request path that is sent.
     */
    public static String ADD_ALIPAY= BASE_URL+"yymember/add_alipay.html";
    public static String BIND_MOBILE2= BASE_URL+"yymember/bind_mobile2.html";
    public static String BIND_MOBILE3= BASE_URL+"yymember/bind_mobile3.html";
    public static String CHECK_MOBILE_CODE= BASE_URL+"yymember/check_mobile_code.html";
    /**
     * These fields are public and not final, so other code could reassign them. That would
     * redirect every later request that reads the field, for the rest of the process.
     */
    public static String FORGET_PAYPWD= BASE_URL+"yymember/forget_paypwd.html";

    //空闲时间消息列表
    public static String TIME_URL = BASE_URL + "yykc/teacher_time_list";
    //空闲时间发布
    public static String PUBLISH_TIME_URL = BASE_URL + "yyapp/live_time.html";
    //教学科目获取
    public static String SUBJECT_URL = BASE_URL + "yykc/class_type_list";
    //教授等级获取
    public static String RANK_URL = BASE_URL + "yykc/class_level_list";
    //老师列表
    public static String TEACHER_LIST_URL = BASE_URL + "yykc/class_teacher_list";

    //学历列表
    public static String EDUCATION_LIST_URL = BASE_URL + "yyapp/xl_list";
    //工作年限列表
    public static String WORKTIME_LIST_URL = BASE_URL + "yyapp/nx_list";
    //上传文件
    public static String UPLOADFILE_URL = BASE_URL + "yyapp/uploadfile";

    //上传学员认证身份信息
    public static String STUDENTUPDATE_URL = BASE_URL + "yymember/student_rz";
    //我的信息
    public static String STUDENTINFO_URL = BASE_URL + "yymember/student_info";
    /*老师个人信息*/
    public static String GETMEINFO_URL = BASE_URL + "yymember/showmember";
    /*主播信息*/
    public static String GETZB_URL=BASE_URL+"yymember/zb_information";
    //主播认证
    public static String ZB_RZ=BASE_URL+"yymember/zhubo_rz.html";
    //曲艺团队认证
    public static String QZ_RZ=BASE_URL+"yymember/qz_rz.html";

    /*老师详情*/
    public static String PUBLISH_TEACHERINFO_URL = BASE_URL + "yymember/teacher_xq2.html";
    /*老师详情关注与取消关注*/
    public static String TEACHERINFO_FOLLOW_URL = BASE_URL + "yymember/teacher_detail.html";
    /*老师详情*/
    public static String TEACHERINFO_URL = BASE_URL + "yykc/teacher_xq";
    /*老师关注取消,获取添加关注列表*/
    public static String FOLLOW_URL = BASE_URL + "yymember/look_cz";
    /**
     * 老师认证
     */
    public static String TEACHER_RZ_URL = BASE_URL + "yymember/teacher_rz";
    /*发起直播*/
    public static String PUBLISH_LIVE_URL = BASE_URL + "yylives/create_live.html";

    /*曲坛团队信息*/
    public static String QZ_INFO=BASE_URL+"yymember/qz_info.html";

    // -----课程选购------
    /*课程筛选分类*/
    public static String CLASSPACKAGE_URL = BASE_URL + "yykc/class_package";
    /*生成订单*/
    public static String GETORDER_URL = BASE_URL + "yykc/apply_class";
    /*支付订单*/
    public static String PAYORDER_URL = BASE_URL + "yykc/pay_class";
    /*我的学员*/
    public static String MYSTUDENTLIST_URL = BASE_URL + "yymember/my_study_list.html";
    /*更新我的个人信息*/
    public static String UPDATE_MEMBER_INFO_URL = BASE_URL + "yymember/update_member_info";
    //歌曲列表
    public static String MUSIC_LIST_URL = BASE_URL + "yycontent/music_list";

    //老师信息
    public static String TEACHER_INFO_URL = BASE_URL + "yymember/teacher_info";

    //老师的课评论列表
    public static String TEACHER_COMM_URL = BASE_URL + "yycontent/teacher_comment_list";
    //机构的课评论列表
    public static String INSTITUTION_COMM_URL = BASE_URL + "yygoods/jg_comment_list.html";
    /*我的课程列表*/
    public static String RELEASE_CLASS_URL = BASE_URL + "yymember/release_class";

    /*学员评论课程*/
    public static String STUDENT_CLASS_COMMENT_URL = BASE_URL + "yykc/student_class_comment";

    /*机构店铺评价*/
    public static String SHOP_COMMENT_URL = BASE_URL + "yygoods/evaluation_jg";

    /*琴行评论*/
    public static String COMMENT_PIANO=BASE_URL+"yygx/comment_piano.html";

    /*老师授课列表*/
    public static String PALY_PLAN_URL = BASE_URL + "yymember/paly_plan";

    //老师评价课程
    public static String TEACHER_COMMENT_CLASS_URL = BASE_URL + "yykc/teacher_comment_class";
    //布置作业
    public static String CREATE_HOMEWORK_URL = BASE_URL + "yykc/create_homework";
    //获取用户空闲时间列表
    public static String USER_TIME_LIST_URL = BASE_URL + "yymember/user_time_list";
    //获取用户空闲时间列表多条
    public static String USER_TIME_LISTS_URL = BASE_URL + "yymember/user_time_lists";
    //发布课程
    public static String PUBLISH_CLASS_URL = BASE_URL + "yykc/publish_class";
    //获取商品类型
    public static String GOODS_TYPE_URL = BASE_URL + "yygoods/goods_type";
    //获取商品广告
    public static String GOODS_ADV_URL = BASE_URL + "yygoods/goods_adv";
    //琴列表
    public static String PIANO_LIST_URL = BASE_URL + "yygx/piano_list";

    //新闻列表
    public static String NEWS_LIST = BASE_URL + "yyapp/news_list.html";
    //搜索老师
    public static String SEARCH_TEAHCER = BASE_URL + "yykc/search_teahcer.html";
    /*发布琴信息的地址*/
    public static String CREATE_GX = BASE_URL + "yygx/create_gx.html";
    //琴详细信息
    public static String PIANO_INFO = BASE_URL + "yygx/piano_info.html";
    //琴评论
    public static String PIANO_COMMENT = BASE_URL + "yygx/piano_comment.html";
    //琴时间列表
    public static String PIANO_TIME_LIST = BASE_URL + "yygx/piano_time_list.html";
    //预约琴
    public static String APPOINTMENT_PIANO = BASE_URL + "yygx/appointment_piano.html";
    //下琴订单支付
    public static String PAY_PIANO_ORDER = BASE_URL + "yygx/pay_piano_order.html";

    //商店信息
    public static String SHOP_INFO = BASE_URL + "yymember/shop_info.html";
    //商店实名认证
    public static String SHOP_RZ = BASE_URL + "yymember/shop_rz.html";
    //机构信息
    public static String INSTITUTION_INFO = BASE_URL + "yygoods/institutions_info.html";
    //添加商品
    public static String ADD_GOODS = BASE_URL + "yygoods/add_goods.html";
    //删除商品
    public static String DEL_GOODS = BASE_URL + "yygoods/del_goods.html";
    //商品购买
    public static String PAY_GOODS_ORDER = BASE_URL + "yygoods/pay_goods_order.html";

    //直播课程列表
    public static String LIVE_CLASS_LIST = BASE_URL + "yylives/live_class_list.html";
    //直播秀场列表
    public static String LIVE_SHOW_LIST = BASE_URL + "yylives/live_show_list.html";
    //直播类型列表
    public static String LIVE_TYPE_LIST_URL = BASE_URL + "yylives/live_type_list";
    //充值
    public static String RECHARGE_MONEY = BASE_URL + "yymember/recharge_money.html";
    //直播支付订单
    public static String PAY_LIVE_ORDER = BASE_URL + "yylives/pay_live_order.html";

    /*统计首页信息数量*/
    public static String COUNT_MSG = BASE_URL + "yyapp/count_msg.html";

    /*用户优惠券列表*/
    public static String COUPONS_URL=BASE_URL+"yymember/member_coupons.html";



}
