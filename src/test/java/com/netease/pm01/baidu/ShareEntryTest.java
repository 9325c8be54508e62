/*
 * Launches each share entry activity through Robolectric and expects it to be finishing once setup
 * returns, meaning it finished itself while it was being created.
 */
package com.netease.pm01.baidu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.pm01.baidu.wbapi.WBShareActivity;
import com.netease.pm01.baidu.wxapi.WXEntryActivity;
import com.netease.pm01.baidu.yxapi.YXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareEntryTest {
    @Test
    public void eachShareEntryStartsAndFinishes() {
        for (Class<? extends Activity> entry : List.of(WXEntryActivity.class, WBShareActivity.class, YXEntryActivity.class)) {
            // The class name labels the assertion, so a failure names the entry that did not
            // finish.
            assertTrue(entry.getName(), Robolectric.buildActivity(entry).setup().get().isFinishing());
        }
    }
}
