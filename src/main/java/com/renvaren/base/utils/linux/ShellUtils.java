package com.renvaren.base.utils.linux;

import android.text.TextUtils;

import com.renvaren.base.utils.log.YLogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * linux shell工具<br>
 * linux shell tool
 */
public class ShellUtils {

    /**
     * 判断是否为root手机<br>
     * Determine if it is a root mobile phone
     *
     * @return true=root
     */
    public static boolean isRoot() {
        return checkSU();
    }

    /**
     * 检查系统su文件是否存在<br>
     * System su file check exists
     *
     * @return true=ROOT
     */
    private static boolean checkSU() {
        // Only these two fixed locations are checked. An su binary anywhere else gives false.
        File file = new File(File.separator + "system" + File.separator + "bin" + File.separator + "su");
        if (file.isFile()) {
            return true;
        }
        File file1 = new File(File.separator + "system" + File.separator + "xbin" + File.separator + "su");
        return file1.isFile();
    }

    /**
     * 执行shell指令<br>
     * Execute the shell directive
     *
     * @param cmds 指令，运行顺序与多行指令一致<br>
     *             Command, run sequence and multiple line commands are consistent
     * @return 指令返回结果，失败返回null<br>
     * Instruction return results, null on failure
     */
    public static String cmdShell(String cmds) {
        Process process = null;
        DataOutputStream dataOutputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // 启动shell进程
            // Start a shell process
            process = Runtime.getRuntime().exec("sh");
            // 获取输出流
            // Get output stream
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            // 写入指令
            // Write the commands
            dataOutputStream.write((TextUtils.isEmpty(cmds) ? "" : cmds)
                    .getBytes("UTF-8"));
            // 执行exit
            // Execute exit
            dataOutputStream.write("\nexit\n".getBytes());
            // The "\nexit\n" written above ends a last command that has no trailing newline and
            // makes sh terminate. The flush must come before waitFor, or sh never sees the input
            // and waitFor blocks.
            dataOutputStream.flush();
            // Both outputs are read while sh runs, stderr on its own thread: sh stops once a pipe
            // it writes to is full, and waitFor would then never return.
            StringBuffer errorMsg = new StringBuffer("RunShell:\n");
            InputStream errorStream = process.getErrorStream();
            Thread errorReader = new Thread(() -> {
                try (BufferedReader errorLines = new BufferedReader(new InputStreamReader(errorStream))) {
                    appendLines(errorLines, errorMsg);
                } catch (Exception e) {
                }
            });
            errorReader.start();
            // Every successful result starts with "RunShell:\n", so it is never empty, even
            // when the commands print nothing.
            StringBuffer msg = new StringBuffer("RunShell:\n");
            InputStream inputStream = process.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            appendLines(bufferedReader, msg);
            int isSuccess = process.waitFor();
            errorReader.join();
            // On a non-zero exit, stderr is logged and null is returned.
            if (process.exitValue() != 0 || isSuccess != 0) {
                YLogUtils.e("RunShell in run and return is not 0!");
                YLogUtils.e(errorMsg.toString());
                return null;
            } else {
                return msg.toString();
            }
        } catch (Exception e) {
            // The error is logged and execution falls through to return null.
            YLogUtils.e(e);
        } finally {
            // Each close has its own try so that one failure does not skip the rest. The process
            // is destroyed last.
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
            }
            try {
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /** Appends each line that the reader gives, with its newline, until the stream ends. */
    private static void appendLines(BufferedReader reader, StringBuffer msg) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            msg.append(line);
            msg.append("\n");
        }
    }

    /**
     * 执行shell指令<br>
     * Execute the shell directive
     *
     * @param cmds 指令，运行顺序与多行指令一致<br>
     *             Command, run sequence and multiple line commands are consistent
     * @return true=执行成功<br>
     * true if the commands succeeded
     */
    public static boolean runShell(String cmds) {
        String rs = cmdShell(cmds);
        // Because of the "RunShell:\n" prefix, this is true whenever sh exits with 0, whatever the
        // output.
        return !TextUtils.isEmpty(rs);
    }

}
