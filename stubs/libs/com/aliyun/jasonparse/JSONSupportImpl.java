// Stand-in for the Aliyun recorder SDK (not served by any registry): JSONSupport over Gson, files in UTF-8.
package com.aliyun.jasonparse;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class JSONSupportImpl implements JSONSupport {

    private static final String UTF_8 = "UTF-8";

    private final Gson gson = new Gson();

    @Override
    public void writeValue(File file, Object value) throws Exception {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8);
        try {
            gson.toJson(value, writer);
        } finally {
            writer.close();
        }
    }

    @Override
    public String writeValue(Object value) throws Exception {
        return gson.toJson(value);
    }

    /** A file that does not exist reads as null. */
    @Override
    public <T> T readValue(File file, Class<T> type) throws Exception {
        if (!file.exists()) {
            return null;
        }
        Reader reader = new InputStreamReader(new FileInputStream(file), UTF_8);
        try {
            return gson.fromJson(reader, type);
        } finally {
            reader.close();
        }
    }

    @Override
    public <T> T readValue(String json, Class<T> type) throws Exception {
        return gson.fromJson(json, type);
    }
}
