// Stand-in for the publisher's SDK (see Lhwl_Platform): the signed-in account.
package com.oversgame.mobile.net.status;

public class Lhwl_UserInfo {
    private final String mUid;
    private final String mUserName;

    public Lhwl_UserInfo(String uid, String userName) {
        mUid = uid;
        mUserName = userName;
    }

    public String getUid() {
        return mUid;
    }

    public String getUserName() {
        return mUserName;
    }
}
