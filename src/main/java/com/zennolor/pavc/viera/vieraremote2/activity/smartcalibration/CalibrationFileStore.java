/*
 * Stores calibration settings as JSON text in ".dat" files inside a SmartCalibration folder beside
 * the app's external files directory. Each public method builds the folder path with
 * getSettingsDirectory and first calls ensureDirectoryExists, which requires mounted, writable
 * external storage and creates the folder if it is absent. A settings name maps to "<name>.dat",
 * and listSettingFiles maps back by stripping the extension. After a save or a delete, the path is
 * handed to the media scanner.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalibrationFileStore {

    final static String TAG = CalibrationFileStore.class.getSimpleName();

    /**
     * Returns names without their extension; e.g. "night.dat" gives "night", while "notes.txt" is
     * skipped. An empty list comes back when storage is not mounted.
     */
    public static List listSettingFiles(Context context) {

        String directoryPath = getSettingsDirectory(context);

        List<String> fileNames = new ArrayList<>();
        if (ensureDirectoryExists(directoryPath)) {
            File directory = new File(directoryPath);
            String[] fileList = directory.list();
            for (String fileName : fileList ) {
                if (fileName.endsWith(".dat")) {
                    fileNames.add(stripExtension(fileName));
                }
            }
        }
        return fileNames;
    }

    /**
     * Returns null, not an exception, when external storage is not mounted; a missing file throws
     * FileNotFoundException from the stream constructor instead.
     */
    public static JSONObject loadSettings(Context context, String name) throws IOException, JSONException {

        String dataFileName = toDataFileName(name);
        String directoryPath = getSettingsDirectory(context);
        if (!ensureDirectoryExists(directoryPath)) {
            return null;
        }

        File settingsFile = new File(directoryPath + File.separator + dataFileName);
        FileInputStream stream = new FileInputStream(settingsFile);
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader bufferedReader = new BufferedReader(reader);

        StringBuffer strBuf = new StringBuffer();
        String line;
        // readLine drops line breaks, so lines are joined with nothing between them; this does no
        // harm to the indented JSON saveSettings writes, because its breaks fall only between
        // tokens.
        while ((line = bufferedReader.readLine()) != null) {
            strBuf.append(line);
        }
        JSONObject json = new JSONObject(strBuf.toString());

        bufferedReader.close();
        reader.close();
        stream.close();
        return json;
    }

    public static void saveSettings(Context context, String settingsName, JSONObject json) throws IOException, JSONException {

        String dataFileName = toDataFileName(settingsName);
        String directoryPath = getSettingsDirectory(context);
        if (!ensureDirectoryExists(directoryPath)) {
            return;
        }

        String filepath = directoryPath + File.separator + dataFileName;
        File settingsFile = new File(filepath);

        // false truncates, so a save replaces any earlier file of the same name.
        boolean appendToExistingFile = false;
        FileOutputStream stream = new FileOutputStream(settingsFile, appendToExistingFile);

        OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
        PrintWriter printWriter = new PrintWriter(writer);

        final int indentSpaces = 2;
        // Indents nested members by two spaces per level, giving multi-line output.
        printWriter.append(json.toString(indentSpaces));

        // Closing the PrintWriter flushes its buffered text through the writer chain into the
        // file.
        printWriter.close();
        writer.close();
        stream.close();

        // Asks the media scanner to scan the written path; MediaScanCompletionListener ignores the
        // result.
        scanMediaFiles(context, new String[] { filepath });
    }
    private static void scanMediaFiles(Context context, String[] filepaths) {
        MediaScanCompletionListener l = new MediaScanCompletionListener();
        MediaScannerConnection.scanFile(context, filepaths, null, l);
    }
    private static boolean ensureDirectoryExists(String directoryPath) {

        // Query the external mount state. This string can be one of MEDIA_MOUNTED,
        // MEDIA_MOUNTED_READ_ONLY, MEDIA_SHARED, MEDIA_UNMOUNTED, MEDIA_CHECKING,
        // MEDIA_EJECTING, MEDIA_REMOVED, MEDIA_BAD_REMOVAL, MEDIA_UNMOUNTABLE, or
        // MEDIA_NOFS.
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED passes; read-only or absent storage makes every caller skip its file
        // work.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return false;
        }

        File settingsDirectory = new File(directoryPath);
        if (!settingsDirectory.exists()) {
            // Creates any missing parent folders as well.
            settingsDirectory.mkdirs();
        }
        return true;
    }
    private static String getSettingsDirectory(Context context) {
        // With null this is the app's root external files folder, e.g.
        // .../Android/data/<package>/files, so the result is
        // .../Android/data/<package>/SmartCalibration.
        File filesDirectory = context.getExternalFilesDir(null);
        String parentDir = filesDirectory.getParent();
        String dir = parentDir + File.separator + "SmartCalibration";

        return dir;

    }

    private static String toDataFileName(String settingsName) {
        return settingsName + ".dat";
    }

    public static boolean deleteSettings(Context context, String settingsName) {

        String dataFileName = toDataFileName(settingsName);
        String directoryPath = getSettingsDirectory(context);
        boolean deleted = false;
        if (ensureDirectoryExists(directoryPath)) {
            String filepath = directoryPath + File.separator + dataFileName;
            File settingsFile = new File(filepath);
            // false when the file did not exist or could not be removed.
            deleted = settingsFile.delete();
            // The path is scanned whether or not the delete succeeded.
            scanMediaFiles(context, new String[] { filepath });
        }
        return deleted;
    }

    /**
     * Cuts at the last dot, so "a.b.dat" gives "a.b"; a name with no dot, or whose only dot is the
     * first character like ".dat", comes back unchanged.
     */
    private static String stripExtension(String str) {
        // Get position of last '.'.
        int pos = str.lastIndexOf(".");

        // If there wasn't any '.' just return the string as is.
        if (pos == -1) return str;

        // If it starts with a '.', just return (no extension).
        if (pos == 0) return str;

        // Otherwise return the string, up to the dot.
        return str.substring(0, pos);
    }
}
