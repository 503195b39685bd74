package com.renvaren.base.utils.linux;

import android.text.TextUtils;

import com.renvaren.base.utils.log.YLogUtils;

import java.io.File;

/**
 * 修改文件权限（使用 chmod/chown权限）<br>
 * Modify file permissions (use chmod / chown permissions)
 */
public class FileHelperUtils {
    static {
        // If loading fails, the error is only logged. The first chmod or chown call then throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("YFileHelperUtils");
        } catch (Throwable e) {
            YLogUtils.e(e);
        }
    }

    /**
     * 设置单个文件（夹）权限<br>
     * Set single file (folder) permissions
     *
     * @param path 文件路径
     * @param mode 权限
     * @return true=成功
     */
    public static boolean setChmod(String path, int mode) {
        // The mode goes to the native call unchanged, so pass an octal literal: 0775 is 509
        // decimal, rwxr-xr-x.
        return chmod(path, mode) == 0;
    }

    /**
     * 设置文件（夹）权限<br>
     * Set file (folder) permissions
     *
     * @param path 文件路径
     * @param mode 权限
     * @return true=成功
     */
    public static boolean setChmods(String path, int mode) {
        // A null or empty path returns false before any native call.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A path that is neither a regular file nor a directory, including a missing path, returns
        // false.
        if (file.isFile()) {
            return setChmod(path, mode);
        } else if (file.isDirectory()) {
            // The directory itself is changed before its children. The result reflects only this
            // top-level call, and failures on children are ignored.
            boolean isSuccess = setChmod(path, mode);
            // listFiles returns null when the directory cannot be listed. The children are then
            // skipped, but the directory's own result is still returned.
            File[] fs = file.listFiles();
            if (fs != null) {
                for (File f : fs) {
                    setChmods(f.getAbsolutePath(), mode);
                }
            }
            return isSuccess;
        }
        return false;
    }

    /**
     * 设置单个文件（夹）权限<br>
     * Set single file (folder) permissions
     *
     * @param path 文件路径
     * @param uid  uid
     * @param gid  gid
     * @return true=成功
     */
    public static boolean setChown(String path, int uid, int gid) {
        return chown(path, uid, gid) == 0;
    }

    /**
     * 设置文件（夹）权限<br>
     * Set file (folder) permissions
     *
     * @param path 文件路径
     * @param uid  uid
     * @param gid  gid
     * @return true=成功
     */
    public static boolean setChowns(String path, int uid, int gid) {
        // Same rules as setChmods: empty path gives false, and only the top-level result is
        // returned.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isFile()) {
            return setChown(path, uid, gid);
        } else if (file.isDirectory()) {
            boolean isSuccess = setChown(path, uid, gid);
            // Children are skipped when listing returns null, and their failures do not affect the
            // result.
            File[] fs = file.listFiles();
            if (fs != null) {
                for (File f : fs) {
                    setChowns(f.getAbsolutePath(), uid, gid);
                }
            }
            return isSuccess;
        }
        return false;
    }

    /**
     * 设置文件权限<br>
     * 例如 int mode = 0775; 即 rwxr-xr-x<br>
     * Set file permissions
     *
     * @param path 文件路径
     * @param mode 权限
     * @return 0=成功
     */
    private static native int chmod(String path, int mode);

    /**
     * 设置文件拥有者，组group，
     * Set the file owner, group group,
     * Reference root: 0; Setting user owner: android.os.Process.myuid (); Setting user group: android.os.Process.myuid ()
     *
     * @param path 文件路径
     * @param uid  用户
     * @param gid  用户组
     * @return 0=成功
     */
    private static native int chown(String path, int uid, int gid);

    /**
     * 文件状态信息data struct<br>
     * File status data struct
     */
    public static final class FileStatus {
        /**
         * inode
         */
        public int ino;
        /**
         * 文件所在设备ID
         * ID of the device containing the file
         */
        public int dev;
        /**
         * 文件权限
         * file permissions
         */
        public int mode;
        /**
         * 文件硬链接数
         * The number of hard links
         */
        public int nlink;
        /**
         * 用户ID（文件所有者标识）
         * User ID (file owner identification)
         */
        public int uid;
        /**
         * 用户组ID（与用户ID共同决定访问权限）
         * User group ID
         */
        public int gid;
        /**
         * 若为设备文件,代表其主要与次要设备编号
         * If it is, the device file represents its primary and secondary device number
         */
        public int rdev;
        /**
         * 文件大小
         * File size
         */
        public long size;
        /**
         * 文件系统中I/O运行块的大小
         * Size of the I/O run block in the file system
         */
        public int blksize;
        /**
         * 使用的磁盘块
         * Used disk block
         */
        public long blocks;
        /**
         * 最后一次访问文件时间
         * Last access time
         */
        public long atime;
        /**
         * 最后一次修改文件时间
         * Indicates the last time the file was modified
         */
        public long mtime;
        /**
         * 文件状态改变时间
         * File status change time
         */
        public long ctime;
    }

    /**
     * 用户组信息<br>
     * Group information
     */
    public static final class Group {
        /**
         * 组名
         * Group name
         */
        public String name;
        /**
         * 组密码
         * Group password
         */
        public String passwd;
        /**
         * 组ID
         * Group ID
         */
        public int gid;
        /**
         * 组成员
         * Group members
         */
        public String[] mem;
    }

    /**
     * 用户账户信息<br>
     * User account information
     */
    public static final class PassWord {
        /**
         * 用户名
         * User name
         */
        public String name;
        /**
         * 用户密码
         * User password
         */
        public String passwd;
        /**
         * 用户ID
         * User ID
         */
        public int uid;
        /**
         * 组ID
         * Group ID
         */
        public int gid;
        /**
         * 用户信息
         * User information
         */
        public String gecos;
        /**
         * 初始目录
         * Initial directory
         */
        public String dir;
        /**
         * shell路径
         * shell path
         */
        public String shell;
    }
}
