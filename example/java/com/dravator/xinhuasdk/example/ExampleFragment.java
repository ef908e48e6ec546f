/*
 * Shows the presenter's text under a "Home" title. initData shows the loading page and posts the
 * load to the view's queue. showText then fills the TextView and switches to the content. A tap on
 * a status page shows loading again and reloads. setData ignores its argument.
 */
package com.dravator.xinhuasdk.example;

import android.os.Bundle;

import com.dravator.xinhuasdk.base.fragment.VBaseBizFragment_MembersInjector;
import com.dravator.xinhuasdk.base.fragment.VBaseTitleFragment;
import com.dravator.xinhuasdk.di.component.AppComponent;

/**
 * Shows the loading page, then the presenter's text; a tap on an error page loads again.
 */
public class ExampleFragment extends VBaseTitleFragment<TextBinding, ExamplePresenter> implements ExamplePresenter.View {

    public static final String TAG = "ExampleFragment";

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        VBaseBizFragment_MembersInjector.<TextBinding, ExamplePresenter>create(
                () -> new ExamplePresenter(appComponent.application())).injectMembers(this);
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    protected String getTitleName() {
        return "Home";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mEmptyLoad.showLoading("Loading the home page");
        // Posting defers the load past the current pass, so the loading page gets a chance to
        // appear before load replaces it.
        viewBinding.getRoot().post(() -> mPresenter.load(this));
    }

    @Override
    public void showText(String text) {
        viewBinding.text.setText(text);
        mEmptyLoad.showSuccess();
    }

    @Override
    protected void onClickEmptyLayout() {
        // Unlike initData, no message is passed to the loading page here.
        mEmptyLoad.showLoading();
        mPresenter.load(this);
    }
}
