package com.dravator.xinhuasdk.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 注释：注释界面{@link Fragment} 的生命周期
 * <p>
 * 按{@link Activity} 的生命周期方法阅读{@link Fragment} 的生命周期简单吧，是相通的
 * 当一个{@link Fragment} 被创建时，它会经过以下状态：
 * <p>
 * </p>onCreate(Bundle)      该方法在依赖注入最先调用
 * </p>onCreateView()         创建{@link Fragment} 视图
 * </p>onActivityCreated()    确认配置的{@link Activity}创建
 * <p>
 * 当{@link Fragment} 对用户可见时，它会经过以下状态:
 * <p>
 * </p>onStart()                该方法与{@link Activity}的{@link Activity#onStart()} 方法相一致
 * </p>onResume()               该方法与{@link Activity}的 {@link Activity#onResume()} 方法相一致
 * <p>
 * 前台模式：
 * </p>此时该{@link Fragment} 处于与用户交互状态
 * <p>
 * 当Fragment 移动到后台模式时，它会经过以下状态:
 * <p>
 * </p>onPause()                该方法与{@link Activity}的 {@link Activity#onPause()} 方法相一致
 * </p>onStop()                 该方法与{@link Activity}的 {@link Activity#onStop()} 方法相一致
 * <p>
 * 当Fragment 被销毁时（或许{@link Activity} 被终止或跟{@link Fragment} 操作有关）,
 * 它会先经过以下状态：
 * <p>
 * </p>onDestroyView()           该方法与{@link View}的 {@link View#onDetachedFromWindow()} 方法相一致
 * </p>onDestroy()               该方法与{@link Activity}的 {@link Activity#onDestroy()} 方法相一致
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
