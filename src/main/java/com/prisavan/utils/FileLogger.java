/*
 * Writes log messages to Android logcat and, for warnings and errors, appends them as timestamped
 * lines to a per-day text file under the app's external files directory. The public level methods
 * decide whether to print to logcat and then hand warnings and errors to writeLog, which builds
 * the line, picks the folder, appends to the day's file and then calls deleteOldLogs to trim the
 * folder. writeLog sets the shared static logDir, and deleteOldLogs reads it, so cleanup is valid
 * only after a write has run.
 */
package com.prisavan.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import org.xutils.x;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class FileLogger {

    /**
     * Gates only the logcat output; warn and error append to the file whether or not this is set.
     */
    public static boolean enabled = false;
    /**
     * Cleanup multiplies this by 3, so up to 15 log files are kept.
     */
    private static int maxLogFiles = 5;
    /**
     * Written by each writeLog call and read by deleteOldLogs, which therefore has to run after
     * writeLog.
     */
    private static String logDir;
    private static String logFileSuffix = ".txt";

    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Names each day's file; a yyyyMMdd name sorts as text in date order, which the cleanup relies
     * on.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Like debug and info, this only prints to logcat, and an empty or null message is replaced by
     * a fixed placeholder.
     */
    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    /**
     * The placeholder is swapped in only while enabled, so when disabled an empty message is
     * written to the file as is and a null one as "null".
     */
    public static void warn(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.w(tag, msg);
        }
        writeLog("warn的日志", tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.e(tag, msg);
        }
        writeLog("error的日志", tag, msg);
    }

    /**
     * 写日志
     *
     * @param content
     */
    private static synchronized void writeLog(String desc, String tag, String content) {
        Date date = new Date();
        String dateStr = dateFormat.format(date);
        String timeStr = timeFormat.format(date);
        String log = timeStr + " " + desc + " " + tag + " " + content;
        // The switch is on a constant string that matches no case, so logDir always comes from the
        // default branch.
        switch ("com.bkquestionbank_institute") {
            case "com.prisavan_fire":
                logDir = "/firelog/";
                break;
            case "com.prisavan_junioraccountant":
                logDir = "/junioraccountantlog/";
                break;
            case "com.prisavan_security":
                logDir = "/securitylog/";
                break;
            case "com.prisavan_abuilding":
                logDir = "/abuildinglog/";
                break;
            case "com.prisavan_registaccountant":
                logDir = "/registaccountantlog/";
                break;
            case "com.prisavan_erjian":
                logDir = "/erjianlog/";
                break;
            case "com.prisavan_teacher":
                logDir = "/teacherlog/";
                break;
            case "com.prisavan_institute":
                logDir = "/institutelog/";
                break;
            case "com.prisavan_meconomist":
                logDir = "/meconomistlog/";
                break;
            case "com.prisavan_maccounting":
                logDir = "/maccountinglog/";
                break;
            case "com.prisavan_bank":
                logDir = "/banklog/";
                break;
            case "com.prisavan_futures":
                logDir = "/futureslog/";
                break;
            case "com.prisavan_bankrecruit":
                logDir = "/bankrecruitlog/";
                break;
            case "bcom.prisavan_health":
                logDir = "/healthlog/";
                break;
            case "cn.manufacturing_cost":
                logDir = "/costlog/";
                break;
            case "bkw_fire_control":
                logDir = "/controllog/";
                break;
            case "com.bkquestionbank_abuilding":
                logDir = "/bktkabuilding/";
                break;
            case "cn.bkw_cpa":
                logDir = "/bktkcpa/";
                break;
            case "cn.bkw_fire_control":
                logDir = "/bkcontrol/";
                break;
            case "com.prisavan_abuildingtfw":
                logDir = "/abuildingtfw/";
                break;
            case "com.cqwgquestionbank_firetfw":
                logDir = "/firetfw/";
                break;
            case "com.prisavan_registaccountanttfw":
                logDir = "/registaccountanttfw/";
                break;
            default:
                logDir = "/ytklog/";
                break;
        }
        String saveFilePath = x.app().getExternalFilesDir("") +
                logDir;
        File dirFile = new File(saveFilePath);
        // Creates the whole folder chain on first use; without it the FileWriter below fails and
        // the line is lost.
        if (!dirFile.exists()) {// 如果文件夹不存在，则递归创建
            dirFile.mkdirs();
        }
        // One file per calendar day: eight date digits followed by the .txt suffix, so all lines
        // from the same day go to the same file.
        File logFile = new File(saveFilePath, dateStr + logFileSuffix);
        // Opens in append mode, and try-with-resources flushes and closes both writers even if the
        // write fails.
        try (FileWriter streamWriter = new FileWriter(logFile, true);
             BufferedWriter writer = new BufferedWriter(streamWriter)) {
            writer.write(log);
            writer.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Trims the folder after every write, so it never holds more than the limit for long.
        deleteOldLogs();
    }

    /**
     * 删除旧的日志文件
     */
    private static void deleteOldLogs() {
        File file = new File(x.app().getExternalFilesDir("") + logDir);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            ArrayList<String> logs = new ArrayList<>();
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    String filename = listFiles[i].getName();
                    // Only names ending in the log suffix are counted, so other files in the
                    // folder are never deleted.
                    if (filename != null && filename.length() > 0) {
                        if (filename.endsWith(logFileSuffix)) {
                            logs.add(filename);
                        }
                    }
                }
            }
            if (logs.size() > 0) {
                // 日志文件按时间的先后排序
                Collections.sort(logs);
                // Number of oldest files to drop: with 17 log files, 17 - 5 * 3 = 2, so the first
                // two in sorted order go; with 15 or fewer the count is zero or negative and the
                // loop does nothing.
                int count = logs.size() - maxLogFiles * 3;
                for (int i = 0; i < count; i++) {
                    String oldLog = logs.get(i);
                    File tempLog = new File(file, oldLog);
                    tempLog.delete();
                }
            }
        }
    }
}
