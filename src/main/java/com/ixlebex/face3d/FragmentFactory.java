package com.ixlebex.face3d;

import android.support.v4.app.Fragment;

import com.ixlebex.face3d.module.biu.BiuFragment;
import com.ixlebex.face3d.module.find.FindFragment;
import com.ixlebex.face3d.module.login.fragment.loginMian.LoginMianFragment;
import com.ixlebex.face3d.module.login.fragment.oauth.OauthFragment;
import com.ixlebex.face3d.module.login.fragment.register.RegisterFragment;
import com.ixlebex.face3d.module.mine.MineFragment;
import com.ixlebex.face3d.module.store.StoreFragment;

/**
 * Makes the fragment for a "fragment_*" tag. Register, forget and change password share
 * RegisterFragment, which reads its purpose from LoginActivity's intent tag. Any other tag,
 * e.g. "fragment_none", gives an empty fragment.
 */
public class FragmentFactory {

    public static Fragment create(String tag) {
        switch (tag) {
            case "fragment_biu":
                return new BiuFragment();
            case "fragment_find":
                return new FindFragment();
            case "fragment_mine":
                return new MineFragment();
            case "fragment_store":
                return new StoreFragment();
            case "fragment_login_main":
                return new LoginMianFragment();
            case "fragment_oauth":
                return new OauthFragment();
            case "fragment_register":
            case "fragment_forget_psw":
            case "fragment_change_psw":
                return new RegisterFragment();
            default:
                return new Fragment();
        }
    }
}
