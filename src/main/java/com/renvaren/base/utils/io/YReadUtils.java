package com.renvaren.base.utils.io;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 阻塞读取 流数据 的工具 <br>
 * Block read stream data
 */
public class YReadUtils {

    /**
     * 从输入流中获取一行，不包含换行符
     * <br>Get a line from the input stream without a newline character
     *
     * @param is 输入流
     * @return 返回一行的数据
     * @throws Exception 异常
     */
    public static byte[] readLine(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int b;
        while (true) {
            // Polls every 10 ms until bytes are available. A -1 from read() ends the line and
            // returns the bytes already collected.
            if (is.available() > 0) {
                // 有数据后持续阻塞读取，直到换行或流结束
                // Once data is available keep reading until a newline or end of stream
                while (true) {
                    b = is.read();
                    if (b == -1) {
                        return bos.toByteArray();
                    }
                    // Only '\n' ends a line, so a preceding '\r' stays in the returned bytes.
                    if (b == '\n') {
                        return bos.toByteArray();
                    }
                    bos.write(b);
                }
            }
            SystemClock.sleep(10);
        }
    }

    /**
     * 从输入流中获取一行，解析该行内容（该行应该为数字）
     * <br>Get a line from the input stream and parse the line content (the line should be a number)
     *
     * @param is 输入流
     * @return 返回数字结果，为该行内容
     * @throws Exception 异常
     */
    public static long readLineAnalysisLength(InputStream is) throws Exception {
        // Long.parseLong does not trim, so an empty line, spaces or a trailing '\r' throw
        // NumberFormatException.
        String LengthStr = new String(readLine(is), "utf-8");
        return Long.parseLong(LengthStr);
    }

}
