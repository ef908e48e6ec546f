package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Keep;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravator.xinhuasdk.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Description <Toast统一工具类><br>
 */
public class HToast {

    /**
     * Holds the last shown toast so the next one can cancel it, keeping at most one of these
     * toasts on screen.
     */
    private static Toast mLastToast;
    /**
     * Real notification service fetched by reflection; once set, the proxy step is skipped for the
     * rest of the process.
     */
    private static Object iNotificationManagerObj;
    private static Context mContext;
    private static int mBackgroundRadius = 0;
    //默认文字背景的颜色
    private static final String DEFAULT_BACKGROUND_COLOR = "#99000000";

    //注意调用
    public static void init(Context context) {
        // Every show method reads this context, so init must run before any of them.
        mContext = context;
        // The default corner radius, 25, is kept in dp; makeToast converts it to pixels.
        mBackgroundRadius = 25;
    }


    /**
     * 显示Toast
     *
     * @param msg 文本
     * @param duration 显示时长(Toast.LENGTH_SHORT/Toast.LENGTH_LONG)
     */
    public static void show(CharSequence msg, int duration) {
        //无icon
        makeToast(0, msg, duration, 0, mBackgroundRadius, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
    }


    /**
     * 显示Toast
     *
     * @param msg 文本
     * @param duration 显示时长(Toast.LENGTH_SHORT/Toast.LENGTH_LONG)
     * @param bgDpRadius 背景圆角
     * @param bgColor 背景颜色
     */
    public static void show(CharSequence msg, int duration, int bgDpRadius, int bgColor) {
        //无icon
        makeToast(0, msg, duration, 0, bgDpRadius, bgColor);
    }


    /**
     * 显示短时间的Toast
     *
     * @param msg 文本
     */
    public static void showShort(int msg) {
        // Resource id overloads resolve the text through the context from init.
        showShort(mContext.getText(msg));
    }


    /**
     * 显示短时间的Toast
     *
     * @param msg 文本
     */
    public static void showShort(CharSequence msg) {
        makeToast(0, msg, Toast.LENGTH_SHORT, 0, mBackgroundRadius, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
    }



    /**
     * 显示短时间的Toast
     *
     * @param msg 文本
     * @param bgDpRadius 背景圆角
     * @param bgColor 背景颜色
     */
    public static void showShort(CharSequence msg, int bgDpRadius, int bgColor) {
        makeToast(0, msg, Toast.LENGTH_SHORT, 0, bgDpRadius, bgColor);
    }



    /**
     * 显示长时间的Toast
     *
     * @param msg 文本
     */
    public static void showLong(int msg) {
        showLong(mContext.getText(msg));
    }


    /**
     * 显示长时间的Toast
     *
     * @param msg 文本
     */
    public static void showLong(CharSequence msg) {
        showLong(msg, mBackgroundRadius, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
    }


    /**
     * 显示长时间的Toast
     *
     * @param msg 文本
     * @param bgDpRadius 背景圆角
     * @param bgColor 背景颜色
     */
    public static void showLong(CharSequence msg, int bgDpRadius, int bgColor) {
        makeToast(0, msg, Toast.LENGTH_LONG, 0, bgDpRadius, bgColor);
    }



    /**
     * 显示指定位置短时间的Toast
     *
     * @param gravity 显示方式
     * @param msg 文本
     */
    public static void showInGravity(int gravity, int msg) {
        showInGravity(gravity, mContext.getText(msg));
    }


    /**
     * 显示指定位置短时间的Toast
     *
     * @param gravity 显示方式
     * @param msg 文本
     */
    public static void showInGravity(int gravity, CharSequence msg) {
        showInGravity(gravity, msg, mBackgroundRadius, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
    }



    public static void showInGravity(int gravity, CharSequence msg, int bgDpRadius, int bgColor) {
        makeToast(0, msg, Toast.LENGTH_SHORT, gravity, bgDpRadius, bgColor);
    }


    /**
     * 使用自定义布局显示Toast，布局第一个子View为图片，第二个子View为文本
     *
     * @param layout 布局
     * @param imgRes 图片
     * @param msg 文本
     * @param gravity 位置
     */
    public static void showCustomToast(int layout, int imgRes, CharSequence msg, int gravity) {
        final Toast toast = new Toast(mContext);
        // The layout root must be a LinearLayout whose child 0 is an ImageView and child 1 a
        // TextView, or the casts below throw ClassCastException.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(layout, null);
        if (imgRes != 0) {
            ImageView icon = (ImageView) rootView.getChildAt(0);
            icon.setImageResource(imgRes);
        }
        if (msg != null) {
            TextView txt = (TextView) rootView.getChildAt(1);
            txt.setText(msg);
        }
        // Gravity 0 leaves the toast at its default position.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }

        toast.setView(rootView);
        toast.show();

    }


    /**
     * 调用系统显示toast
     *
     * @param resId 图标
     * @param text Toast显示语句
     * @param duration 显示时间
     */
    private static void makeToast(int resId, CharSequence text, int duration, int gravity, int bgDpRadius, int bgColor) {
        // makeText only supplies the Toast; its view is replaced by the inflated layout before
        // showing.
        final Toast toast = Toast.makeText(mContext, text, duration);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
        LinearLayout llToastContainer = view.findViewById(R.id.ll_toast_container);
        ImageView ivToastIcon = view.findViewById(R.id.iv_toast_icon);
        TextView tvToastText = view.findViewById(R.id.tv_toast_text);
        //设置背景颜色以及背景圆角
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(bgColor);
        backgroundDrawable.setCornerRadius(DeviceUtils.dpToPixel(mContext, bgDpRadius));
        llToastContainer.setBackground(backgroundDrawable);
        // A zero resId leaves the icon view as the layout defines it.
        if (0 != resId) {
            //显示图标
            ivToastIcon.setVisibility(View.VISIBLE);
            //设置显示图片
            ivToastIcon.setImageResource(resId);
        }
        tvToastText.setText(text);
        toast.setDuration(duration);
        //未指定位置时显示在底部
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        } else {
            // Without a gravity the toast sits at the bottom, raised by 200 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }

        toast.setView(view);
        showToast(toast);
    }


    /**
     * 显示Toast
     */
    private static void showToast(Toast currentToast) {
        // When notifications are off the proxy is installed first, so the show below goes through
        // it.
        if (!isNotificationEnabled(mContext)) {
            showSystemToast();
        }
        showAppToast(currentToast);
    }


    /**
     * 调用应用显示toast
     *
     * @param currentToast toast内容
     */
    private static void showAppToast(Toast currentToast) {
        // Cancelling the previous toast stops rapid calls from queuing one after another.
        if (null != mLastToast) {
            mLastToast.cancel();
        }
        mLastToast = currentToast;
        mLastToast.show();
    }


    /**
     * 通知被关闭时，代理系统通知服务，使Toast仍能显示
     */
    @Keep
    private static void showSystemToast() {
        try {
            // Only the first call does the reflection. If a step after fetching the service
            // throws, this field stays set and later calls do not try again.
            if (iNotificationManagerObj == null) {
                // 获取 iNotificationManager 对象
                final Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
                getServiceMethod.setAccessible(true);
                iNotificationManagerObj = getServiceMethod.invoke(null);

                final Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                Object iNotificationManagerProxy = Proxy.newProxyInstance(Toast.class.getClassLoader(),
                        new Class<?>[]{iNotificationManagerCls}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // Only the enqueue calls are changed; their first argument is the
                                // package name and is replaced before forwarding.
                                if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                                    // 第一个参数就是包名，在这里直接进行替换，这样就能骗过系统的检测啦
                                    args[0] = "android";
                                }
                                // Every call, changed or not, is passed on to the real service
                                // object.
                                return method.invoke(iNotificationManagerObj, args);
                            }
                        });
                Field sServiceFiled = Toast.class.getDeclaredField("sService");
                sServiceFiled.setAccessible(true);
                // Replacing Toast's static service field sends all later toasts in the process
                // through the proxy.
                sServiceFiled.set(null, iNotificationManagerProxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否开启通知,其核心是调用类NotificationManagerCompat的areNotificationsEnabled方法
     *
     * @param context
     * @return
     */
    private static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }


    /********************************************以下为带图标显示**************************************************/


    public static void showWithIcon(int resId, int msg) {
        showWithIcon(resId, mContext.getText(msg));
    }

    /**
     * 显示带图标短时间的Toast
     *
     * @param resId icon
     * @param msg 文本
     */
    public static void showWithIcon(int resId, CharSequence msg) {
        // A duration of 0 is the value of Toast.LENGTH_SHORT.
        showWithIcon(resId, msg, 0);
    }


    public static void showWithIcon(int resId, CharSequence msg, int duration) {
        showWithIcon(resId, msg, duration, mBackgroundRadius, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
    }


    /**
     * 显示带图标指定时间的Toast
     *
     * @param resId icon
     * @param msg 文本
     * @param duration 显示时长(Toast.LENGTH_SHORT/Toast.LENGTH_LONG)
     */
    public static void showWithIcon(int resId, CharSequence msg, int duration, int bgDpRadius, int bgColor) {
        makeToast(resId, msg, duration, 0, bgDpRadius, bgColor);
    }


    public static void showWithIconInGravity(int resId, int gravity, int msg) {
        showWithIconInGravity(resId, gravity, mContext.getText(msg));
    }


    public static void showWithIconInGravity(int resId, int gravity, CharSequence msg) {
        showWithIconInGravity(resId, gravity, msg, mBackgroundRadius, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
    }


    /**
     * 显示带图标的Toast
     *
     * @param resId icon
     * @param gravity 显示方式
     * @param msg 文本
     */
    public static void showWithIconInGravity(int resId, int gravity, CharSequence msg, int bgDpRadius, int bgColor) {
        makeToast(resId, msg, Toast.LENGTH_SHORT, gravity, bgDpRadius, bgColor);
    }

}
