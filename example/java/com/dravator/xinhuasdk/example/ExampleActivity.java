/*
 * Hosts the example's single screen. The base title activity supplies the title bar and content
 * container. This class injects a presenter built from the application and puts ExampleFragment
 * into the container once. The activity's presenter is separate from the fragment's, and
 * getPresenter exposes it.
 */
package com.dravator.xinhuasdk.example;

import android.os.Bundle;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.activity.VBaseBizActivity_MembersInjector;
import com.dravator.xinhuasdk.base.activity.VBaseTitleActivity;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;
import com.dravator.xinhuasdk.di.component.AppComponent;

/**
 * The example's one screen: a title bar over {@link ExampleFragment}.
 */
public class ExampleActivity extends VBaseTitleActivity<XinhuaActivityFragmentContainerBinding, ExamplePresenter> {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The injector's provider lambda builds the presenter by hand, with no dagger component,
        // so each injection creates a fresh ExamplePresenter.
        VBaseBizActivity_MembersInjector.<XinhuaActivityFragmentContainerBinding, ExamplePresenter>create(
                () -> new ExamplePresenter(appComponent.application())).injectMembers(this);
    }

    @Override
    protected String getTitleName() {
        return "Example";
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Skips the replace when a fragment with this tag is already there, as after a restore, so
        // only one copy is ever added.
        if (findFragment(ExampleFragment.TAG) == null) {
            replaceFragment(R.id.fl_content, new ExampleFragment(), ExampleFragment.TAG);
        }
    }

    public ExamplePresenter getPresenter() {
        return mPresenter;
    }
}
