// Small replacement of library PictureSelector v2 (LuckSiege) for this app: only the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick media with the system document picker, copies each pick into the app's
 * cache so it has a file path, compresses large images when asked, and returns them as
 * LocalMedia to the caller of forResult.
 */
public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        int mimeType = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIME_TYPE, PictureConfig.TYPE_ALL);
        int max = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX_SELECT, 9);
        int mode = getIntent().getIntExtra(PictureSelectionModel.EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureConfig.TYPE_IMAGE) {
            pick.setType("image/*");
        } else if (mimeType == PictureConfig.TYPE_VIDEO) {
            pick.setType("video/*");
        } else {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // The system picker is not told maxSelectNum, so the user may pick more; collect drops the
        // extra picks. The library instead stops selection at the limit.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == PictureConfig.MULTIPLE && max > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> result = collect(uris);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, PictureSelector.putIntentResult(result));
                        finish();
                    }
                });
            }
        }).start();
    }

    private List<LocalMedia> collect(List<Uri> uris) {
        Intent intent = getIntent();
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<LocalMedia> selected = intent.getParcelableArrayListExtra(PictureSelectionModel.EXTRA_SELECTED);
        boolean keepEarlier = intent.getIntExtra(PictureSelectionModel.EXTRA_SELECT_TYPE, 1) != 2;
        if (selected != null && keepEarlier) result.addAll(selected);
        int max = Math.max(intent.getIntExtra(PictureSelectionModel.EXTRA_MAX_SELECT, 9), result.size());
        if (intent.getIntExtra(PictureSelectionModel.EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE) {
            result.clear();
            max = 1;
        }
        boolean gif = intent.getBooleanExtra(PictureSelectionModel.EXTRA_GIF, false);
        boolean compress = intent.getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false);
        int quality = intent.getIntExtra(PictureSelectionModel.EXTRA_COMPRESS_QUALITY, 90);
        int minKb = intent.getIntExtra(PictureSelectionModel.EXTRA_MIN_COMPRESS_KB, 100);
        ContentResolver resolver = getContentResolver();
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (result.size() >= max) break;
            String mime = resolver.getType(uri);
            if (mime == null) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
            if (mime == null) mime = "image/jpeg";
            // GIFs are dropped here after being picked. The library does not list them at all when
            // isGif is false.
            if (!gif && mime.equals("image/gif")) continue;
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            File file = new File(dir, System.currentTimeMillis() + "_" + result.size() + (ext != null ? "." + ext : ""));
            if (!copy(resolver, uri, file)) continue;
            int type = PictureMimeType.isPictureType(mime);
            // Duration is always 0 here, also for video, while the library fills in the length of
            // a video.
            LocalMedia media = new LocalMedia(file.getAbsolutePath(), 0, type, mime);
            if (compress && type == PictureConfig.TYPE_IMAGE && !mime.equals("image/gif") && file.length() > minKb * 1024L) {
                File small = new File(dir, "c_" + file.getName() + ".jpg");
                if (compressTo(file, small, quality)) {
                    media.setCompressPath(small.getAbsolutePath());
                    media.setCompressed(true);
                }
            }
            result.add(media);
        }
        return result;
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

    private static boolean compressTo(File source, File target, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1920) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) return false;
        try (OutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
