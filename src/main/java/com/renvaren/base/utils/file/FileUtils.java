package com.renvaren.base.utils.file;

import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import com.renvaren.base.utils.log.YLogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

public class FileUtils {

    public static String getSuffix(File file) {
        String suffix = file.getName();
        // lastIndexOf takes the last part, so "a.tar.gz" gives "gz". A name without a dot comes
        // back whole, and "a." gives "".
        int dotIndex = suffix.lastIndexOf(".");
        if(dotIndex >= 0) {
            suffix = suffix.substring(dotIndex+1);
        }
        return suffix;
    }

    public static String getMimeTypeBySuffix(File file) {
        String suffix = getSuffix(file);
        // Fallback when the platform map knows no type for the suffix.
        String mimeType = "*/*";
        try {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String found = mimeTypeMap.getMimeTypeFromExtension(suffix);
            if(found != null) {
                mimeType = found;
            }
        }catch (Exception e) {
            YLogUtils.e(e);
        }
        return mimeType;
    }

    public static String getMimeTypeByMedia(String fileName) {
        try {
            String mimeType = "*/*";
            if(fileName != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(fileName);
                    mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                } catch (Exception e) {
                    YLogUtils.e(e);
                }finally {
                    // Runs even when setDataSource fails. Anything release throws reaches the
                    // outer catch and is rethrown unchanged.
                    retriever.release();
                }
            }
            return mimeType;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    //rethrows any throwable (e.g. a checked exception from release()) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unwrapped. The declared
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     *  拷贝文件
     */
    public static boolean copyFile(File src, File dest) {
        try (FileInputStream in = new FileInputStream(src);
             FileOutputStream out = new FileOutputStream(dest)) {

            int c;
            byte buffer[] = new byte[1024 * 4];
            // Writes only c bytes because the last read usually fills the 4 KB buffer partly.
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
            in.close();
            out.close();
            return  true;
        }catch (Exception ex) {
            YLogUtils.e(ex);
        }
        return false;
    }

    //扫描文件
    public static void scanFile(File path, List<File> fileList) {
        try {
            if(path.isFile()) {
                // Zero-length files are skipped, so directories contribute only their non-empty
                // files, recursively.
                if(path.length() > 0) {
                    fileList.add(path);
                }
            }else if(path.isDirectory()) {
                File[] files = path.listFiles();
                // listFiles returns null when the directory cannot be read; such directories are
                // skipped.
                if(files != null && files.length > 0) {
                    for (File f: files) {
                        scanFile(f, fileList);
                    }
                }
            }
        }catch (Throwable e) {
            // Files added before the failure stay in fileList.
            YLogUtils.e(e);
        }
    }

    public static boolean isEmptyDirectory(File path) {
        // Plain files and missing paths also count as empty.
        if(path.isDirectory()) {
            File[] files = path.listFiles();
            if(files != null && files.length > 0) {
                return false;
            }
        }
        return true;
    }

    //保存到文件
    public static boolean saveFile(String message, String path) {
        try{
            File tempFile = new File(path);
            // A bare file name has no parent, so this throws, and the catch turns that into false.
            tempFile.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(tempFile);
            try {
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                BufferedWriter bw = new BufferedWriter(osw);
                // OutputStreamWriter uses the platform default charset.
                bw.write(message);
                bw.flush();
                bw.close();
            } finally {
                fos.close();
            }
            return true;
        }catch (Exception e) {
        }
        return false;
    }

    //读文件
    public static String readFile(String path) {
        try{
            File tempFile = new File(path);
            FileInputStream fis = new FileInputStream(tempFile);
            StringBuilder sb = new StringBuilder();
            try {
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String line = "";
                while ((line = br.readLine()) != null) {
                    // Every line gets "\n" and the last one is removed below, so "a\nb\n" reads as
                    // "a\nb". Original "\r\n" endings are not kept.
                    sb.append(line + "\n");
                }
                br.close();
            } finally {
                fis.close();
            }
            // For an empty file sb is empty, deleteCharAt(-1) throws, and the catch returns "".
            sb.deleteCharAt(sb.length()-1);
            return sb.toString();
        }catch (Exception e) {
        }
        return "";
    }

    /**
     * 删除文件
     */
    public final static boolean DeleteFile(File file) {
        // A path that does not exist counts as deleted.
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles(); // 把所有文件放入数组中
            if ((files == null) || (files.length == 0))
                return file.delete();
            for (File file2 : files) {
                // Stops at the first child that cannot be deleted; siblings deleted earlier stay
                // deleted.
                if (!DeleteFile(file2)) {
                    return false;
                }
            }
            return file.delete();
        } else {
            // Reached for paths that exist but are neither a regular file nor a directory.
            YLogUtils.e("in else is err and 'return false'!");
            return false;
        }
    }
}
