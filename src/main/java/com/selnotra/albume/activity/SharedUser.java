/*
 * Holds a display name and a user id for one row of the share list.
 */
package com.selnotra.albume.activity;

/**
 * 分享用户
 */
class SharedUser {
    final SharedActivity activity;

    public String name;
    public long userId;

    public SharedUser(SharedActivity activity, String name, long userId) {
        this.activity = activity;
        this.name = name;
        this.userId = userId;
    }
}
