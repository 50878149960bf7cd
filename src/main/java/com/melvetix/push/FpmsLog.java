/*
 * Static logging facade shared by the push code. Each level has a one-argument form and a
 * two-argument form. The one-argument form tags the entry "FAS" and prefixes the caller's
 * "Class.method" through buildLogEntry. The two-argument form writes to Logcat only while
 * logToLogcat is set, which FpmsConfig sets from its settings, and always passes the text to
 * appendToFile. appendToFile writes nothing unless logToFile is true. The two static flags are the
 * only state the methods share.
 */
package com.melvetix.push;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FpmsLog {
	
	static boolean logToLogcat = false;
	static boolean logToFile = false;
	
	public static void debug(String msg) {
		debug("FAS", buildLogEntry(msg));
	}
	public static void debug(String tag, String msg) {		
		if ( logToLogcat ) Log.d(tag, msg);
		
		appendToFile(tag, msg);
	}
	public static void error(String msg) {
		error("FAS", buildLogEntry(msg));
	}
	public static void error(String tag, String msg) {
		if ( logToLogcat ) Log.e(tag, msg);
		
		appendToFile(tag, msg);
	}
	public static void warn(String msg) {
		warn("FAS", buildLogEntry(msg));
	}
	public static void warn(String tag, String msg) {
		if ( logToLogcat ) Log.w(tag, msg);
		
		appendToFile(tag, msg);
	}
	public static void info(String msg) {
		info("FAS", buildLogEntry(msg));
	}
	public static void info(String tag, String msg) {
		if ( logToLogcat ) Log.i(tag, msg);
		
		appendToFile(tag, msg);
	}
	
	@SuppressWarnings("unused")
	private static String buildLogEntry(String msg) {
		// The trace is taken inside buildLogEntry, so index 0 is buildLogEntry and index 1 the
		// one-argument level method; the scan therefore starts at index 2, the code that logged.
		StackTraceElement StackFrames[] = new Throwable().fillInStackTrace().getStackTrace();
		String callerPath = "<unknown>";
		for(int i=2; i<StackFrames.length; i++) {
			Class<?> clazz = StackFrames[i].getClass();
			if(!clazz.equals(FpmsLog.class)) {
				String className = StackFrames[i].getClassName();
				// lastIndexOf gives -1 when the character is absent, so substring(0) keeps the
				// whole name. For example, "com.x.Outer$Inner" becomes "Outer$Inner" and then
				// "Inner".
				int packageDotPos = className.lastIndexOf('.');
				className = className.substring(packageDotPos + 1);
				int innerClassDollerPos = className.lastIndexOf('$');
				className = className.substring(innerClassDollerPos + 1);
				callerPath = className + "." + StackFrames[i].getMethodName();
				break;
			}
		}
		StringBuilder builder = new StringBuilder(); 
		builder.append("[").append(callerPath);
		// A null message produces a bare "[Class.method] <<<" marker instead of the ">>>" text
		// form.
		if(msg != null) {
			builder.append("] >>> ").append(msg);
		} else {
			builder.append("] <<<");
		}
		return builder.toString();
	}
	
	public static void appendToFile(String tag, String contents) {
		
		if ( !logToFile ) return;
		
		// One shared file at the root of external storage, created on first use and appended to by
		// every entry.
		String tmpPath = Environment.getExternalStorageDirectory() + "/fpmslog.log";			
		File file = new File(tmpPath);

		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		try {
			//BufferedWriter 생성(초기화)
			Date today = new Date();
	        // The pattern puts a slash after the day before the space. The formatter is built per
	        // call because SimpleDateFormat is not thread-safe.
	        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss");
	        String strDate = date.format(today);
			// The true argument opens the file in append mode, so earlier entries are kept.
			BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));

			try {
				bw.append("[" + strDate + "][" + tag + "]" + "==" + contents);
				bw.newLine();
			} finally {
				bw.close(); //필수!! 닫지 않으면 기록되지 않음
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
