/*
 * Connects PersonalDataActivity to its layout: it finds the five bound views by id and adds
 * debouncing click listeners that call pickBirth, changeHeadImg and pickGender. The three
 * clickable views are kept in fields so unbind can remove their listeners, and unbind clears the
 * activity's fields; a second unbind throws IllegalStateException.
 */
package com.ixlebex.face3d.module.mine.personalData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
    private PersonalDataActivity mTarget;

    /**
     * Held only so unbind can remove the click listeners; these are never read anywhere else.
     */
    private View headView;
    private View birthdayView;
    private View genderView;

    @UiThread
    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.mTarget = target;
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.user_info_name_et, "field 'mNameEt'", EditText.class);
        target.mBriefEt = Utils.findRequiredViewAsType(source, R.id.user_info_brief_et, "field 'mBriefEt'", EditText.class);
        // The birthday TextView is both a bound field and a click target, so it is found once and
        // then cast, and the same view gets the listener.
        View view = Utils.findRequiredView(source, R.id.user_info_birthday_tv, "field 'mBirthdayTt' and method 'pickBirth'");
        target.mBirthdayTt = Utils.castView(view, R.id.user_info_birthday_tv, "field 'mBirthdayTt'", TextView.class);
        birthdayView=view;
        // ButterKnife's debouncing listener ignores a second click that arrives while an earlier
        // one is still being handled, so a double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickBirth();
            }
        });
        target.mGenterTt = Utils.findRequiredViewAsType(source, R.id.user_info_genter_tv, "field 'mGenterTt'", TextView.class);
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.user_info_head_circle_iv, "field 'mCircleImageView'", CircleImageView.class);
        // The head and gender rows are only click targets, not fields, so findRequiredView is used
        // without a type cast.
        view= Utils.findRequiredView(source, R.id.user_info_head_llyt, "method 'changeHeadImg'");
        headView=view;
         view.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View v) {
               target.changeHeadImg();
             }
         });
        view= Utils.findRequiredView(source, R.id.user_info_gender_llyt, "method 'pickGender'");
        genderView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.pickGender();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDataActivity target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;

        target.mNameEt = null;
        target.mBriefEt = null;
        target.mBirthdayTt = null;
        target.mGenterTt = null;
        target.mCircleImageView = null;
        // Listeners are removed before the fields are cleared, so the released views no longer
        // point back to the activity.
        birthdayView.setOnClickListener(null);
        birthdayView=null;
        headView.setOnClickListener(null);
        headView=null;
        genderView.setOnClickListener(null);
        genderView=null;
    }
}
