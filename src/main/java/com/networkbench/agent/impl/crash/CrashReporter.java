/*
 * Turns an uncaught throwable into a single-entry JSON diagnostics payload and uploads it through
 * the shared DataSender when a token is configured. handleCrash calls the synchronized
 * sendCrashReport, which logs the crash details, reads context, token and last connected time from
 * the global settings, and builds the array. The inner CrashRecord is a Properties subclass that
 * keys a crash by reason and source line and compares it with saved "crashInstance." files in the
 * app cache directory, so that matches less than the expiry window apart share timestamp, session
 * and event time.
 */
package com.networkbench.agent.impl.crash;

import android.content.Context;
import android.util.Log;

import com.networkbench.agent.impl.NBSGlobalSettings;
import com.networkbench.agent.impl.exceptions.DataUploadException;
import com.networkbench.agent.impl.exceptions.InvalidResponseException;
import com.networkbench.agent.impl.exceptions.ServerStatusException;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;
import com.networkbench.agent.impl.util.DataSender;
import com.networkbench.agent.impl.util.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter implements CrashHandler {
    private static final String TAG = "Gm" + CrashReporter.class.getSimpleName();
    private static final AgentLog LOG = AgentLogManager.getAgentLog();
    /**
     * Passed to CrashInfo.getSourceLine; it only affects the logged source line, not the uploaded
     * JSON.
     */
    private String packagePrefix;

    public void setPackagePrefix(String packagePrefix) {
        this.packagePrefix = packagePrefix;
    }

    @Override
    public void handleCrash(Thread t, Throwable ex, long timestamp) {
        LOG.log("notifycrash");
        try {
            sendCrashReport(t, ex, timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the reporter, so crashes reported from several threads are built and sent
     * one after another.
     */
    private synchronized void sendCrashReport(Thread t, Throwable ex, long timestamp) throws JSONException {
        CrashInfo crash = new CrashInfo(t, ex);
        LOG.log("report crash");
        LOG.log(crash.getMessage());
        LOG.log("line:" + crash.getSourceLine(this.packagePrefix) + timestamp);
        LOG.log(crash.getStackTrace(0).toString());
        Context context = NBSGlobalSettings.getInstance().getContext();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timestamp", timestamp);
        jsonObject.put("message", crash.getMessage());
        jsonObject.put("log", crash.getStackTrace(0).toString());
        jsonObject.put("level", 3);
        jsonObject.put("appstart", NBSGlobalSettings.getInstance().getLastConnectedTime());
        jsonArray.put(jsonObject);
        // With a blank token nothing is sent and the built array is discarded.
        String token = NBSGlobalSettings.getInstance().getToken();
        if (!StringUtils.isBlank(token)) {
            try {
                // Each upload exception type is printed and dropped; the crash is neither retried
                // nor stored.
                DataSender.getInstance(context).send(context, DataSender.DataType.mobileDiagnosticsData, token, jsonArray.toString());
            } catch (InterruptedIOException e) {
                e.printStackTrace();
            } catch (DataUploadException e) {
                e.printStackTrace();
            } catch (ServerStatusException e) {
                e.printStackTrace();
            } catch (InvalidResponseException e) {
                e.printStackTrace();
            } catch (com.networkbench.agent.impl.exceptions.ConfigurationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static inner class whose properties are saved to and loaded from files in the cache
     * directory.
     */
    class CrashRecord extends Properties {
        private static final long RECORD_VERSION = 1L;
        private static final String FILE_PREFIX = "crashInstance.";
        private static final String KEY_REASON = "reason";
        private static final String KEY_SOURCE_LINE = "sourceLine";
        private static final String KEY_EVENT_TIME = "eventTime";
        private static final String KEY_TIMESTAMP = "timestamp";
        private static final String KEY_SESSION_ID = "sessionID";

        /**
         * Sets only reason, sourceLine and timestamp; sessionID and eventTime stay unset until
         * copied from a matching file.
         */
        CrashRecord(String reason, String sourceLine, long time) {
            setProperty("reason", reason);
            setProperty("sourceLine", sourceLine);
            setProperty("timestamp", String.valueOf(time));
        }

        /**
         * Empty record used by loadCrashFile, which fills it from a properties file.
         */
        private CrashRecord() {
        }

        /**
         * Returns null when the global settings have no context.
         */
        private File getCrashDir() {
            Context ctx = NBSGlobalSettings.getInstance().getContext();
            return ctx != null ? ctx.getCacheDir() : null;
        }

        /**
         * Returns false only when the first saved file matching this crash is still within the
         * expiry window; in that case this record takes over that file's timestamp, sessionID and
         * eventTime.
         */
        boolean clearStaleCrashFiles() {
            File[] matchingFiles = getCrashDir().listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().startsWith("crashInstance.");
                }
            });
            // No saved files, or an unreadable directory giving null, counts as nothing to keep.
            if (matchingFiles == null || matchingFiles.length < 1) {
                return true;
            }

            File[] candidates = matchingFiles;
            int count = matchingFiles.length;

            for (int index = 0; index < count; ++index) {
                File file = candidates[index];
                Log.d(CrashReporter.TAG, "checking " + file.getAbsolutePath());
                com.networkbench.agent.impl.crash.CrashReporter.CrashRecord conditionFile = this.loadCrashFile(file);
                // Unreadable files load as null and are skipped; only the first matching file is
                // examined.
                if (conditionFile != null && this.matchesCrash(conditionFile)) {
                    // An expired match is deleted (a failed delete is just logged) and the method
                    // reports true.
                    if (this.isExpired(this.getTimestamp(), conditionFile.getTimestamp())) {
                        if (!file.delete()) {
                            Log.d(CrashReporter.TAG, "Failed to delete " + file.getAbsolutePath());
                        }

                        return true;
                    }

                    this.setProperty("timestamp", conditionFile.getProperty("timestamp"));
                    this.setProperty("sessionID", conditionFile.getProperty("sessionID"));
                    this.setProperty("eventTime", conditionFile.getProperty("eventTime"));
                    return false;
                }
            }

            return true;
        }

        private long getTimestamp() {
            return this.getLongProperty("timestamp");
        }

        /**
         * True when the other record matches by reason and source line and the two timestamps lie
         * less than the expiry window apart.
         */
        boolean isDuplicateOf(com.networkbench.agent.impl.crash.CrashReporter.CrashRecord conditionFile) {
            return this.matchesCrash(conditionFile) && !this.isExpired(this.getTimestamp(), conditionFile.getTimestamp());
        }

        boolean matchesCrash(com.networkbench.agent.impl.crash.CrashReporter.CrashRecord conditionFile) {
            if (conditionFile == null) {
                return false;
            } else {
                // A property missing on this record acts as a wildcard: a null reason or
                // sourceLine matches anything on the other record.
                String result = this.getProperty("reason");
                if (result != null && !result.equals(conditionFile.getProperty("reason"))) {
                    return false;
                } else {
                    result = this.getProperty("sourceLine");
                    return result == null || result.equals(conditionFile.getProperty("sourceLine")) ? true : false;
                }
            }
        }

        // Two timestamps count as expired when they lie at least seven days apart.
        private boolean isExpired(long t1, long t2) {
            // Takes the absolute difference so argument order does not matter; e.g. t1=1000,
            // t2=604801000 gives 604800000, exactly the threshold, so it is expired.
            long delta = t1 - t2;
            if (delta < 0L) {
                delta *= -1L;
            }

            return delta >= 604800000L;
        }

        /**
         * Any failure while opening or parsing yields null instead of an exception; the stream is
         * closed in every case.
         */
        private com.networkbench.agent.impl.crash.CrashReporter.CrashRecord loadCrashFile(File file) {
            FileInputStream in = null;
            try {
                com.networkbench.agent.impl.crash.CrashReporter.CrashRecord ex = new com.networkbench.agent.impl.crash.CrashReporter.CrashRecord();
                in = new FileInputStream(file);
                ex.load(in);
                return ex;
            } catch (Exception e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        private boolean saveCrashFile() {
            File crashDir = this.getCrashDir();
            FileOutputStream out = null;

            try {
                // The file name is the prefix plus the timestamp string, so two records with the
                // same timestamp write to the same file.
                out = new FileOutputStream(crashDir.getAbsolutePath() + File.separator + "crashInstance." + this.getProperty("timestamp"));
                this.store(out, null);
                out.close();
                // Clearing out after the explicit close keeps the finally block from closing the
                // stream a second time.
                out = null;
                return true;
            } catch (Exception e) {
                Log.d(CrashReporter.TAG, "Failed to save crash file", e);
                return false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * A missing or non-numeric value yields 0 rather than an exception.
         */
        private long getLongProperty(String key) {
            long result = 0L;

            try {
                result = Long.parseLong(this.getProperty(key));
            } catch (Exception e) {
            }

            return result;
        }
    }
}
