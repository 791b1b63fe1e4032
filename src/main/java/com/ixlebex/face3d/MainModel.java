/*
 * Keeps a saved list of phone numbers that have logged in before, and checks the current saved
 * login phone against it.
 */
package com.ixlebex.face3d;

import java.util.List;

public class MainModel {

    public void saveFirstLogin(boolean isFirstLogin) {
        if (!isFirstLogin) {
            // Only a false flag records the current login phone; passing true saves nothing.
            AppSettings.addStringListItem(AppSettings.getLoginPhone(""));
        }
    }

    public boolean isFirstLogin() {
        boolean isFirst = true;
        String loginPhone = AppSettings.getLoginPhone("");
        List<String> firstLogin = AppSettings.getStringList("");
        if (firstLogin.size() > 0) {
            for (String s : firstLogin) {
                // Matching uses contains, so an entry counts when it includes the phone as a
                // substring.
                if (s.contains(loginPhone)) {
                    isFirst = false;
                    break;
                }
            }
        }
        return isFirst;
    }

}
