/*
 * Static factory for short toasts and for loading and confirm dialogs. Every toast method funnels
 * into one of the two createToast overloads, so changing duration or context there changes all of
 * them.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and dialogs for ComponentFactory. init() must run first; toasts use the application
 * context.
 */
public class UiHelper {

    /**
     * Kept statically for toasts; being the application context, it does not keep an activity
     * alive.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Toast createToast(String text) {
        return Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
    }

    public static Toast createToast(int resId) {
        return Toast.makeText(sContext, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(String text) {
        return createToast(text);
    }

    public static Toast makeToast(int resId) {
        return createToast(resId);
    }

    public static Toast toastFromText(String text) {
        return createToast(text);
    }

    public static Toast toastFromResource(int resId) {
        return createToast(resId);
    }

    public static Toast create(int resId) {
        return createToast(resId);
    }

    /**
     * The only method that shows its toast; the others return it for the caller to show.
     */
    public static void showResourceToast(int resId) {
        createToast(resId).show();
    }

    /**
     * Dialogs take the caller's context instead of sContext, because a dialog needs an activity
     * window; createLoadingDialog builds the same dialog.
     */
    public static LoadingDialog2 createDialog(Context context, boolean cancelable) {
        return new LoadingDialog2(context, cancelable);
    }

    public static LoadingDialog2 createLoadingDialog(Context context, boolean cancelable) {
        return new LoadingDialog2(context, cancelable);
    }

    public static ConfirmDialog.Builder createConfirmDialogBuilder(Context context) {
        return new ConfirmDialog.Builder(context);
    }
}
