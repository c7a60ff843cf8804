// Stand-in for the publisher's SDK (see Lhwl_Platform): the answer to its start permission check.
package com.oversgame.mobile.permission;

public class PermissionCallBack {
    public interface PermissionCallBackListener {
        void onPCBResult(boolean bAllow);
    }
}
