// Small replacement of library Matisse (zhihu) for this app: only the members the app calls.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick media of the chosen types with the system document picker, copies each
 * pick into the app's cache so it has a file path, and returns Uris and paths to the caller.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_MIME_TYPES = "matisse_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "matisse_max_selectable";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        ArrayList<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        if (types != null && !types.isEmpty()) pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        final int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> picked = new ArrayList<>();
                final ArrayList<String> paths = new ArrayList<>();
                ContentResolver resolver = getContentResolver();
                File dir = new File(getCacheDir(), "matisse");
                dir.mkdirs();
                for (Uri uri : uris) {
                    // The system picker sets no count limit, so picks past max are dropped, unlike
                    // the library's own screen, which stops the user at max.
                    if (picked.size() >= max) break;
                    String mime = resolver.getType(uri);
                    String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                    File file = new File(dir, System.currentTimeMillis() + "_" + picked.size() + (ext != null ? "." + ext : ""));
                    // A pick that cannot be copied is left out of both lists, so fewer may come
                    // back than were chosen.
                    if (!copy(resolver, uri, file)) continue;
                    picked.add(uri);
                    paths.add(file.getAbsolutePath());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent()
                                .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, picked)
                                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    private static boolean copy(ContentResolver resolver, Uri uri, File target) {
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) return false;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}
