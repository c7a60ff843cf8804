// Stand-in for the publisher's SDK (see Lhwl_Platform): role data, logged as its fields.
package com.oversgame.mobile.net.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Lhwl_UserExtraData {
    private final Map<String, Object> mFields = new LinkedHashMap<String, Object>();

    public void setDataType(int value) {
        mFields.put("dataType", value);
    }

    public void setServerId(int value) {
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

    public void setRoleLevel(int value) {
        mFields.put("roleLevel", value);
    }

    public void setMoneyNum(int value) {
        mFields.put("moneyNum", value);
    }

    @Override
    public String toString() {
        return mFields.toString();
    }
}
