/*
 * Checks slot id parsing and that the show count lives in SharedPreferences rather than in the
 * manager object.
 */
package com.evvanor.common.feature;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSlotRotationManagerTest {

    @Test
    public void slotsTurnInOrderAndTheRotationOutlivesItsManager() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> ids = AdSlotRotationManager.parseSlotIds(" a, ,b,");
        assertEquals(List.of("a", "b"), ids);

        AdSlotRotationManager manager = new AdSlotRotationManager(context, "net", ids);
        assertEquals("a", manager.getCurrentSlotId());
        manager.recordShow();
        // A new manager under the same name reads count 1, so 1 % 2 gives b.
        assertEquals("b", new AdSlotRotationManager(context, "net", ids).getCurrentSlotId());
        manager.recordShow();
        assertEquals("a", manager.getCurrentSlotId());
        // null parses to an empty list, and an empty list yields "".
        assertEquals("", new AdSlotRotationManager(context, "none", AdSlotRotationManager.parseSlotIds(null)).getCurrentSlotId());
    }
}
