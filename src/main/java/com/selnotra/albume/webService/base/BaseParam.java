/*
 * Defines what a request parameter object supplies: getParams hands BaseRequest.execute a
 * key/value map to send, and AccountType lists account kinds, each with a numeric code.
 */
package com.selnotra.albume.webService.base;

import java.util.Map;

public interface BaseParam {

    /**
     * 参数的形式可能根据具体的实现而变，当前是以键值对的定式实现的
     */
    Map getParams();

    public enum AccountType {
        mail(0),//0 邮箱
        phone(1),//1 手机号
        name(2),//2 用户别名
        weixin(3),//3 微信
        weibo(4),//4 微博
        qq(5);//5 qq
        public final int ordinal;

        private AccountType(int ordinal) {
            this.ordinal = ordinal;
        }

        /**
         * @param name
         * @return null 枚举类型未定义
         */
        public static AccountType getTypeByName(String name) {
            AccountType[] accountTypes = AccountType.values();
            for (AccountType ac : accountTypes) {
                // Matches the exact, case-sensitive constant name, so "phone" finds phone but
                // "Phone" or null returns null.
                if (ac.name().equals(name)) {
                    return ac;
                }
            }
            return null;
        }
    }

}
