/*
 * Wraps a user's profile together with lists of PayInfo entries, one list under vip and one under
 * money. The outer object and the static nested list holder only store and return the references
 * they are given.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * <b>类名称</b>：UserDataBean<br/>
 */
public class UserDataBean {
    private UserBean userInfo;
    /**
     * Null until set, so reading getLists().getVip() needs a null check at each level.
     */
    private UserListsBean lists;

    public UserListsBean getLists() {
        return lists;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setLists(UserListsBean lists) {
        this.lists = lists;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserListsBean {
        private List<PayInfo> vip;
        private List<PayInfo> money;

        public List<PayInfo> getMoney() {
            return money;
        }

        public List<PayInfo> getVip() {
            return vip;
        }

        public void setMoney(List<PayInfo> money) {
            this.money = money;
        }

        public void setVip(List<PayInfo> vip) {
            this.vip = vip;
        }


    }

}
