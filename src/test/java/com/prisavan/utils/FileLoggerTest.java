/*
 * Checks FileLogger under Robolectric: warn and error append a timestamped line to a per-day file
 * in ytklog whether or not the static enabled flag is set, and that flag decides only whether they
 * also reach logcat. The second test checks that a write prunes the folder to fifteen files.
 */
package com.prisavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {
    private final File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "ytklog");
    /**
     * Named by the current date as yyyyMMdd, so file names sort in date order.
     */
    private final File today = new File(dir, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");

    @Test
    public void warnAndErrorAppendToTodaysFileAndLogcatOnlyWhenEnabled() throws Exception {
        // With the flag off, info reaches neither logcat nor the file, and warn reaches only the
        // file.
        FileLogger.enabled = false;
        FileLogger.info("Tag", "not kept");
        FileLogger.warn("Tag", "first");
        assertTrue(ShadowLog.getLogsForTag("Tag").isEmpty());
        FileLogger.enabled = true;
        FileLogger.error("Tag", "second");
        // Switched back off so the static flag does not carry into other tests.
        FileLogger.enabled = false;
        assertEquals(1, ShadowLog.getLogsForTag("Tag").size());

        List<String> lines = Files.readAllLines(today.toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d warn的日志 Tag first"));
        assertTrue(lines.get(1).endsWith(" error的日志 Tag second"));
    }

    @Test
    public void keepsTheNewestFifteenFiles() throws Exception {
        dir.mkdirs();
        // Seventeen old files plus today's make eighteen, so the write must delete the three
        // oldest, 20200101 to 20200103.
        for (int day = 1; day <= 17; day++) {
            new File(dir, String.format("202001%02d.txt", day)).createNewFile();
        }
        FileLogger.warn("Tag", "msg");
        String[] names = dir.list();
        Arrays.sort(names);
        assertEquals(15, names.length);
        assertEquals("20200104.txt", names[0]);
        assertEquals(today.getName(), names[14]);
        assertFalse(new File(dir, "20200103.txt").exists());
    }
}
