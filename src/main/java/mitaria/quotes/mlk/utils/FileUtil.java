/*
 * Writes and reads whole text files in one fixed folder on external storage. Each call opens, uses
 * and closes its own stream. Failures are reported through the return value and a stack trace, and
 * no exception is thrown.
 */
package mitaria.quotes.mlk.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {

    /**
     * Returns false if any step throws, including the encoding setup; an existing file of the same
     * name is overwritten.
     */
    public static boolean writeInSdCard(String fileName, String text) {

        Writer writer = null;

        try {
            File storageDir = new File(Environment.getExternalStorageDirectory() + "/com.mitaria.quotes.mlk.quotes/");

            if (!storageDir.exists()) {
                // Parent folders are created too, so a write can succeed when the folder does not
                // exist yet.
                storageDir.mkdirs();
            }

            File file = new File(storageDir.getAbsolutePath() + "/" + fileName);

            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            writer.write(text);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    /**
     * Returns null when the file is missing, unreadable or empty, because result is set only once
     * a line is read; otherwise each line gets a "\n", so a file "a\nb" gives "a\nb\n".
     */
    public static String readFromSdCard(String fileName) {
        String result = null;
        BufferedReader reader = null;
        try {
            File storageDir = new File(Environment.getExternalStorageDirectory() + "/com.mitaria.quotes.mlk.quotes/");
            File file = new File(storageDir.getAbsolutePath() + "/" + fileName);
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            while ((line = reader.readLine()) != null) {
                if (result == null) {
                    result = "";
                }
                result += line + "\n";
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
