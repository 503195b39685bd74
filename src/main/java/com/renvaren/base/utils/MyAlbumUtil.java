/*
 * Turns an image Uri from a picker into a file-system path, choosing the rule by the Uri's scheme
 * and authority. file Uris give their path directly. Document Uris from external storage are built
 * from the document id, while downloads and media ids are looked up through getDataColumn. Any
 * other content Uri is queried directly. Every unresolved case returns null.
 */
package com.renvaren.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册辅助类
 */
public class MyAlbumUtil {

    /**
     * 由相册返回的Uri获取本地文件路径，无法获取时返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document ids have the form type:rest, so "image:42" splits into ["image", "42"].
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is resolved: "primary:DCIM/a.jpg" becomes the
                    // external storage directory plus "/DCIM/a.jpg". Other volumes give null.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    try {
                        // The last segment of the id is taken as a numeric row id under public
                        // downloads; an id whose last segment is not a number gives null.
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[split.length - 1])), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    // The id prefix picks the table: video and audio have their own, and every
                    // other prefix falls back to Images.
                    Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Looks up the row whose _id equals the part after the colon.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Reads the DATA column of the first matching row. A missing cursor, no rows or any exception,
     * including a missing DATA column, gives null, and the cursor is always closed in finally.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
