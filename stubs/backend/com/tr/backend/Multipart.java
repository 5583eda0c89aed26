/*
 * Stand-in for the backend's file upload decoding: splits a multipart/form-data body into its
 * text fields and its (first) file part.
 */
package com.tr.backend;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;

class Multipart {

    /** Text parts go into fields; the first part with a filename is returned (null if none). */
    static Store.Upload parse(byte[] data, String contentType, Map<String, String> fields)
            throws UnsupportedEncodingException {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return null;
        }
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        Store.Upload file = null;
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            // Exactly two bytes are skipped after each delimiter, but the multipart format also
            // allows spaces or tabs between the boundary and its line break.
            start += 2; // CRLF
            int next = indexOf(data, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (headerEnd < 0 || headerEnd > next) {
                pos = next;
                continue;
            }
            String headers = new String(data, start, headerEnd - start, BackendServer.UTF8);
            int bodyStart = headerEnd + 4;
            int bodyEnd = next - 2; // CRLF before the delimiter
            byte[] body = bodyEnd > bodyStart ? Arrays.copyOfRange(data, bodyStart, bodyEnd) : new byte[0];
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (filename != null) {
                if (file == null) {
                    file = new Store.Upload(filename, type, body);
                }
            } else if (name != null) {
                fields.put(name, new String(body, BackendServer.UTF8));
            }
            pos = next;
        }
        return file;
    }

    private static String attribute(String headers, String key) {
        String marker = key + "=\"";
        // Only the quoted forms name="..." and filename="..." are found here. The
        // multipart/form-data format also allows an unquoted token value, which this stub treats
        // as absent.
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            i = headers.indexOf(";" + marker);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        int start = i + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
