/*
 * Empty subclass that takes all its behaviour from YXEntry, placed under this package's yxapi
 * path.
 */
package com.netease.pm01.baidu.yxapi;

import com.netease.ntsharesdk.platform.YXEntry;

public class YXEntryActivity extends YXEntry {

}
