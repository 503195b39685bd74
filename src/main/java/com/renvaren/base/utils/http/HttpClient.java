/*
 * Sends HTTP requests through HttpURLConnection and keeps state across calls in one object: the
 * target URL, the method, and three string maps for cookies, request parameters and request
 * headers. The maps can be filled directly or by parsing delimited text, which
 * SplitByStringBuilder cuts into pieces. A request first builds its URL, putting parameters in the
 * query for GET and in the body otherwise, then copies cookies and headers onto the connection. It
 * then reads the response headers back, merging Set-Cookie values into the cookie map and
 * recording the response charset that the string-returning methods use to decode. After a
 * successful request the parameter map, and optionally the header map, are emptied.
 */
package com.renvaren.base.utils.http;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * http
 */
@Deprecated
public class HttpClient {
    /**
     * Must be set, by a constructor or setUrl, before a request; getOpenConnection dereferences
     * it.
     */
    private URL url = null;
    /**
     * Compared with exactly "GET" to choose between query string and request body. setMethod
     * upper-cases its argument but the constructors store methodS as given, so "get" passed to a
     * constructor takes the body path.
     */
    private String method = "GET";//POST
    /**
     * Sent as the Cookie request header and updated from each response's Set-Cookie headers, so a
     * cookie set by one response is sent with the next request on the same object.
     */
    private HashMap<String, String> cookieMap = new HashMap<String, String>();
    private HashMap<String, String> parameterMap = new HashMap<String, String>();
    private HashMap<String, String> headerMap = new HashMap<String, String>();
    /**
     * Reset and refilled by readHead after each response; the ToString methods decode the body
     * with it, so it only holds a useful value after a request has returned.
     */
    private String incharsetName = null;//输入编码
    /**
     * Charset used for the request when a caller passes null, and written into the multipart file
     * part's Content-Type.
     */
    private String outcharsetName = "utf-8";//输出编码
    /**
     * Passed to HttpURLConnection in milliseconds; both timeouts are applied to every connection
     * this class opens.
     */
    private int connectTimeout = 30000;//连接超时30S
    private int readTimeout = 30000;//读取超时30S
    /**
     * Applied only on the success path of a request; when a request throws, the parameters stay in
     * the map.
     */
    private boolean parameterMapClear = true;//业务逻辑处理完请求内容Map的时候是否清空
    private boolean headerMapClear = false;//业务逻辑处理完头Map的时候是否清空
    /**
     * Only values are encoded; keys are always sent as stored.
     */
    private boolean parameterMapEncode = false;//是否按请求字符集对参数值进行URLEncoding

    /**
     * 使用分割字符串的StringBuilder方式
     *
     * @param sString
     * @param sValue
     * @return
     */
    private String[] SplitByStringBuilder(String sString, String sValue) {
        // Splits sString on every occurrence of sValue, dropping empty pieces from leading,
        // trailing or adjacent delimiters; null or empty input returns null, which the callers
        // that loop over the result turn into a caught exception. Example with ";": "a=1;b=2;"
        // yields ["a=1", "b=2"].
        if (sString == null || sValue == null || sString.equals("") || sValue.equals(""))
            return null;
        else {
            StringBuilder sbTempString = null;
            String[] sResult = null;
            int sLength = sValue.length();
            // tResult starts at -1 - sLength so that tResult + sLength is -1 and cannot equal the
            // first match index, which makes the first delimiter always count as a segment
            // boundary.
            int tResult = -1 - sLength, tTempResult = -1;
            int nResult = 0;
            int cResult = 0;
            int tLength = sString.length();

            // 统计分隔后的段数，相邻的分隔符只算一次
            while ((tTempResult = sString.indexOf(sValue, nResult)) != -1) {
                if ((tResult + sLength) != tTempResult) cResult++;
                nResult = tTempResult + 1;
                tResult = tTempResult;
            }
            cResult++;
            sbTempString = new StringBuilder(sString);
            // A leading delimiter opens no segment, so it is removed and the count reduced;
            // tLength is refreshed so the trailing check below compares against the shortened
            // text.
            if (sbTempString.indexOf(sValue) == 0) {
                sbTempString.delete(0, sLength);
                sbTempString.trimToSize();
                sbTempString.length();
                tLength = sbTempString.length();
                cResult--;
            }
            // Trailing delimiter: in the example lastIndexOf gives 7, plus 1 equals the length 8,
            // so it is removed and the count falls to 2.
            if ((sbTempString.lastIndexOf(sValue) + sLength) == tLength) {
                sbTempString.delete(tLength - sLength, tLength);
                sbTempString.trimToSize();
                sbTempString.length();
                cResult--;
            }

            sResult = new String[cResult];
            cResult = 0;
            // The second pass cuts off the text before each delimiter; a match at position 0 comes
            // from adjacent delimiters and is dropped without using a slot.
            while ((nResult = sbTempString.indexOf(sValue)) != -1) {
                if (nResult != 0) {
                    sResult[cResult++] = sbTempString.substring(0, nResult);
                }
                sbTempString.delete(0, nResult + sLength);
                sbTempString.trimToSize();
                sbTempString.length();
            }
            // Whatever remains after the last delimiter fills the final slot, "b=2" in the
            // example; the check stops it from writing past the array sized in the first pass.
            if (cResult != sResult.length) {
                sResult[cResult++] = sbTempString.toString();
            }
            return sResult;
        }
    }

    public HttpClient() {

    }

    /**
     * @param murl 请求的网址
     */
    public HttpClient(URL murl, String methodS) {
        // Stores methodS unchanged, without the upper-casing that setMethod applies.
        url = murl;
        method = methodS;
    }

    /**
     * @param murl    请求的网址
     * @param methodS 请求的方式
     * @param cookie  请求中的cookie
     */
    public HttpClient(URL murl, String methodS, HashMap<String, String> cookie) {
        url = murl;
        method = methodS;
        // Keeps a reference to the caller's map, so later parsing, additions and clears on this
        // client change that same map.
        cookieMap = cookie;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * 设置http的url
     *
     * @param murl
     * @return 是否设置正常
     */
    public boolean setUrl(String murl) {
        try {
            // On a malformed URL the previous url is kept and false is returned.
            url = new URL(murl);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getMethod() {
        return method;
    }

    /**
     * 设置请求的方式
     *
     * @param method GET POST等
     */
    public void setMethod(String method) {
        // Throws NullPointerException for null; the stored value is compared against "GET" when a
        // request is sent.
        this.method = method.toUpperCase();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * TCP链接的时间
     *
     * @param timeout
     */
    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * http请求返回最长的时间
     *
     * @param timeout
     */
    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public boolean isParameterMapClear() {
        return parameterMapClear;
    }

    /**
     * 请求完后，是否清除parameterMap中的请求参数<br>
     * true是会把之前缓存的请求参数删除掉； false不会对以前的请求参数进行删除。
     *
     * @param parameterMapClear
     */
    public void setParameterMapClear(boolean parameterMapClear) {
        this.parameterMapClear = parameterMapClear;
    }

    public boolean isHeaderMapClear() {
        return headerMapClear;
    }

    public void setHeaderMapClear(boolean headerMapClear) {
        this.headerMapClear = headerMapClear;
    }

    /**
     * 是否按请求字符集对参数值进行URLEncoding
     *
     * @return
     */
    public boolean isParameterMapEncode() {
        return parameterMapEncode;
    }

    /**
     * 是否按请求字符集对参数值进行URLEncoding
     *
     * @param parameterMapEncode
     */
    public void setParameterMapEncode(boolean parameterMapEncode) {
        this.parameterMapEncode = parameterMapEncode;
    }

    public HashMap<String, String> getCookieMap() {
        return cookieMap;
    }

    /**
     * 连续输出所有cookie字典
     *
     * @return 一个key=value的字符串
     */
    public String getCookieMaps() {
        // Produces name=value; for every cookie, each with a trailing semicolon, in HashMap
        // iteration order; an empty map gives an empty Cookie header value.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            sb.append(';');
        }
        return sb.toString();
    }

    public void setCookieMap(HashMap<String, String> cookie) {
        cookieMap = cookie;
    }

    /**
     * 直接设置cookie是用‘;’分隔的名值对
     *
     * @param sCookie ‘;’分隔的名值对
     * @return
     */
    public boolean setCookieMap(String sCookie) {
        // The map is emptied before parsing, so a parse failure leaves it partly filled or empty
        // and returns false.
        cookieMap.clear();
        return addCookieMap(sCookie);
    }

    /**
     * 在原本基础上添加cookie
     *
     * @param sCookie 原本的cookie
     * @return
     */
    public boolean addCookieMap(String sCookie) {
        try {
            // Each piece is split at its first "=", so "a=1; b=x=y" stores a -> 1 and " b" ->
            // "x=y", with the leading space kept in the key. A piece without "=" throws from
            // substring and ends with false after the earlier pieces are stored; null or empty
            // input also returns false because the split yields null.
            for (String sTmepCookie : SplitByStringBuilder(sCookie, ";")) {
                cookieMap.put(sTmepCookie.substring(0, sTmepCookie.indexOf("=")), sTmepCookie.substring(sTmepCookie.indexOf("=") + 1));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public HashMap<String, String> getParameterMap() {
        return parameterMap;
    }

    /**
     * 把请求参数都拼接成字符串，此方法没有进行字符串URLEncoding
     *
     * @return 拼接好的字符串
     */
    public String getParameterMaps() {
        // Values go out as stored, each pair followed by "&": {a=1} becomes "a=1&", and an empty
        // map gives "".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            sb.append('&');
        }
        return sb.toString();
    }

    /**
     * 对请求参数进行URLEncoding，编码字符集编码是根据输入的字符串
     *
     * @param sCharset 字符集编码
     * @return
     */
    public String getParameterMaps(String sCharset) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            try {
                // On an unsupported charset name the one-argument encode is used instead, which
                // encodes with the platform default charset.
                sb.append(URLEncoder.encode(entry.getValue(), sCharset));
            } catch (UnsupportedEncodingException e) {
                sb.append(URLEncoder.encode(entry.getValue()));
                e.printStackTrace();
            }
            sb.append('&');
        }
        return sb.toString();
    }

    /**
     * 用字典方式提交参数
     *
     * @param param 键值对的字典
     */
    public void setParameterMap(HashMap<String, String> param) {
        // Keeps the caller's map itself, which a successful request then clears when
        // parameterMapClear is true.
        parameterMap = param;
    }


    /**
     * 用字符串方式提交参数 直接设置参数是用‘&’分隔的名值对
     *
     * @param sParameter ‘&’分隔的名值对
     * @return
     */
    public boolean setParameterMap(String sParameter) {
        parameterMap.clear();
        return addParameterMap(sParameter);
    }

    /**
     * 清空请求参数后从URL中解析出参数
     *
     * @param sUrl       需要解析参数的网址
     * @param sParameter ‘&’分隔的名值对
     * @return
     */
    public boolean setParameterMapforUrl(String sUrl, String sParameter) {
        parameterMap.clear();
        return addParameterMapforUrl(sUrl, sParameter);
    }

    // 把url上面的请求参数取出来添加到已存在的参数列表里面
    public boolean addParameterMapforUrl(String sUrl, String sParameter) {
        int iIndex = sUrl.indexOf("?");
        if (iIndex > 4) {

            if (sParameter.lastIndexOf('&') == sParameter.length()) {
                sParameter += sUrl.substring(iIndex + 1);
            } else {
                sParameter += "&" + sUrl.substring(iIndex + 1);
            }
        }
        return addParameterMap(sParameter);
    }

    /**
     * 在原有的参数Map上添加参数值
     *
     * @param sParameter
     * @return
     */
    public boolean addParameterMap(String sParameter) {
        try {
            // Same parsing as addCookieMap but on "&"; values are stored as given, without
            // URL-decoding, and a piece without "=" stops parsing with false.
            for (String sTmepParameter : SplitByStringBuilder(sParameter, "&")) {
                parameterMap.put(sTmepParameter.substring(0, sTmepParameter.indexOf("=")), sTmepParameter.substring(sTmepParameter.indexOf("=") + 1));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 把请求头拼接成字符串
     *
     * @return ‘;’分隔的名值对
     */
    public String getHeaderMaps() {
        // Formats headers as Name:value; for display; requests set headers from the map directly,
        // not from this string.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append(':');
            sb.append(entry.getValue());
            sb.append(';');
        }
        return sb.toString();
    }

    /**
     * 用字典方式提交Header参数
     *
     * @param param
     */
    public void setHeaderMap(HashMap<String, String> param) {
        // Replaces the map reference; headers stay across requests unless headerMapClear is set.
        headerMap = param;
    }

    /**
     * 用字符串方式提交Header参数 直接设置参数是用‘;’分隔的名值对
     *
     * @param sParameter ‘;’分隔的名值对
     * @return
     */
    public boolean setHeaderMap(String sParameter) {
        headerMap.clear();
        return addHeaderMap(sParameter);
    }

    // 把header字符串添加到已存在的参数列表里面
    public boolean addHeaderMap(String sParameter) {
        try {
            // Pieces are split on ";" and then at the first ":", so a value keeps any space after
            // the colon. A header value that itself contains ";", such as "Content-Type:
            // text/html; charset=utf-8", leaves a piece with no ":" that ends parsing with false.
            for (String sTmepParameter : SplitByStringBuilder(sParameter, ";")) {

                // A piece whose text, after leading spaces, begins with "cookie" (any case) is
                // skipped; other headers are stored.
                if (sTmepParameter.trim().toLowerCase().startsWith("cookie")) ; // 跳过cookie
                else
                    headerMap.put(sTmepParameter.substring(0, sTmepParameter.indexOf(":")), sTmepParameter.substring(sTmepParameter.indexOf(":") + 1));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 把解析好的cookie连续输出
    public void showCookieMap() {
        // Prints to standard output, one key/value line per entry, in HashMap order.
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            System.out.println("key:" + key + "---val:" + val);
        }

    }

    // 连续输出所有请求参数的K/V
    public void showParameterMap() {
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            System.out.println("key:" + key + "---val:" + val);
        }

    }

    // 连续输出所有Header的K/V
    public void showHeaderMap() {
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            System.out.println("key:" + key + "---val:" + val);
        }

    }

    /**
     * 获取http链接返回的数据在编码设置
     *
     * @return
     */
    public String getIncharsetName() {
        return incharsetName;
    }

    /**
     * 把请求参数、头、cookie都清空
     */
    public void clear() {
        // Empties the three maps in place; url, method, timeouts and flags keep their values.
        clearParameterMap();
        clearHeaderMap();
        clearCookieMap();

    }

    /**
     * 清空请求参数
     */
    public void clearParameterMap() {
        parameterMap.clear();

    }

    /**
     * 清空请求头
     */
    public void clearHeaderMap() {
        headerMap.clear();

    }

    /**
     * 清空cookie参数
     */
    public void clearCookieMap() {
        cookieMap.clear();

    }

    private URLConnection getOpenConnection(String sCharset) throws Exception {
        if (method.equals("GET")) {
            String tmpUrl = (url.toString() + (url.toString().indexOf("?") > -1 ? "&" : "?")).concat((parameterMapEncode ? getParameterMaps(sCharset) : getParameterMaps()));
            return new URL(tmpUrl).openConnection();
        }

        // Other methods open the URL unchanged; the caller writes the parameters into the body.
        return url.openConnection();
    }

    // 解析响应头中的cookie和返回数据的编码
    private void readHead(HttpURLConnection connection, String sDebfaultCharset) {
        // Reset first so a charset from an earlier response cannot carry over to this one.
        incharsetName = null;
        StringBuilder sb = new StringBuilder();
        // The first pass goes through the header map and keeps only the name=value part of each
        // Set-Cookie value, the text before its first ";".
        Map<String, List<String>> fields = connection.getHeaderFields();
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
                String sKey = entry.getKey();
                // Entries with a null key carry no header name and are skipped.
                if (sKey == null) continue;
                if ("set-cookie".equalsIgnoreCase(entry.getKey())) {
                    for (String sValue : entry.getValue()) {
                        String header[] = SplitByStringBuilder(sValue, ";");
                        if (header != null && header.length > 0) {
                            sb.append(header[0]).append(";");
                        }
                    }
                } else if ("Content-Type".equalsIgnoreCase(entry.getKey()))// 从Content-Type中取编码
                {
                    for (String sValue : entry.getValue()) {
                        // The charset runs from just after "charset=" (8 characters) to the next
                        // ";" or the end: "text/html; charset=GBK" gives index 19, no ";" follows,
                        // so the end becomes the length 22 and the result is "GBK". A later
                        // Content-Type value overwrites an earlier one.
                        int index = sValue.indexOf("charset=");
                        if (index != -1) {
                            index += 8;
                            int tmpindex = sValue.indexOf(";", index);
                            if (index > tmpindex) {
                                tmpindex = sValue.length();
                            }
                            incharsetName = sValue.substring(index, tmpindex);
                        }

                    }
                }
            }
        }

        // Merges the collected cookies; when none were found the string is empty and addCookieMap
        // returns false without touching the map.
        addCookieMap(sb.toString());
        sb.delete(0, sb.length());
        String Key = null;
        // The second pass reads headers by position until the first null key and collects the same
        // two kinds of values again, so a cookie found by both passes is put twice under the same
        // name.
        for (int i = 0; ; i++) {
            Key = connection.getHeaderFieldKey(i);
            if (Key == null) break;
            if (Key.equalsIgnoreCase("set-cookie")) {
                String tmp = connection.getHeaderField(i);
                // Unlike the first pass, a Set-Cookie value with no ";" is not collected here.
                int index = tmp.indexOf(";");
                if (index > 0) sb.append(tmp.substring(0, index)).append(";");
            } else if (Key.equalsIgnoreCase("Content-Type"))// 从Content-Type中取编码
            {
                String sValue = connection.getHeaderField(i);
                int index = sValue.indexOf("charset=");
                if (index != -1) {
                    index += 8;
                    int tmpindex = sValue.indexOf(";", index);
                    if (index > tmpindex) {
                        tmpindex = sValue.length();
                    }
                    incharsetName = sValue.substring(index, tmpindex);
                }
            }
        }

        addCookieMap(sb.toString());
        // With no charset in the response, the body is assumed to be in the request charset.
        if (incharsetName == null) incharsetName = sDebfaultCharset;
    }

    /**
     * http打开连接，然后返回回来的是流类型
     *
     * @param sCharset 请求时编码字符集，为空就是outcharsetName属性里面的字符集
     * @return
     */
    public InputStream openConnectionToStream(String sCharset) {
        // null selects outcharsetName, which is then used for the Accept-Charset header, for
        // encoding parameter values when enabled, and for the body bytes.
        if (sCharset == null) sCharset = outcharsetName;
        try {
            HttpURLConnection connection = null;
            connection = (HttpURLConnection) getOpenConnection(sCharset);
            // Built-in headers are set first and the header map afterwards, so a map entry with
            // the same name replaces the built-in value.
            connection.setRequestProperty("Cookie", getCookieMaps());
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1;QQ:100000000)");
            connection.setRequestProperty("Accept-Charset", sCharset);
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // 设置超时时长
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // Only non-GET requests have a body; for GET the parameters were already placed in the
            // URL by getOpenConnection.
            connection.setDoOutput(!method.equals("GET"));
            // 设置连接可读
            connection.setDoInput(true);
            // 设置提交方式
            connection.setRequestMethod(method);

            // The body is the parameter string encoded in sCharset, with no Content-Type set here
            // unless the header map supplies one.
            if (!method.equals("GET")) {
                // 打开用户输出流
                OutputStream outStrm = connection.getOutputStream();
                // 向对象输出流写出数据，这些数据将存到内存缓冲区中
                outStrm.write(((parameterMapEncode ? getParameterMaps(sCharset) : getParameterMaps()).getBytes(sCharset)));
                // 刷新对象输出流，将任何字节都写入潜在的流中
                outStrm.flush();
                outStrm.close();
            }
            InputStream istm = null;
            // Status 200 yields the normal stream; any other code yields the error stream, which
            // HttpURLConnection returns as null when there is no error body.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 打开用户输入流
                istm = connection.getInputStream();
            } else {
                istm = connection.getErrorStream();
            }

            // Headers are read after getResponseCode, once the response has arrived; this sets
            // incharsetName, which openConnectionToString needs next.
            readHead(connection, sCharset);

            // Clearing happens only here on success; the exception path below leaves the maps as
            // they were.
            if (parameterMapClear) parameterMap.clear();
            if (headerMapClear) headerMap.clear();

            // The caller owns the returned stream and must close it.
            return istm;
        } catch (Exception e) {

            // Any failure, such as a null url or an I/O error, is printed and answered with null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * http打开连接，然后返回字符串
     *
     * @param sCharset 请求时编码字符集，为空就是outcharsetName属性里面的字符集
     * @return
     */
    public String openConnectionToString(String sCharset) {
        if (sCharset == null) sCharset = outcharsetName;
        StringBuilder sb = new StringBuilder();
        BufferedReader ins = null;
        try {
            InputStream istm = openConnectionToStream(sCharset);
            // incharsetName comes from the readHead call inside openConnectionToStream, so it must
            // be read after that call. A null stream from a failed request makes this throw, and
            // the method returns the text gathered so far, which is empty.
            ins = new BufferedReader(new InputStreamReader(istm, incharsetName));
            String line = null;
            // readLine drops each line ending, \r\n or \n, and a "\n" is added back, so "a\r\nb"
            // becomes "a\nb".
            while ((line = ins.readLine()) != null) {
                sb.append(line).append("\n");
            }
            // Removes the final added "\n"; an empty body leaves nothing to delete, the call
            // throws, and "" is returned after the stack trace is printed.
            sb.deleteCharAt(sb.length() - 1);
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (ins != null) ins.close();
            } catch (IOException e) {

                e.printStackTrace();
            }

        }

        return sb.toString();
    }

    // 提交一个文件
    public InputStream UploadFileToStream(String sCharset, File uploadFile, String sFileNamem) {
        if (sCharset == null) sCharset = outcharsetName;
        // 是用输出流向服务器写数据，需要使用DataOutputStream或者PrintWriter对象
        try {
            // 定义HttpURLConnection对象
            HttpURLConnection connection = null;
            connection = (HttpURLConnection) getOpenConnection(sCharset);
            connection.setRequestProperty("Cookie", getCookieMaps());
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1;QQ:100000000)");
            connection.setRequestProperty("Accept-Charset", sCharset);
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // 设置超时时长
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            connection.setDoOutput(true);// 使用 URL 连接进行输出
            // 设置连接可读
            connection.setDoInput(true);
            // 设置提交方式
            connection.setRequestMethod(method);
            // A random UUID serves as the multipart boundary, so the caller cannot choose it.
            String BOUNDARY = UUID.randomUUID().toString();
            connection.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);
            // For non-GET methods the parameter string and a blank line are written first, ahead
            // of the first boundary, so they belong to no multipart part.
            if (!method.equals("GET")) {
                // 打开用户输出流
                OutputStream outStrm = connection.getOutputStream();
                // 向对象输出流写出数据，这些数据将存到内存缓冲区中
                outStrm.write(((parameterMapEncode ? getParameterMaps(sCharset) : getParameterMaps()).getBytes(sCharset)));
                outStrm.write(("\r\n" + "\r\n").getBytes());
                // 刷新对象输出流，将任何字节都写入潜在的流中
                outStrm.flush();
            }
            if (uploadFile != null) {
                // The file part is a boundary line, a Content-Disposition with sFileNamem as the
                // field name and the file's own name, then a Content-Type using outcharsetName
                // rather than sCharset; these header bytes use the platform default charset.
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                // 写入文件部分的头
                StringBuffer sb = new StringBuffer();
                sb.append("--");
                sb.append(BOUNDARY);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; " + "name=\"" + sFileNamem + "\"; filename=\"" + uploadFile.getName() + "\"" + "\r\n");
                sb.append("Content-Type: application/octet-stream; " + "charset=" + outcharsetName + "\r\n");
                sb.append("\r\n");
                out.write(sb.toString().getBytes());
                // 发送文件数据
                InputStream in = new FileInputStream(uploadFile);
                try {
                    int bytes = 0;
                    // Copies the file in 1024-byte chunks; the FileInputStream is closed in
                    // finally even if a write fails.
                    byte[] bufferOut = new byte[1024];
                    while ((bytes = in.read(bufferOut)) != -1) {
                        out.write(bufferOut, 0, bytes);
                    }
                } finally {
                    in.close();
                }
                // The part ends with CRLF and the closing delimiter --BOUNDARY--; without a file,
                // neither the part nor the closing delimiter is written.
                out.write("\r\n".getBytes());
                out.write(("--" + BOUNDARY + "--" + "\r\n").getBytes());

                // Only flushed; the output stream is left open here.
                out.flush();
            }

            InputStream istm = null;
            // From here the response handling matches openConnectionToStream: stream choice by
            // status, readHead, clearing the maps on success, null on failure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 打开用户输入流
                istm = connection.getInputStream();
            } else {
                istm = connection.getErrorStream();
            }

            readHead(connection, sCharset);
            if (parameterMapClear) parameterMap.clear();
            if (headerMapClear) headerMap.clear();

            return istm;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    public String UploadFileToString(String sCharset, File uploadFile, String inputname) {
        // Reads the upload response as text the same way openConnectionToString does, returning ""
        // on failure or an empty body.
        if (sCharset == null) sCharset = outcharsetName;
        StringBuilder sb = new StringBuilder();
        BufferedReader ins = null;
        try {
            InputStream istm = UploadFileToStream(sCharset, uploadFile, inputname);
            ins = new BufferedReader(new InputStreamReader(istm, incharsetName));

            String line = null;
            while ((line = ins.readLine()) != null) {
                sb.append(line).append("\n");
            }
            sb.deleteCharAt(sb.length() - 1);
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (ins != null) ins.close();
            } catch (IOException e) {

                e.printStackTrace();
            }

        }

        return sb.toString();
    }
}
