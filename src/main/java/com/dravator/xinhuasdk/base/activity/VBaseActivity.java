/*
 * Base activity that builds its screen from a generic ViewBinding and wraps it with swipe-back,
 * optional grayscale rendering, EventBus, Dagger component setup and an empty/loading view helper.
 * onCreate runs a fixed sequence: signature check, gray mode, swipe-back helper, EventBus
 * registration and component setup; then, if initBundle accepts the intent extras, it runs
 * initWindow, binding inflation, initContentView, ButterKnife, the empty-load helper, initWidget
 * and initData. Subclasses change behaviour by overriding these hooks and the boolean switches,
 * not onCreate itself. Fragment helpers record the last fragment they add or replace in mFragment,
 * and back presses go to fragments before the back stack and finish.
 */
package com.dravator.xinhuasdk.base.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import butterknife.ButterKnife;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.App;
import com.dravator.xinhuasdk.base.delegate.IActivity;
import com.dravator.xinhuasdk.base.fragment.BackHandlerHelper;
import com.dravator.xinhuasdk.base.swipeback.SwipeBackActivityBase;
import com.dravator.xinhuasdk.base.swipeback.SwipeBackActivityHelper;
import com.dravator.xinhuasdk.base.swipeback.SwipeBackLayout;
import com.dravator.xinhuasdk.gray.GraySetting;
import com.dravator.xinhuasdk.utils.DeviceUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.MD5;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class VBaseActivity<VB extends ViewBinding> extends RxAppCompatActivity implements IActivity, SwipeBackActivityBase {

    /**
     * Created in onCreate before any content is set, and later used by onPostCreate, findViewById
     * and getBackLayout, so none of those may run before onCreate.
     */
    private SwipeBackActivityHelper mHelper;
    protected Fragment mFragment;

    /**
     * Inflated by reflection in getViewBinding; it is null until initBundle has returned true.
     */
    protected VB viewBinding;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Completes the swipe-back setup begun in initSwipeBack once the content view exists.
        mHelper.onPostCreate();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkSign();
        initGrayMode();
        initSwipeBack();
        registerEventBus();
        // The Dagger component is handed over before initBundle and the view hooks run, so fields
        // it injects are ready for them.
        if (getApplication() instanceof App) {
            setupActivityComponent(((App) getApplication()).getAppComponent());
        }
        try {
            // If initBundle returns false, the activity finishes without inflating any view. An
            // exception from any step is thrown on, so the failure shows.
            if (initBundle(getIntent().getExtras())) {
                initWindow();
                viewBinding = getViewBinding();
                initContentView();
                ButterKnife.bind(this);
                // Assigned before initWidget so subclasses can use the empty-load helper while
                // they build their widgets.
                mEmptyLoad = getEmptyLoad();
                initWidget(savedInstanceState);
                initData(savedInstanceState);
            } else {
                finish();
            }
        }catch (Exception e){
            // Checked reflection exceptions from getViewBinding are wrapped here as well.
            throw new RuntimeException(e);
        }

    }

    /**
     * 初始化一些窗口/屏幕/输入法的参数
     */
    protected void initWindow() {
    }

    /**
     * 初始化一下Bundle相关的参数
     * @param bundle
     * 这里使用boolean返回值，使用子类判断bundle是否出错而select是否往下走
     */
    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    /**
     * 初始化一些View的和Listener
     *
     * @param savedInstanceState
     */
    protected void initWidget(Bundle savedInstanceState) {

    }

    /**
     * 初始化一些ViewData
     *
     * @param savedInstanceState
     */
    protected void initData(Bundle savedInstanceState) {

    }

    private void initSwipeBack() {
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    protected void initContentView() {
        setContentView(viewBinding.getRoot());
    }

    protected VB getViewBinding() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Example: for MainActivity extends VBaseActivity<ActivityMainBinding>, cls is
        // ActivityMainBinding and its static inflate(LayoutInflater) builds the binding; if no
        // class is found, null is returned.
        Class<?> cls = getBindingBaseClass(getClass());
        if (null == cls) {
            return null;
        }
        Method inflate = cls.getDeclaredMethod("inflate", LayoutInflater.class);
        Object object = inflate.invoke(null, getLayoutInflater());
        return (VB) object;
    }

    /**
     * Walks up the class chain, checking each generic superclass for a concrete type argument
     * whose class name ends in "Binding". Type variables such as VB in an intermediate generic
     * base are not Class instances, so the search goes one level up; it ends with null after
     * Object.
     */
    private Class<?> getBindingBaseClass(Class<?> cls) {
        if (null == cls) {
            return null;
        }
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            for (Type t : types) {
                if (t instanceof Class) {
                    Class<?> typeCls = (Class<?>) t;
                    if (typeCls.getName().endsWith("Binding")) {
                        return typeCls;
                    }
                }
            }
            return getBindingBaseClass(cls.getSuperclass());
        } else {
            return getBindingBaseClass(cls.getSuperclass());
        }
    }

    /**
     * 是否开启灰色模式
     */
    protected boolean applyGrayMode() {
        return true;
    }

    private void initGrayMode() {
        // Requires API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (GraySetting.getInstance().isOverallUseGrayMode() && applyGrayMode()) {
                setGrayEffect();
            }
        }
    }

    protected void setGrayEffect() {
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns every colour into its grey value.
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The hardware layer's paint draws the whole decor view, and so the whole window, through
        // the grayscale filter.
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    private void checkSign() {
        // An empty PACKAGE_SIGNATURES meta-data value passes validation.
        if (!validateSign()) {
            Timber.i(getString(R.string.package_sign_error));
            HToast.showLong(getString(R.string.package_sign_error, getString(R.string.app_name)));
            finish();
        }
    }

    private void registerEventBus() {
        if (useEventBus()) {
            // Registration needs at least one @Subscribe method; onMessageEvent below gives every
            // subclass one.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must return the same value as at registration, or unregister runs for an object that was
        // never registered.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否使用eventBus,默认为使用(true)，
     *
     * @return
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 是否使用Fragment,默认使用(true)
     *
     * @return
     */
    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * 接收到分发到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object messageEvent) {
    }

    protected Fragment findFragment(String fragmentTag) {
        return getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    /**
     * 替换Fragment
     *
     * @param frameLayoutId
     * @param fragment
     * @param fragmentTag
     */
    protected void replaceFragment(int frameLayoutId, Fragment fragment, String fragmentTag) {
        // Null fragments and finishing activities are ignored, and mFragment keeps its old value.
        if (fragment == null || isFinishing()) {
            return;
        }
        mFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(frameLayoutId, fragment, fragmentTag);
        // Allowing state loss avoids an exception when called after state is saved, but the change
        // may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 添加Fragment
     *
     * @param frameLayoutId
     * @param fragment
     * @param fragmentTag
     */
    protected void addFragment(int frameLayoutId, Fragment fragment, String fragmentTag) {
        if (fragment == null || isFinishing()) {
            return;
        }
        mFragment = fragment;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(frameLayoutId, fragment, fragmentTag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 是否开启返回键关闭Activity
     *
     * @return
     */
    public boolean isBackPressed() {
        return true;
    }

    /**
     * 先交给Fragment处理返回键，再出栈，最后关闭Activity
     */
    @Override
    public void onBackPressed() {
        // Fragments get the back press first, then the back stack; the activity finishes only if
        // there is nothing to pop. If isBackPressed returns false, an unhandled back press does
        // nothing.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        } else if (isBackPressed()) {
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                scrollToFinishActivity();
            }
        }
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views not found in the activity's own hierarchy are looked up through the swipe-back
        // helper.
        if (v == null && mHelper != null) {
            return mHelper.findViewById(id);
        }
        return v;
    }

    @Override
    public SwipeBackLayout getBackLayout() {
        return mHelper.getSwipeBackLayout();
    }


    @Override
    public void setBackEnable(boolean enable) {
        getBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        finish();
    }

    private boolean validateSign() {
        boolean isValidated = false;
        // The meta-data value is compared, case-sensitively, with the MD5 of the first signer's
        // signature string.
        String sign = DeviceUtils.getAppMetaData(this, "PACKAGE_SIGNATURES");
        if (TextUtils.isEmpty(sign)) {
            // 签名没有配置 不作校验
            isValidated = true;
            return isValidated;
        }

        try {
            PackageManager packageManager = getPackageManager();
            Signature[] signs;
            // API 29 and later read signers through SigningInfo; older versions use the signatures
            // field.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager
                        .GET_SIGNING_CERTIFICATES);

                SigningInfo signingInfo = packageInfo.signingInfo;
                signs = signingInfo.getApkContentsSigners();
            } else {
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager
                        .GET_SIGNATURES);

                signs = packageInfo.signatures;
            }

            String signStr = MD5.getMD5(signs[0].toCharsString());
            isValidated = signStr.equals(sign);

        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves isValidated false.
            e.printStackTrace();
        }
        return isValidated;
    }

    protected EmptyLoad mEmptyLoad;

    protected EmptyLoad getEmptyLoad() {
        // Binds the empty/loading helper to the whole activity; a reload click goes to
        // onClickEmptyLayout.
        return EmptyLoad.startBuilder().bindTarget(this).registerReloadListener(new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onClickEmptyLayout();
            }
        }).build();
    }

    protected void onClickEmptyLayout() {

    }
}
