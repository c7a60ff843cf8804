// Stand-in for the publisher's SDK (see Lhwl_Platform): a payment request, logged as its fields.
package com.oversgame.mobile.net.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Lhwl_PayParams {
    private final Map<String, String> mFields = new LinkedHashMap<String, String>();

    public void setServerId(String value) {
        mFields.put("serverId", value);
    }

    public void setServerName(String value) {
        mFields.put("serverName", value);
    }

    public void setRoleId(String value) {
        mFields.put("roleId", value);
    }

    public void setRoleName(String value) {
        mFields.put("roleName", value);
    }

    public void setRoleLevel(String value) {
        mFields.put("roleLevel", value);
    }

    public void setPruductId(String value) {
        mFields.put("productId", value);
    }

    public void setCpOrderId(String value) {
        mFields.put("cpOrderId", value);
    }

    public void setExt1(String value) {
        mFields.put("ext1", value);
    }

    public void setExt2(String value) {
        mFields.put("ext2", value);
    }

    public void setExt3(String value) {
        mFields.put("ext3", value);
    }

    @Override
    public String toString() {
        return mFields.toString();
    }
}
