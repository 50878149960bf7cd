/*
 * Wraps android.util.Log with a global on/off switch and a level threshold, and sends every
 * message under one fixed tag while moving the caller's tag into the text. buildLogMessage walks
 * the current stack to prefix each message with the calling class, method and line. When
 * writeToFile is set, it also appends the line, with a timestamp, to a file on external storage.
 */
package kr.co.quataro.passenger.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLogger {
    /**
     * The tag for every Log call; the per-call tag argument appears only inside the message.
     */
    private static String tag = "GBRO"; 

    private static boolean enabled = true;

    private static boolean writeToFile = false;

    /**
     * Compared with each call's level; VERBOSE lets both debug and error output through.
     */
    private static int logLevel = Log.VERBOSE;

    /**
     * Prefix for each file line, giving month, day and time down to milliseconds.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("\"MM-dd HH:mm:ss.SSS: ", Locale.getDefault());

    public static void setEnabled(boolean enabled) {
        DebugLogger.enabled = enabled;
    }

    public static void logDebug(String text) {
        logDebugWithTag(tag, text);
    }

    public static void logDebugWithTag(String tag,String text) {
        if(enabled && logLevel <= Log.DEBUG) {
            Log.d(DebugLogger.tag, buildLogMessage(tag, text));
        }
    }

    public static void logError(String tag,String text) {
        if(enabled && logLevel <= Log.ERROR) {
            Log.e(DebugLogger.tag, buildLogMessage(tag, text));
        }
    }

    private static String buildLogMessage(String tag, String text) {
        // Index 0 is buildLogMessage and index 1 is the log method, so the scan starts at 2. The
        // class check still skips chains such as logDebug calling logDebugWithTag.
        StackTraceElement[] stackTraces = new Throwable().fillInStackTrace().getStackTrace();
        String callerClassMethod  = "<unknown>";
        // the first frame outside this class is the caller
        for (int i = 2; i < stackTraces.length; i++) {
            StackTraceElement e = stackTraces[i];

            if (!e.getClassName().equals(DebugLogger.class.getName())) {
                String callingClass = e.getClassName();
                // Drops the package, e.g. "kr.co.quataro.passenger.Foo$1" becomes "Foo$1".
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass + ".";
                // For example, "Foo$1.onClick:42".
                callerClassMethod = callingClass + e.getMethodName() + ":" + e.getLineNumber();
                break;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(callerClassMethod);
        // A null text logs only the caller marker, with no tag.
        if (text != null) {
            builder.append("] >>> ");
            builder.append(tag);
            builder.append(":: ");
            builder.append(text);
        } else {
            builder.append("] <<<");
        }
        String logMessage = builder.toString();
        if (writeToFile) {
            writeToFile(logMessage);
        }

        return logMessage;
    }

    /**
     * Appends one line per call to log.txt and reopens the file each time; IO errors are ignored.
     */
    private static void writeToFile(String message) {
        String dirPath = Environment.getExternalStorageDirectory() + "/FASLog";
        File directory = new File(dirPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        if (directory.isDirectory()) {
            File caFile = new File(dirPath, "log.txt");
            try {
                caFile.createNewFile();
                final BufferedWriter bw = new BufferedWriter(new FileWriter(caFile, true));
                bw.append(dateFormat.format(new Date(System.currentTimeMillis())));
                bw.append(message);
                bw.newLine();
                bw.flush();
                bw.close();
            } catch (IOException e) {
            }
        }
    }
}
