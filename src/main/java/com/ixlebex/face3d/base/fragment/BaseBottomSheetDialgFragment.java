/*
 * Base for bottom-sheet dialogs that creates a presenter by reflection in onCreate, passing this
 * fragment as its view, and clears it along with both UI handlers in onDestroyView. Navigation
 * goes through the host activity so slide animations apply, and most navigation helpers return
 * early when the fragment is not attached. Toast helpers stay silent while the fragment is hidden,
 * and checkNetworkShowErrorToast reports connectivity while showing the offline toast when needed.
 */
package com.ixlebex.face3d.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.BasePresenter;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.NetworkUtils2;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.UiHandler;
import com.ixlebex.face3d.module.login.LoginActivity;

/**
 * T is the presenter type and K the view interface its constructor takes; subclasses must
 * implement K since this fragment is passed as that argument.
 */
public abstract class BaseBottomSheetDialgFragment<T extends BasePresenter, K> extends BottomSheetDialogFragment {
    public T mPresenter;

    private UiHandler mDestroyHandler;

    private UiHandler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new UiHandler();
        mDestroyHandler = new UiHandler();
        initPresenter();
        AppLogger.debug(getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.debug(getClass().getSimpleName() + " onViewCreated");
    }

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getViewClass();


    private void initPresenter() {
        try {
            // Needs a public constructor taking exactly the view class; on any failure the trace
            // is printed and mPresenter stays null.
            mPresenter = getPresenterClass().getConstructor(new Class[]{getViewClass()})
                    .newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.debug(getClass().getSimpleName() + " onActivityCreated");
    }

    @Override
    public void startActivity(Intent intent) {
        // An unattached fragment has no activity, so the call is dropped before it reaches
        // getActivity().
        if (!isAdded()) {
            return;
        }
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
        AppLogger.debug(getClass().getSimpleName() + " startActivity Intent " + intent.toString());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Goes through the host activity with no attached check, so the result arrives in the
        // activity's onActivityResult.
        getActivity().startActivityForResult(intent, requestCode);
        AppLogger.debug(getClass().getSimpleName() + " startActivityForResult Intent= " + intent.toString() + " requestCode= " + requestCode);
        getActivity().overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    public void finish() {
        AppLogger.debug(getClass().getSimpleName() + " finish");
        getActivity().finish();
    }

    public Activity getComponentContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // The presenter is cleared together with the view, while it is created in onCreate; both
        // handlers drop queued callbacks so none run after the view is gone.
        if (mPresenter != null) {
            mPresenter.clear();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mDestroyHandler != null) {
            mDestroyHandler.removeCallbacksAndMessages(null);
        }
        AppLogger.debug(getClass().getSimpleName() + " onDestroy");
        super.onDestroyView();
    }

    public void showLoadView() {
        showLoadView(0);
    }

    public void showLoadView(long delayMillis) {

    }

    public void finishLoadView() {
    }

    public void showToast(String message) {
        // A hidden fragment shows no toast; the network toasts below check the same flag.
        if (isHidden()) {
            return;
        }
        ComponentFactory.createToast(message).show();
    }

    public void showToast(int messageId) {
        if (isHidden()) {
            return;
        }
        ComponentFactory.createToast(messageId).show();
    }

    public void showErrorNetworkToast() {
        if (isHidden()) {
            return;
        }
        showToast(R.string.common_network_error);
    }

    public void showErrorNoNetwork() {
        if (isHidden()) {
            return;
        }
        showToast(R.string.common_network_disconnect);
    }

    public boolean checkNetworkShowErrorToast() {
        // Uses the host activity as context, returns true when connected and shows the disconnect
        // toast otherwise.
        boolean isNetworkAvailable = NetworkUtils2.isNetworkConnected(getComponentContext());
        if (!isNetworkAvailable) {
            showErrorNoNetwork();
        }
        return isNetworkAvailable;
    }

    public void finishCurrentActivity() {
        finish();
    }


    /**
     * Opens the login screen by way of startLoginActivity, not the main screen.
     */
    public void startToLoginTransToMainActivity() {
        if (!isAdded()) {
            return;
        }
        startLoginActivity();
    }

    public void startLoginActivity() {
        if (!isAdded()) {
            return;
        }
        // Login opens with a slide from the bottom; the host context is cast to Activity to set
        // that animation.
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        ((Activity) getContext()).overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }

    /**
     * Starts login on the host activity directly, so the result reaches the activity's
     * onActivityResult with the given request code.
     */
    public void startToLoginForResult(int requestCode) {
        if (!isAdded()) {
            return;
        }
        ((Activity) getContext()).startActivityForResult(new Intent(getContext(), LoginActivity.class), requestCode);
        ((Activity) getContext()).overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(getClass().getSimpleName() + " onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
