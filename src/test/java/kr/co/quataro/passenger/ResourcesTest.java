/*
 * Inflates every file under src/main/res/layout with a context themed by AppTheme, so a layout
 * that needs a theme attribute fails here. Each inflation failure is caught and its root cause is
 * added to one report, so a single run lists every broken layout, and the final assertion shows
 * them all.
 */
package kr.co.quataro.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of the app's res/layout inflates under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory; list() returns null when the folder is
        // not there, which the next assertion rejects.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files != null && files.length > 0);
        StringBuilder failures = new StringBuilder();
        for (String file : files) {
            // Drops the extension, so "main.xml" becomes "main", the name of the R.layout field.
            String name = file.substring(0, file.lastIndexOf('.'));
            // A file with no matching R.layout field throws here, outside the try, and fails the
            // test at once instead of being added to the report.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // The throwaway FrameLayout supplies layout params for the root, and false keeps
                // the inflated view unattached.
                inflater.inflate(id, new FrameLayout(context), false);
            } catch (RuntimeException e) {
                failures.append(name).append(": ").append(rootCause(e)).append('\n');
            }
        }
        // The report is empty only when every layout inflated.
        assertEquals("layouts that do not inflate", "", failures.toString());
    }

    private static Throwable rootCause(Throwable e) {
        // Follows getCause until it is null, so the report names the innermost exception instead
        // of the wrapper around it.
        return e.getCause() == null ? e : rootCause(e.getCause());
    }
}
