/*
 * Describes an event by an int type, usually one of the CALL_ constants below, with an optional
 * message, one data object or an array of data objects. The constructor chosen by Java overload
 * rules decides which field is filled. getData returns the single object cast to the caller's
 * type, and getDatas returns a fresh list copy of the array.
 */
package com.mitario.gxgq.event;

import java.util.ArrayList;
import java.util.List;

public class MyEventEntity {
    private int requestCode;
    /**
     * Set by every constructor; requestCode is not, so it stays 0 until setRequestCode is called.
     */
    private int type;//类型

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Unchecked cast: the type comes from the assignment at the call site, so a mismatch throws
     * ClassCastException there, not here.
     */
    public <T> T getData() {
        return (T) data;
    }

    private String msg;//备注
    private Object data;//数据
    private Object[] datas;//数据

    /**
     * Builds a new list on each call, so changes to it do not reach the stored array; it reads
     * only the varargs array, never data.
     */
    public List getDatas() {
        List list = new ArrayList<>();
        for (int i = 0; i < datas.length; i++) {
            list.add(datas[i]);
        }
        return list;
    }

    public MyEventEntity(int type) {
        this.type = type;
    }

    /**
     * A null second argument picks this constructor, because String is more specific than Object
     * and varargs are tried last; so new MyEventEntity(1, null) sets msg.
     */
    public MyEventEntity(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    /**
     * A single argument that is not a String, such as an Integer, lands here in data rather than
     * in datas.
     */
    public MyEventEntity(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Reached with two or more extra arguments or an explicit Object array; new MyEventEntity(5,
     * a, b) stores both a and b in datas.
     */
    public MyEventEntity(int type, Object... datas) {
        this.type = type;
        this.datas = datas;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public static final int CALL_Refresh = 111;//刷新
    public static final int CALL_Expres = 226;//选择物流公司
    public static final int CALL_FINISH = 110;//关闭页面
    public static final int CALL_FINISH_Search = 112;//关闭搜索页面
    public static final int CALL_FINISH_ShowSearch = 113;//显示搜索页面
    public static final int CALL_MainActivity_CurrentItem_My = 114;//MainActivity 切换到 我的
    public static final int CALL_MainActivity_CurrentItem_Home = 115;//MainActivity 切换到 首页
    public static final int CALL_Refresh_Location = 200;//刷新地理位置
    public static final int CALL_Select_CourseEntity = 201;//选择购买类型
    public static final int CALL_FINISH_BY_TeacherEnroll = 202;//周边老师：关闭对应类型声明页面
    public static final int CALL_Update_UserInfo = 203;//刷新用户信息
    public static final int CALL_Move_Map_Location = 204;//地图：移动到位置
    public static final int CALL_Select_PublishPiano_Time = 205;//选择钢琴调音时间
    public static final int CALL_Select_PublishPiano_Address = 206;//选择钢琴定位
    public static final int CALL_Select_MakePiano_Time = 207;//选择组队演奏时间间隔
    public static final int CALL_FINISH_BY_MakePiano = 208;//组队演奏：关闭对应类型声明页面
    public static final int CALL_Select_EducationEntity = 209;//选择教育
    public static final int CALL_Select_WorkTimeEntity = 210;//选择开工时间
    public static final int CALL_Select_ShopClassifyEntity = 211;//选择商家分类
    public static final int CALL_Select_Address_AreaEntity = 212;//选择地址省市代码
    public static final int CALL_Select_Address_Default= 213;//选择地址刷新默认地址
    public static final int CALL_Select_Address_Delete= 214;//选择地址刷新删除地址
    public static final int CALL_Select_Address = 215;//选择地址
    public static final int CALL_Refresh_My_Shop_Car_ListDate_Static = 216;//我的购物车刷新静态
    public static final int CALL_Refresh_My_Shop_Car_ListDate_New = 217;//我的购物车刷新数据
    public static final int CALL_FINISH_BY_PayShopOrder = 218;//支付成功,关闭对应页面
    public static final int CALL_Refresh_Shop_List_Type_Sort = 219;//商家列表筛选
    public static final int CALL_Refresh_Message_ContentList_Static = 220;//刷新消息正文列表静态
    public static final int CALL_Refresh_Message_ContentList_New = 221;//刷新消息正文列表更新
    public static final int CALL_Select_ShopManagerList_ClassifyEntity = 222;//选择商铺管理商品分类
    public static final int CALL_Select_Bank_Delete = 223;//选择银行卡刷新删除银行卡
    public static final int CALL_WalletPay_Details = 224;//刷新支付明细
    public static final int CALL_Refresh_OrderList1Fragment_New = 225;//刷新订单列表
    public static final int CALL_Refresh_OrderList2Fragment_New = 226;//刷新订单列表
    public static final int CALL_Register_Go_Login_Action = 227;//注册成功，去登录
    public static final int CALL_FINISH_BY_PayLiveOrder = 228;//支付成功,关闭对应页面
    public static final int CALL_PerformClick_ChildrenShopFragment_IntegralStore = 229;//首页点击积分兑换
    public static final int CALL_Select_City_Location = 230;//选择城市定位
    public static final int CALL_Login_Out = 231;//退出登录
    public static final int CALL_Piano_Delete = 232;//钢琴列表删除刷新
}
