package com.zalravo.comm.pluginserver;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalravo.comm.pluginserver.bean.SelectNavigationData;

/**
 * @Describe 主模块对外接口
 */
public abstract class AMainServer extends BaseServer {

    /**
     * Registry key passed to BaseServer.getPluginServer to look up the implementation of this
     * interface.
     */
    private static final String MAIN_SERVER = "com.zalravo.MainPluginServer";

    /**
     * The cast fails with ClassCastException if the key maps to a server that doesn't extend
     * AMainServer. A null lookup result is returned as null.
     */
    public static AMainServer getPluginServer() {
        return (AMainServer) BaseServer.getPluginServer(MAIN_SERVER);
    }

    /**
     * Menu codes accepted by changeMenu, numbered 1 to 5. Keep them distinct, since callers pass
     * the raw int.
     */
    public static final int MENU_MAIN = 1;//首页
    public static final int MENU_WAYBILL = 2;//全部
    /**
     * MENU_ORDER and MENU_WIDSON are separate codes. Code 3 and code 4 must not be swapped.
     */
    public static final int MENU_ORDER = 3;//货源
    public static final int MENU_WIDSON = 4;//西安订单
    /**
     * There is no code 0. Any value outside 1 to 5 is left to the implementation of changeMenu.
     */
    public static final int MENU_USER = 5;//我的

    /**
     * 跳转到首页
     *
     * @param context
     */
    public abstract void jumpToHome(Context context);

    /**
     * 跳转到西安货源市场订单
     *
     * @param context
     */
    public abstract void jumpToOrder(Context context);

    /**
     * 显示线服电话
     *
     * @param activity
     */
    public abstract void showLineServerPhone(FragmentActivity activity);

    /**
     * 打开登录Activity
     *
     * @param context
     */
    @Override
    public abstract void openLogin(Context context);

    /**
     * 打开注册界面
     *
     * @param context
     */
    public abstract void openRegister(Context context);


    /**
     * 用户认证
     *
     * @param context
     */
    @Override
    public abstract void userAuthent(Context context);

    /**
     * 打开线服中心
     *
     * @param context
     */
    public abstract void openLineServer(Context context);

    /***
     * 打开扫一扫
     */
    public abstract void openScanActivity(Context context);

    /**
     * 跳转到拉新页面
     */
    public abstract void jumpTrainActivity(Context context);

    /**
     * 活体检测并修改刷新信息
     *
     * @param context
     */
    public abstract void liveAuto(Context context, ILiveAutoListenter  iLiveAutoListenter);

    /**
     * 活体检测监听器
     */
    public interface ILiveAutoListenter {
        /**
         * 活体检测成功
         */
        void onAutoSuccess();
    }


    /**
     * 分享APP
     *
     * @param context
     * @param pic     图片
     * @param url     地址
     */
    public abstract void jumpShareDialog(Context context, String pic, String url);

    /**
     * 隐藏短信分享(西安分享)
     *
     * @param context
     * @param pic
     * @param url
     */
    public abstract void jumpShareDialogHideMsg(Context context, String pic, String url);

    /**
     * 隐藏短信分享(内陆分享)
     *
     * @param context
     * @param pic
     * @param url
     */
    public abstract void jumpShareDialogHideMsgImage(Context context, String pic, String url);


    /**
     * 跳转路线定位
     *
     * @param mContext
     * @param fromLocation
     * @param toLocation
     */
    public abstract void jumpRouteLine(Context mContext, String fromLocation, String toLocation);


    /**
     * 时效评价
     *
     * @param context
     * @param waybillCode
     */
    public abstract void jumpEvaluate(Context context, String waybillCode);

    /**
     * 查看评价详情
     *
     * @param context
     * @param waybillCode
     */
    public abstract void jumpEvaluateDetails(Context context, String waybillCode);

    /**
     * 选择地图
     *
     * @param activity
     * @param bind
     */
    public abstract void selectNavigationTypePop(Activity activity, SelectNavigationData bind);

    /**
     * 更新位置
     */
    public abstract void updateLocation();

    /**
     * 打开运单异常列表
     *
     * @param context
     */
    public abstract void openWaybillExceptionActivity(Context context);

    /***
     * 运输证明信息提交页
     */
    public abstract void openWaybillProveInfoSubmitActivity(Activity context, String waybillCode,
                                                            int requestCode);

    /**
     * 打开在途运单界面
     *
     * @param fragment
     * @param code
     */
    public abstract void jumpOnTracking(Context fragment, String code);

    /**
     * 添加新司机
     * @param context
     */
    public abstract void jumpAddDriver(Context context);

    /**
     * 朗读文本
     * @param text
     */
    public  abstract void readText(String text);

    /**
     * 跳转到消息中心 (里面的fragment 是SupportFragment(兼容包))
     * @param fragment
     */
    public abstract void jumpMessageMain(Fragment fragment, int requestCode);


    /**
     * 跳转到消息中心 Activity (activity)
     * @param activity
     */
    public abstract void jumpMessageMain(Activity activity);

    /**
     * 切换页面
     * @param context
     * @param code 具体看类的常量
     */
    public  abstract  void changeMenu(Context context ,int code);
}
