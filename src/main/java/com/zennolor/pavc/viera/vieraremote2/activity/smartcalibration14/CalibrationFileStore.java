/*
 * Stores named calibrations as JSON text files in a SmartCalibration folder beside the app's
 * external files directory, one ".dat" file per name. Each public method first derives that folder
 * and calls ensureDirectory. If external storage is not mounted, it returns an empty list, null or
 * false, or does nothing. Writes and deletes are followed by a media scan of the affected path so
 * the change becomes visible to other apps.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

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
    static final String TAG = CalibrationFileStore.class.getSimpleName();

    private static void scanFiles(Context context, String as[]) {
        // Passing null MIME types lets the scanner infer them from the file extension; the
        // listener ignores the result.
        MediaScannerConnection.scanFile(context, as, null, new EmptyScanListener());
    }

    private static boolean ensureDirectory(String s)
    {
        String s1 = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state, such as read-only
        // or removed, makes callers skip the file work.
        if("mounted".equals(s1))
        {
            File file = new File(s);
            // Returns true whenever storage is mounted, whether or not mkdirs succeeds.
            if(!file.exists())
                file.mkdirs();
            return true;
        } else
        {
            return false;
        }
    }

    private static String getCalibrationDir(Context context) {
        // getExternalFilesDir(null) is the app's external "files" folder, so getParent steps up
        // one level: a path ending in /files becomes the same parent followed by
        // /SmartCalibration.
        return context.getExternalFilesDir(null).getParent() +  File.separator + "SmartCalibration";
    }

    private static String toDataFileName(String s)
    {
        return s + ".dat";
    }

    private static String stripExtension(String s)
    {
        // A dot at index 0 is not treated as an extension, so ".dat" comes back unchanged, while
        // "gain.v2.dat" becomes "gain.v2".
        int i = s.lastIndexOf('.');
        if(i != -1 && i != 0)
            return s.substring(0, i);
        else
            return s;
    }

    public static List listNames(Context context)
    {
        String s = getCalibrationDir(context);
        ArrayList arraylist = new ArrayList();
        if(ensureDirectory(s))
        {
            String as[] = (new File(s)).list();
            String as1[] = as;
            int i = as1.length;
            for(int j = 0; j < i; j++)
            {
                String s1 = as1[j];
                // Only names ending in ".dat" are listed, with the extension removed, in whatever
                // order File.list returns them.
                if(s1.endsWith(".dat"))
                    arraylist.add(stripExtension(s1));
            }

        }
        return arraylist;
    }

    public static JSONObject loadCalibration(Context context, String s)
            throws IOException, JSONException
    {
        String s1 = toDataFileName(s);
        String s2 = getCalibrationDir(context);
        if(ensureDirectory(s2))
        {
            File file = new File(s2 + File.separator + s1);
            // The reader uses the platform default charset, while saveCalibration writes UTF-8; on
            // Android the default is UTF-8.
            FileInputStream fileinputstream = new FileInputStream(file);
            InputStreamReader inputstreamreader = new InputStreamReader(fileinputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            // Lines are joined with their line breaks dropped; in valid JSON raw line breaks can
            // only be whitespace, so the parse result is the same.
            StringBuffer stringbuffer = new StringBuffer();
            do
            {
                String s3 = bufferedreader.readLine();
                if(s3 == null)
                    break;
                stringbuffer.append(s3);
            } while(true);
            JSONObject jsonobject = new JSONObject(stringbuffer.toString());
            bufferedreader.close();
            inputstreamreader.close();
            fileinputstream.close();
            return jsonobject;
        } else
        {
            // Null means storage was unavailable; a missing file instead throws
            // FileNotFoundException from the stream constructor above.
            return null;
        }
    }

    public static void saveCalibration(Context context, String s, JSONObject jsonobject)
            throws IOException, JSONException
    {
        String s1 = toDataFileName(s);
        String s2 = getCalibrationDir(context);
        if(ensureDirectory(s2))
        {
            String s3 = s2 + File.separator + s1;
            File file = new File(s3);
            // Append mode false truncates any existing file of the same name, so saving replaces
            // it.
            FileOutputStream fileoutputstream = new FileOutputStream(file, false);
            OutputStreamWriter outputstreamwriter = new OutputStreamWriter(fileoutputstream, "UTF-8");
            PrintWriter printwriter = new PrintWriter(outputstreamwriter);
            // toString(2) indents by two spaces, so saved files are pretty-printed;
            // loadCalibration reads either form.
            printwriter.append(jsonobject.toString(2));
            // Closing the PrintWriter also closes the wrapped writer and stream; the two later
            // close calls have no further effect.
            printwriter.close();
            outputstreamwriter.close();
            fileoutputstream.close();
            scanFiles(context, new String[] {
                    s3
            });
        }
    }

    public static boolean deleteCalibration(Context context, String s) {
        String s1 = toDataFileName(s);
        String s2 = getCalibrationDir(context);
        boolean flag;
        if (ensureDirectory(s2)) {
            String s3 = (new StringBuilder()).append(s2).append(File.separator).append(
                    s1).toString();
            // delete returns false when the file does not exist, and that result is what the
            // caller gets; the scan runs either way so the media store drops the path.
            flag = (new File(s3)).delete();
            scanFiles(context, (new String[]{
                    s3
            }));
        } else {
            flag = false;
        }
        return flag;
    }
}
