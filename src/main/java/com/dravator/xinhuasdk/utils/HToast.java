/*
 * Static toast helper whose show methods pass through overloads that fill in the defaults stored
 * by init. They end in showToast or, for showForce, directly in makeNewToast. Every toast body
 * comes from getToastView: an inflated layout with a rounded GradientDrawable background, an
 * optional compound icon and the text parsed as HTML. With the mode flag off, each call builds a
 * fresh Toast and cancels the previous one. With it on, one shared Toast is reused, and if app
 * notifications are disabled Toast's notification service is first swapped for a reflective proxy.
 * init must run before any show call, since every path reads mContext.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dravator.xinhuasdk.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HToast {

    /**
     * Set only by init; every show path inflates views and resolves resources from it.
     */
    private static Context mContext;
    /**
     * Single Toast reused by makeOldToast. It is created on first use, and each later call resets
     * its view, duration and gravity on the same object.
     */
    private static Toast mToast;
    /**
     * Latest toast from makeNewToast, cancelled when the next one is built so that only the newest
     * stays queued.
     */
    private static Toast mLastToast;
    /**
     * 是否支持漂浮窗权限 不支持则显示兼容的 Toast
     */
    private static boolean mIsSupportPermission = false;
    /**
     * 背景
     */
    private static int mBackgroundRadius = 0;
    /**
     * Background colour int used by the overloads that take no colour; 0 until init sets it.
     */
    private static int mBackgroundColor = 0;

    public static void init(Context context) {
        init(context, false);
    }

    /**
     * 初始化
     */
    public static void init(Context context, boolean isSupportPermission) {
        // Defaults are the library colour black_alpha_160 and a 25 dp corner radius.
        init(context, isSupportPermission, ContextCompat.getColor(context, R.color.black_alpha_160), 25);
    }

    public static void init(Context context, boolean isSupportPermission, int bgColor, int bgDpRadius) {
        mContext = context;
        mBackgroundRadius = bgDpRadius;
        mBackgroundColor = bgColor;
        mIsSupportPermission = isSupportPermission;
    }

    /**
     * 展示普通的 Toast
     */
    public static void show(int textRes) {
        // getText keeps any styling in the resource, but getToastView later turns the text into a
        // plain String, so only HTML markup inside the string survives.
        show(mContext.getText(textRes));
    }

    public static void show(CharSequence message) {
        showShort(message);
    }

    public static void showShort(int res) {
        showShort(mContext.getText(res));
    }

    public static void showShort(CharSequence message) {
        showShort(message, mBackgroundColor, mBackgroundRadius);
    }

    public static void showShort(CharSequence message, int bgColor, int bgDpRadius) {
        // Icon 0 means no icon, and gravity 0 means the default bottom position chosen in the make
        // methods.
        showToast(0, message, Toast.LENGTH_SHORT, 0, bgColor, bgDpRadius, Gravity.START);
    }

    public static void showLong(int res) {
        showLong(mContext.getText(res));
    }

    public static void showLong(CharSequence message) {
        showLong(message, mBackgroundColor, mBackgroundRadius);
    }

    public static void showLong(CharSequence message, int bgColor, int bgDpRadius) {
        showToast(0, message, Toast.LENGTH_LONG, 0, bgColor, bgDpRadius, Gravity.START);
    }

    public static void showGravity(int gravity, int res) {
        showGravity(gravity, mContext.getText(res));
    }

    public static void showGravity(int gravity, CharSequence message) {
        showGravity(gravity, message, mBackgroundColor, mBackgroundRadius);
    }

    public static void showGravity(int gravity, CharSequence message, int bgColor, int bgDpRadius) {
        // Differs from showShort only in gravity; e.g. Gravity.CENTER puts the toast in the middle
        // with no offset.
        showToast(0, message, Toast.LENGTH_SHORT, gravity, bgColor, bgDpRadius, Gravity.START);
    }

    public static void showIcon(int iconRes, int textRes) {
        showIcon(iconRes, mContext.getText(textRes));
    }

    public static void showIcon(int iconRes, CharSequence text) {
        showIcon(iconRes, text, mBackgroundColor, mBackgroundRadius);
    }

    public static void showIcon(int iconRes, CharSequence text, int bgColor, int bgDpRadius) {
        showIconGravity(iconRes, Gravity.START, text, bgColor, bgDpRadius);
    }

    public static void showIconGravity(int iconRes,int iconGravity, int textRes) {
        showIconGravity(iconRes, iconGravity, mContext.getText(textRes));
    }

    public static void showIconGravity(int iconRes, int iconGravity, CharSequence text) {
        showIconGravity(iconRes, iconGravity, text, mBackgroundColor, mBackgroundRadius);
    }

    public static void showIconGravity(int iconRes, int iconGravity, CharSequence text, int bgColor, int bgDpRadius) {
        // Icon variants always use the short duration and the default bottom position.
        showToast(iconRes, text, Toast.LENGTH_SHORT, 0, bgColor, bgDpRadius, iconGravity);
    }

    public static void showForce(int textRes) {
        showForce(mContext.getText(textRes));
    }

    public static void showForce(CharSequence message) {
        showForce(message, Toast.LENGTH_SHORT);
    }

    public static void showForce(CharSequence message, int duration) {
        showForce(message, duration, mBackgroundColor, mBackgroundRadius);
    }

    public static void showForce(CharSequence message, int duration, int bgColor, int bgDpRadius) {
        showForce(0, Gravity.START, message, duration, 0, bgColor, bgDpRadius);
    }

    public static void showForce(int iconRes, CharSequence message) {
        showForce(iconRes, Gravity.START, message, Toast.LENGTH_SHORT);
    }

    public static void showForce(int iconRes, int iconGravity, CharSequence text, int duration) {
        showForce(iconRes, iconGravity, text, duration, 0);
    }

    public static void showForce(int iconRes, int iconGravity, CharSequence text, int duration, int gravity) {
        showForce(iconRes, iconGravity, text, duration, gravity, mBackgroundColor, mBackgroundRadius);
    }

    /**
     * Bypasses the mode flag, so these calls never reuse mToast and never install the service
     * proxy.
     */
    public static void showForce(int iconRes, int iconGravity, CharSequence text, int duration, int gravity, int bgColor, int bgDpRadius) {
        makeNewToast(iconRes, text, duration, gravity, bgColor, bgDpRadius, iconGravity);
    }

    /**
     * A true flag reuses mToast and may hook the service; a false flag builds a fresh toast each
     * time.
     */
    private static void showToast(int iconRes, CharSequence text, int duration, int gravity, int bgColor, int bgDpRadius, int iconGravity) {
        if (mIsSupportPermission) {
            makeOldToast(iconRes, text, duration, gravity, bgColor, bgDpRadius, iconGravity);
        } else {
            makeNewToast(iconRes, text, duration, gravity, bgColor, bgDpRadius, iconGravity);
        }
    }

    private static void makeNewToast(int iconRes, CharSequence text, int duration, int gravity, int bgColor, int bgDpRadius, int iconGravity) {
        Toast newToast = new Toast(mContext);
        newToast.setView(getToastView(iconRes, text, bgColor, bgDpRadius, iconGravity));
        newToast.setDuration(duration);
        // Gravity 0 falls back to bottom placement with a 200-pixel vertical offset.
        if (0 !=  gravity) {
            newToast.setGravity(gravity, 0, 0);
        } else{
            newToast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        // 进来新的，取消老的
        if (null != mLastToast) {
            mLastToast.cancel();
        }
        mLastToast = newToast;
        newToast.show();
    }

    private static void makeOldToast(int iconRes, CharSequence text, int duration, int gravity, int bgColor, int bgDpRadius, int iconGravity) {
        // Created lazily once, then shared by all later calls on this path.
        if (null == mToast) mToast = new Toast(mContext);
        mToast.setView(getToastView(iconRes, text, bgColor, bgDpRadius, iconGravity));
        mToast.setDuration(duration);
        if (0 !=  gravity) {
            mToast.setGravity(gravity, 0, 0);
        } else{
            mToast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        // Shows through the notification check, which may install the service proxy first.
        showToastJudgeNotificationPermission();
    }

    @NonNull
    private static View getToastView(int iconRes, CharSequence text, int bgColor, int bgDpRadius, int iconGravity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
        LinearLayout llToastContainer = view.findViewById(R.id.ll_toast_container);
        TextView tvToastText = view.findViewById(R.id.tv_toast_text);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(bgColor);
        // The radius is given in dp and converted with DeviceUtils.dpToPixel; the default 25 comes
        // from init.
        backgroundDrawable.setCornerRadius(DeviceUtils.dpToPixel(mContext, bgDpRadius));
        llToastContainer.setBackground(backgroundDrawable);
        if (0 != iconRes) {
            Drawable drawable = mContext.getResources().getDrawable(iconRes);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // iconGravity picks the side of the text; START and any unlisted value, such as
            // Gravity.LEFT or CENTER, put the icon before the text.
            switch (iconGravity) {
                case Gravity.BOTTOM:
                    tvToastText.setCompoundDrawables(null, null, null, drawable);
                    break;
                case Gravity.END:
                    tvToastText.setCompoundDrawables(null, null, drawable, null);
                    break;
                case Gravity.TOP:
                    tvToastText.setCompoundDrawables(null, drawable, null, null);
                    break;
                case Gravity.START:
                default:
                    tvToastText.setCompoundDrawables(drawable, null, null, null);
                    break;
            }
        }
        // The message is turned into a String and parsed as HTML, so markup like bold tags
        // renders, while a bare < or & in plain text may change. A null message throws a
        // NullPointerException here.
        tvToastText.setText(Html.fromHtml(text.toString()));
        return view;
    }

    /**
     * 判断是否有通知权限处理
     */

    private static void showToastJudgeNotificationPermission() {
        // Once the proxy is installed it stays for the whole process, because showSystemToast only
        // acts while iNotificationManagerObj is null.
        if (!isNotificationEnabled(mContext)) {
            //关闭通知之后也能显示Toast的解决方法
            showSystemToast();
        }
        mToast.show();
    }

    private static boolean isNotificationEnabled(Context context) {

        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    /**
     * Real service object returned by Toast.getService; a non-null value also marks the proxy as
     * installed.
     */
    private static Object iNotificationManagerObj;

    /**
     * Reaches Toast's hidden getService method and sService field by reflection, wraps the real
     * service in a dynamic proxy, and stores the proxy in sService so later toasts go through it.
     * Any reflection failure, such as a missing member on some platform version, is printed, and
     * mToast.show() still runs afterwards.
     */
    @Keep
    private static void showSystemToast() {
        try {
            if (iNotificationManagerObj == null) {

                Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
                getServiceMethod.setAccessible(true);
                //hook INotificationManager
                iNotificationManagerObj = getServiceMethod.invoke(null);
                Class iNotificationManagerCls = Class.forName("android.app.INotificationManager");

                Object iNotificationManagerProxy = Proxy.newProxyInstance(
                        mToast.getClass().getClassLoader(),
                        new Class[]{iNotificationManagerCls},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // For enqueueToast and enqueueToastEx the first argument is
                                // replaced with "android" before forwarding; every other call
                                // reaches the real service unchanged.
                                if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                                    args[0] = "android";
                                }
                                return method.invoke(iNotificationManagerObj, args);
                            }
                        });

                // sService is static, so the swap affects every Toast in the process, including
                // those built by makeNewToast.
                Field sServiceFiled = Toast.class.getDeclaredField("sService");
                sServiceFiled.setAccessible(true);
                sServiceFiled.set(null, iNotificationManagerProxy);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
