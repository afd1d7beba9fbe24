/*
 * Holds the old and new password for a password change and checks them before building the map.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码接口参数
 */
public class ChangePasswordParam implements BaseParam {

    private long userId;
    private Map params = new HashMap();
    private String oldPassword;
    private String newPassword;

    @Override
    public Map getParams() {

        // Returns null, after logging, when either password is unset or the user id is still 0.
        // setUserId must therefore be called before getParams, although the user id is only
        // checked here and is not put in the map.
        if(oldPassword == null ||
            newPassword == null ||
            0L == userId) {
            Logger.error("ChangeUserPasswordParam", "更换密码参数不全");
            return null;
        }

        params.put("old-password", oldPassword);
        params.put("new-password", newPassword);
        return params;
    }

    /**
     * 用户ID
     * @param userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 旧密码
     * @param oldPassword
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }


    /**
     * 用户ID
     * @return
     */
    public long getUserId() {
        return userId;
    }

    /**
     * 新密码
     * @param newPassword
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
