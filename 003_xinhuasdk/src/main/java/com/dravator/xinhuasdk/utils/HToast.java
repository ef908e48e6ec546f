package com.dravator.xinhuasdk.utils;

import android.annotation.SuppressLint;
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

@SuppressLint("StaticFieldLeak")
public class HToast {

    /**
     * ARGB string: alpha 0x99 = 153/255, about 60% opaque black.
     */
    private static final String DEFAULT_BACKGROUND_COLOR = "#99000000";

    private static Context mContext;
    private static Toast mToast;
    private static Toast mLastToast;
    private static int mBackgroundRadius = 0;
    private static int mBackgroundColor = 0;

    private static Object iNotificationManagerObj;

    private static boolean mIsSupportPermission = false;

    public static void init(Context context) {
        init(context, false);
    }

    /**
     * init must run before any show method, since all of them dereference mContext. The given
     * Context is kept in a static field for the life of the process.
     */
    public static void init(Context context, boolean isSupportPermission) {
        mContext = context;
        // Kept in dp, since it is passed on as bgDpRadius, which makeToast converts to pixels.
        mBackgroundRadius = 25;
        mBackgroundColor = Color.parseColor(DEFAULT_BACKGROUND_COLOR);
        mIsSupportPermission = isSupportPermission;
    }

    public static void show(int textRes) {
        // Resource overloads resolve text through the context from init, so they need init to have
        // run too.
        show(mContext.getText(textRes), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence message, int duration) {
        show(message, duration, mBackgroundColor);
    }

    public static void show(CharSequence message, int duration, int bgColor) {
        show(message, duration, bgColor, mBackgroundRadius);
    }

    /**
     * @param message          文本
     * @param duration         显示时长
     * @param bgColor          背景色
     * @param bgDpRadius       背景圆角
     */
    public static void show(CharSequence message, int duration, int bgColor, int bgDpRadius) {
        // mIsSupportPermission picks the path. When true, makeToast checks notification permission
        // and may install the sService hook. When false, makeNewToast shows a new toast each time.
        if (mIsSupportPermission) {
            makeToast(0, message, duration, 0, bgColor, bgDpRadius);
        } else {
            makeNewToast(0, message, duration, 0, bgColor, bgDpRadius);
        }
    }

    public static void showShort(int res) {
        showShort(mContext.getText(res));
    }

    public static void showShort(CharSequence message) {
        showShort(message, mBackgroundColor);
    }

    public static void showShort(CharSequence message, int bgColor) {
        showShort(message, bgColor, mBackgroundRadius);
    }

    public static void showShort(CharSequence message, int bgColor, int bgDpRadius) {
        if (mIsSupportPermission) {
            makeToast(0, message, Toast.LENGTH_SHORT, 0, bgColor, bgDpRadius);
        } else {
            makeNewToast(0, message, Toast.LENGTH_SHORT, 0, bgColor, bgDpRadius);
        }
    }

    public static void showLong(int res) {
        showLong(mContext.getText(res));
    }

    public static void showLong(CharSequence message) {
        showLong(message, mBackgroundColor);
    }

    public static void showLong(CharSequence message, int bgColor) {
        showLong(message, bgColor, mBackgroundRadius);
    }

    public static void showLong(CharSequence message, int bgColor, int bgDpRadius) {
        if (mIsSupportPermission) {
            makeToast(0, message, Toast.LENGTH_LONG, 0, bgColor, bgDpRadius);
        } else {
            makeNewToast(0, message, Toast.LENGTH_LONG, 0, bgColor, bgDpRadius);
        }
    }

    public static void showInGravity(int gravity, int res) {
        showInGravity(gravity, mContext.getText(res));
    }

    public static void showInGravity(int gravity, CharSequence message) {
        showInGravity(gravity, message, mBackgroundColor);
    }

    public static void showInGravity(int gravity, CharSequence message,
                                     int bgColor) {
        showInGravity(gravity, message, bgColor, mBackgroundRadius);
    }

    public static void showInGravity(int gravity, CharSequence message,
                                     int bgColor, int bgDpRadius) {
        if (mIsSupportPermission) {
            makeToast(0, message, Toast.LENGTH_SHORT, gravity, bgColor, bgDpRadius);
        } else {
            makeNewToast(0, message, Toast.LENGTH_SHORT, gravity, bgColor, bgDpRadius);
        }
    }

    public static void showWithIcon(int iconRes, int textRes) {
        showWithIcon(iconRes, mContext.getText(textRes));
    }

    public static void showWithIcon(int iconRes, CharSequence text) {
        showWithIcon(iconRes, text, Toast.LENGTH_SHORT);
    }

    public static void showWithIcon(int iconRes, CharSequence text, int duration) {
        showWithIcon(iconRes, text, duration, mBackgroundColor);
    }

    public static void showWithIcon(int iconRes, CharSequence text, int duration,
                                    int bgColor) {
        showWithIcon(iconRes, text, duration, bgColor, mBackgroundRadius);
    }

    public static void showWithIcon(int iconRes, CharSequence text, int duration,
                                    int bgColor, int bgDpRadius) {
        if (mIsSupportPermission) {
            makeToast(iconRes, text, duration, 0, bgColor, bgDpRadius);
        } else {
            makeNewToast(iconRes, text, duration, 0, bgColor, bgDpRadius);
        }
    }

    public static void showWithIconInGravity(int iconRes, int gravity,
                                             int textRes) {
        showWithIconInGravity(iconRes, gravity, mContext.getText(textRes));
    }

    public static void showWithIconInGravity(int iconRes, int gravity,
                                             CharSequence text) {
        showWithIconInGravity(iconRes, gravity, text, mBackgroundColor);
    }

    public static void showWithIconInGravity(int iconRes, int gravity,
                                             CharSequence text, int bgColor) {
        showWithIconInGravity(iconRes, gravity, text, bgColor, mBackgroundRadius);
    }

    public static void showWithIconInGravity(int iconRes, int gravity,
                                             CharSequence text, int bgColor, int bgDpRadius) {
        if (mIsSupportPermission) {
            makeToast(iconRes, text, Toast.LENGTH_SHORT, gravity, bgColor, bgDpRadius);
        } else {
            makeNewToast(iconRes, text, Toast.LENGTH_SHORT, gravity, bgColor, bgDpRadius);
        }
    }

    /**
     * @param iconRes          toast icon, 0 means no icon
     * @param text             toast text
     * @param duration         available values are{@link Toast#LENGTH_LONG} or{@link Toast#LENGTH_SHORT}
     * @param gravity          toast gravity, 0 means bottom
     * @param bgColor          背景色
     * @param bgDpRadius       背景圆角
     */
    private static void makeToast(int iconRes, CharSequence text, int duration, int gravity,
                                  int bgColor, int bgDpRadius) {
        // Unlike makeNewToast, a single Toast instance is reused and the previous one is never
        // cancelled. Only its view, duration and gravity are replaced on each call.
        if (null == mToast) {
            mToast = new Toast(mContext);
        }
        // A fresh view is inflated on every call, so an icon shown by an earlier call never
        // carries over when iconRes is 0.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);

        LinearLayout llToastContainer = view.findViewById(R.id.ll_toast_container);
        ImageView ivToastIcon = view.findViewById(R.id.iv_toast_icon);
        TextView tvToastText = view.findViewById(R.id.tv_toast_text);

        mToast.setView(view);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(bgColor);
        backgroundDrawable.setCornerRadius(DeviceUtils.dpToPixel(mContext, bgDpRadius));
        llToastContainer.setBackground(backgroundDrawable);

        if (0 != iconRes) {
            ivToastIcon.setVisibility(View.VISIBLE);
            ivToastIcon.setImageResource(iconRes);
        }

        tvToastText.setText(text);

        mToast.setDuration(duration);

        if (gravity != 0) {
            mToast.setGravity(gravity, 0, 0);
        } else {
            // Gravity 0 means bottom, 200 pixels up. The y offset is not scaled by density.
            mToast.setGravity(Gravity.BOTTOM, 0, 200);
        }

        showToast();
    }

    private static void showToast() {
        // The hook is installed before show() because show() enqueues the toast through sService.
        // It is attempted only while notifications for this app are disabled.
        if (!isNotificationEnabled(mContext)) {
            showSystemToast();
        }
        mToast.show();
    }

    @SuppressWarnings("unchecked")
    @Keep
    private static void showSystemToast() {
        try {
            // The proxy is installed at most once per process. A non-null iNotificationManagerObj
            // is taken to mean the hook is already in place.
            if (iNotificationManagerObj == null) {
                Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
                getServiceMethod.setAccessible(true);
                iNotificationManagerObj = getServiceMethod.invoke(null);

                Class iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                Object iNotificationManagerProxy = Proxy.newProxyInstance(Toast.class.getClassLoader(),
                        new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args)
                                    throws Throwable {
                                // Only the enqueue calls are changed: their first argument, the
                                // package name, becomes "android". Every other call reaches the
                                // real service with its arguments unchanged.
                                if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                                    args[0] = "android";
                                }
                                return method.invoke(iNotificationManagerObj, args);
                            }
                        });

                // Replacing Toast's static sService field affects every Toast shown in this
                // process from now on, not just this one, including those built by makeNewToast
                // and showCustomToast.
                Field sServiceFiled = Toast.class.getDeclaredField("sService");
                sServiceFiled.setAccessible(true);
                sServiceFiled.set(null, iNotificationManagerProxy);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知权限是否开启
     */
    private static boolean isNotificationEnabled(Context context) {
        // Without the v4 compat library this check would need per-API-level handling;
        // NotificationManagerCompat answers it on all levels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * showCustomToast your custom layout
     *
     * @param layoutId     your layout id
     * @param drawable     your drawable id in your layout, 0 means no toast image
     * @param message      your text in your layout, null means no need set text
     * @param gravity      toast gravity, 0 means default position
     */
    public static void showCustomToast(int layoutId, int drawable, CharSequence message, int gravity) {
        // Layout contract: the root must be a LinearLayout, child 0 an ImageView and child 1 a
        // TextView. Otherwise the casts throw ClassCastException, but only for the parts that are
        // used (a non-zero drawable or a non-null message).
        Toast toast = new Toast(mContext);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(layoutId, null);

        if (drawable != 0) {
            ImageView iv = (ImageView) view.getChildAt(0);
            iv.setImageResource(drawable);
        }

        if (message != null) {
            TextView tv = (TextView) view.getChildAt(1);
            tv.setText(message);
        }

        // With gravity 0 the platform's default toast position is kept. No duration is set, so the
        // Toast default applies.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        // This toast is not tracked in mLastToast, so makeNewToast never cancels it.
        toast.setView(view);
        toast.show();
    }

    /** 强制方法获得不受通知权限控制的Toast */

    public static void showForce(CharSequence message) {
        showForce(message, Toast.LENGTH_SHORT);
    }

    public static void showForce(CharSequence message, int duration) {
        showForce(message, duration, mBackgroundColor);
    }

    public static void showForce(CharSequence message, int duration, int bgColor) {
        showForce(message, duration, bgColor, mBackgroundRadius);
    }

    /**
     * Any duration other than Toast.LENGTH_LONG is treated as short.
     */
    public static void showForce(CharSequence message, int duration, int bgColor, int bgDpRadius) {
        if (duration == Toast.LENGTH_LONG) {
            showLongForce(message, bgColor, bgDpRadius);
        } else {
            showShortForce(message, bgColor, bgDpRadius);
        }
    }

    public static void showLongForce(CharSequence message) {
        showLongForce(message, mBackgroundColor);
    }

    public static void showLongForce(CharSequence message, int bgColor) {
        showLongForce(message, bgColor, mBackgroundRadius);
    }

    /**
     * The Force variants always go through makeNewToast and ignore the mIsSupportPermission flag
     * given to init. While the app's notifications are off, they install the hook first.
     */
    public static void showLongForce(CharSequence message, int bgColor, int bgDpRadius) {
        if (!isNotificationEnabled(mContext)) {
            showSystemToast();
        }
        makeNewToast(0, message, Toast.LENGTH_LONG, 0, bgColor, bgDpRadius);
    }

    public static void showShortForce(CharSequence message) {
        showShortForce(message, mBackgroundColor);
    }

    public static void showShortForce(CharSequence message, int bgColor) {
        showShortForce(message, bgColor, mBackgroundRadius);
    }

    public static void showShortForce(CharSequence message, int bgColor, int bgDpRadius) {
        if (!isNotificationEnabled(mContext)) {
            showSystemToast();
        }
        makeNewToast(0, message, Toast.LENGTH_SHORT, 0, bgColor, bgDpRadius);
    }

    public static void showWithIconForce(int iconRes, CharSequence text) {
        showWithIconForce(iconRes, text, Toast.LENGTH_SHORT);
    }

    public static void showWithIconForce(int iconRes, CharSequence text, int duration) {
        showWithIconForce(iconRes, text, duration, mBackgroundColor);
    }

    public static void showWithIconForce(int iconRes, CharSequence text, int duration,
                                         int bgColor) {
        showWithIconForce(iconRes, text, duration, bgColor, mBackgroundRadius);
    }

    public static void showWithIconForce(int iconRes, CharSequence text, int duration,
                                         int bgColor, int bgDpRadius) {
        makeNewToast(iconRes, text, duration, 0, bgColor, bgDpRadius);
    }

    /**
     * @param iconRes          toast icon, 0 means no icon
     * @param text             toast text
     * @param duration         available values are{@link Toast#LENGTH_LONG} or{@link Toast#LENGTH_SHORT}
     * @param gravity          toast gravity, 0 means bottom
     * @param bgColor          背景色
     * @param bgDpRadius       背景圆角
     */
    private static void makeNewToast(int iconRes, CharSequence text, int duration, int gravity,
                                     int bgColor, int bgDpRadius) {
        Toast newToast = new Toast(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);

        LinearLayout llToastContainer = view.findViewById(R.id.ll_toast_container);
        ImageView ivToastIcon = view.findViewById(R.id.iv_toast_icon);
        TextView tvToastText = view.findViewById(R.id.tv_toast_text);

        newToast.setView(view);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(bgColor);
        backgroundDrawable.setCornerRadius(DeviceUtils.dpToPixel(mContext, bgDpRadius));
        llToastContainer.setBackground(backgroundDrawable);

        if (0 != iconRes) {
            ivToastIcon.setVisibility(View.VISIBLE);
            ivToastIcon.setImageResource(iconRes);
        }

        tvToastText.setText(text);
        newToast.setDuration(duration);

        if (gravity != 0) {
            newToast.setGravity(gravity, 0, 0);
        } else {
            newToast.setGravity(Gravity.BOTTOM, 0, 200);
        }

        // Cancelling the previous toast before showing the new one means rapid calls replace each
        // other instead of queueing.
        if (null != mLastToast) {
            mLastToast.cancel();
        }
        mLastToast = newToast;
        newToast.show();
    }

}
