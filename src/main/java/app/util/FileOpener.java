package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sylefen.manager_puyi.R;

import java.io.File;

/**
 * Opens a downloaded file in an app that can show its type.
 */
public class FileOpener {

    public static final String AUTHORITY = "com.sylefen.manager_puyi.fileProvider";

    public static void open(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, R.string.utilities_file_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        String name = file.getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.utilities_file_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openFile(Context context, String path) {
        open(context, path);
    }
}
