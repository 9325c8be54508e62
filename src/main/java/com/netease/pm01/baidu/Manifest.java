/*
 * Holds the push-info write permission name for this package as a string constant.
 */
package com.netease.pm01.baidu;

public final class Manifest {
    public static final class permission {
        public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.netease.pm01.baidu";
    }
}
