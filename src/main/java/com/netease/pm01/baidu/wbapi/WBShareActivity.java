/*
 * Empty subclass that takes all its behaviour from WBShareResponse, placed under this package's
 * wbapi path.
 */
package com.netease.pm01.baidu.wbapi;

import com.netease.ntsharesdk.platform.WBShareResponse;

public class WBShareActivity extends WBShareResponse{

}
