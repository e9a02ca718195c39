/*
 * Logs each Timber message by appending it as an HTML paragraph to a file in a fixed folder on
 * external storage. Every call rebuilds the folder and file paths, creates both if absent, stamps
 * the entry with the current local time, and opens and closes its own stream. The priority, tag
 * and throwable are not written. Any failure goes to logcat only, so logging never throws to the
 * caller.
 */
package gr.callavex.ant1iwo.common.utils.file;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class FileLoggingTree extends Timber.DebugTree {
    private String fileName;

    public FileLoggingTree(String fileName) {

        this.fileName = fileName;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        try {
            File root = new File(Environment.getExternalStorageDirectory().getPath() + "/media-portal.example");
            // mkdir makes only this last folder; if it fails, the later file open throws and the
            // catch below logs it.
            if (!root.exists()) {
                root.mkdir();
            }
            Date today = new Date();//getting date
            // hh is a 12-hour clock, so aaa supplies the AM/PM marker.
            SimpleDateFormat formatter = new SimpleDateFormat("--> dd-MM-yyyy 'at' hh:mm:ss aaa", Locale.getDefault());
            String date = formatter.format(today);
            File logFile = new File(Environment.getExternalStorageDirectory().getPath() + "/media-portal.example" + File.separator + fileName);
            Log.d("", "File - Logging path:  ->" + logFile.getAbsolutePath());

            // createNewFile does nothing when the file already exists, and the stream below opens
            // in append mode, so earlier entries are kept.
            logFile.createNewFile();
            if (logFile.exists()) {
                OutputStream fo = new FileOutputStream(logFile, true);
                String key = "<p style=\"background:white;\"><strong style=\"background:lightblue;\">&nbsp&nbsp"
                        + date + " :&nbsp&nbsp</strong>&nbsp&nbsp";
                // htmlEncode escapes markup characters in the message so they cannot break the
                // paragraph; String.valueOf turns a null message into the text "null".
                String writeString = key + TextUtils.htmlEncode(String.valueOf(message)) + "</p>";
                try {
                    fo.write(writeString.getBytes());
                } finally {
                    // The stream is closed even when the write throws.
                    fo.close();
                }
            }
        } catch (Exception e) {
            Log.e("", e.toString());
        }

    }
}
