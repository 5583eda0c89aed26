package com.aliyun.common.project;

import android.content.Context;
import android.util.Log;

import com.aliyun.jasonparse.JSONSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * {@link ProjectUtil} はプロジェクトに関するユーティリティクラスです。
 */
public class ProjectUtil {
    private final static String TAG = "Project";

    /**
     * 新しいプロジェクトディレクトリを生成します。
     * @param dir ワークスペースディレクトリ
     * @param timeMs タイムスタンプ(ミリ秒)
     * @return プロジェクトディレクトリ
     */
    public static File newProjectDir(File dir, long timeMs) {
        return newProjectDir(dir, new Date(timeMs));
    }

    /**
     * 新しいプロジェクトディレクトリを生成します。
     * @param dir ワークスペースディレクトリ
     * @return プロジェクトディレクトリ
     */
    public static File newProjectDir(File dir) {
        return newProjectDir(dir, new Date());
    }

    /**
     * 新しいプロジェクトディレクトリを生成します。
     *
     * {@link File}は下記のフォーマットでファイル名が作られます。
     * <blockquote><pre>
     *     workspace/project_json/yyyyMMdd'T'HHmmss.SSSZ
     * </pre></blockquote>
     * 
     * @param dir ワークスペースディレクトリ 
     * @param date プロジェクトディレクトリの作成日付
     * @return プロジェクトディレクトリ
     */
    public static File newProjectDir(File dir, Date date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII on any device locale. The Z offset makes names from
        // different time zones distinct.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSSZ", Locale.US);
        String name = sdf.format(date);
        // Calls in the same millisecond and zone produce the same name, so they resolve to one
        // shared directory.
        File projectDir = new File(dir, "project_json" + File.separator + name);
        // An existing directory is reused as is. mkdirs also creates project_json under dir if
        // needed.
        if (!projectDir.exists()) projectDir.mkdirs();
        return projectDir;
    }

    /**
     * 新しいプロジェクトディレクトリを生成します。
     * @param context コンテキスト
     * @param timeMs タイムスタンプ(ミリ秒)
     * @return プロジェクトディレクトリ
     */
    public static File newProjectDir(Context context, long timeMs) {
        // The workspace here is the same app files directory that newWorkspace returns.
        return newProjectDir(context.getFilesDir(), new Date(timeMs));
    }

    /**
     * ワークスペースディレクトリを返します。
     * @param context コンテキスト
     * @return ワークスペースディレクトリ
     */
    public static File newWorkspace(Context context) {
        return context.getFilesDir();
    }

    /**
     * 新しい{@link Project}オブジェクトを生成します。
     * @param dir ワークスペースディレクトリ
     * @return {@link Project}オブジェクト
     */
    public static Project newProject(File dir) {
        Project p = new Project();
        File projectDir = newProjectDir(dir);
        File projectFile = Project.getProjectFile(projectDir);
        p.setProjectDir(projectDir, projectFile);
        return p;
    }

    /**
     * {@link Project}オブジェクトをファイルに書き出します。
     * <p>
     * {@link JSONSupport}は JSONに変換するクラスです。
     * </p>
     * @param p {@link Project}オブジェクト
     * @param projectFile プロジェクトファイル
     * @param jSupport JSON変換オブジェクト
     * @return 正否
     */
    public static boolean writeProject(Project p, File projectFile, JSONSupport jSupport) {
        boolean success;
        try {
            jSupport.writeValue(projectFile, p);
            success = true;
        } catch (Throwable e) {
            Log.v(TAG, "error marshalling project", e);
            success = false;
        }
        return success;
    }

    /**
     * ファイルから{@link Project}オブジェクトを読み出します。
     * <p>
     * {@link JSONSupport}は JSON変換と{@link File}の入出力をするクラスです。
     * </p>
     * @param projectFile プロジェクトファイル
     * @param jSupport JSON変換オブジェクト
     * @return {@link Project}オブジェクト
     */
    public static Project readProject(File projectFile, JSONSupport jSupport) {
        Project p;
        try {
            p = jSupport.readValue(projectFile, Project.class);
        } catch (Throwable e) {
            Log.v(TAG, "error unmarshalling project", e);
            return null;
        }
        // Null is returned on a read error, on a null result, or when validate() fails. Callers
        // cannot tell these cases apart.
        if (p != null) {
            if (!p.validate()) {
                Log.e(TAG, "project validation failure: " + projectFile);
                p = null;
            }
        }
        return p;
    }

    /**
     * {@link Project}オブジェクトをJSON文字列に変換して返します。
     * @param p {@link Project}オブジェクト
     * @param jSupport JSON変換オブジェクト
     * @return JSON文字列
     */
    public static String writeProject(Project p, JSONSupport jSupport) {
        String str = null;
        try {
            // On any failure the result stays null.
            str = jSupport.writeValue(p);
        } catch (Throwable e) {
            Log.v(TAG, "error marshalling project", e);
        }
        return str;
    }

    /**
     * JSON文字列を{@link Project}オブジェクトに変換します。
     * @param str JSON文字列
     * @param jSupport JSON変換オブジェクト
     * @return {@link Project}オブジェクト
     */
    public static Project read(String str, JSONSupport jSupport) {
        Project p = null;
        try {
            // Unlike readProject, the parsed project is not passed through validate().
            p = jSupport.readValue(str, Project.class);
        } catch (Throwable e) {
            Log.v(TAG, "error unmarshalling project", e);
        }
        return p;
    }
}
