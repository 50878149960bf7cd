/*
 * Checks isVersionOlder, which compares dotted versions part by part as numbers: 3.0.10 is newer
 * than 3.0.0 because 10 is above 0.
 */
package kr.co.quataro.passenger.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilTest {

    @Test
    public void olderOnlyWhenAPartIsLower() {
        assertTrue(VersionUtil.isVersionOlder("2.9.9", "3.0.0"));
        assertTrue(VersionUtil.isVersionOlder("3.0.0", "3.0.10"));
        assertFalse(VersionUtil.isVersionOlder("3.0.0", "3.0.0"));
        assertFalse(VersionUtil.isVersionOlder("3.1.0", "3.0.9"));
    }

    @Test
    public void aShorterServerVersionComparesItsParts() {
        // Against a two-part version, 3.0 is not newer than 3.0.0, while 3.1 is.
        assertFalse(VersionUtil.isVersionOlder("3.0.0", "3.0"));
        assertTrue(VersionUtil.isVersionOlder("3.0.0", "3.1"));
    }

    @Test
    public void aPartThatIsNoNumberCountsAsOlder() {
        // x is not a number, and such a part makes the result older.
        assertTrue(VersionUtil.isVersionOlder("3.0.0", "3.x.0"));
    }
}
