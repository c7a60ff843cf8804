// Stand-in for the publisher's SDK (see Lhwl_Platform): the listener it calls back.
package com.oversgame.mobile.haiwai;

import com.oversgame.mobile.net.status.Lhwl_UserInfo;

public class Lhwl_CallBack {
    public interface TwCallBackListener {
        void onInitResult();

        void onLoginResult(Lhwl_UserInfo info);

        void onAccountUpgrade(Lhwl_UserInfo info);

        void onLogoutResult();

        void onSwitchAccount();

        void onPayResult(int status);
    }
}
