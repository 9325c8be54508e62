/*
 * Empty subclass that takes all its behaviour from WXEntry, placed under this package's wxapi
 * path.
 */
package com.netease.pm01.baidu.wxapi;

import com.netease.ntsharesdk.platform.WXEntry;

public class WXEntryActivity extends WXEntry {

}
