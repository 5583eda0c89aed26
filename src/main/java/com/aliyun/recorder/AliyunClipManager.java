/*
 * Keeps the list of recorded clips, their total duration, and a project JSON file that mirrors the
 * clip order on the project's primary track. Every add or delete updates the in-memory list and
 * duration first, then rereads and rewrites the project file, and clip media files are deleted in
 * the background. The project directory is created once per instance, named from the creation
 * time.
 */
package com.aliyun.recorder;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.aliyun.common.project.Clip;
import com.aliyun.common.project.Project;
import com.aliyun.common.project.ProjectUtil;
import com.aliyun.common.project.Track;
import com.aliyun.common.utils.FileUtils;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.recorder.supply.AliyunIClipManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频片段管理和工程管理类，可以用于管理段视频，新添加和删除。
 */
class AliyunClipManager implements AliyunIClipManager {

    private int maxDuration;
    private int minDuration;

    /**
     * Sum of getDurationMilli over clipList in milliseconds; adjusted by the same amount on each
     * add and delete and reset to 0 by deleteAllPart.
     */
    private int duration;
    /**
     * Copy-on-write so callers iterating the list returned by getClipList are not disturbed by
     * later adds or removals.
     */
    private CopyOnWriteArrayList<Clip> clipList = new CopyOnWriteArrayList<>();

    private JSONSupportImpl jsonSupport = new JSONSupportImpl();
    private File projectDir;


    public AliyunClipManager(Context context) {
        projectDir = ProjectUtil.newProjectDir(context, System.currentTimeMillis());
        if (!projectDir.exists()) {
            projectDir.mkdirs();
        }
    }

    @Override
    public void setMaxDuration(int duration) {
        maxDuration = duration;
    }

    @Override
    public void setMinDuration(int duration) {
        minDuration = duration;

    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getPartCount() {
        return clipList.size();
    }

    @Override
    public void deletePart() {

        // Empty list: nothing to remove, so duration and the project file stay as they are.
        if (clipList.size() == 0) {
            return;
        }

        Clip clip = clipList.remove(clipList.size() - 1);
        duration -= clip.getDurationMilli();

        removeLastClipFromJson();
        deleteFiles(clip.getPath());

    }

    @Override
    public void deletePart(int index) {

        // Indexes at or past the end are ignored.
        if (index >= clipList.size()) {
            return;
        }

        Clip clip = clipList.remove(index);
        duration -= clip.getDurationMilli();

        removeClipFromJson(index);
        deleteFiles(clip.getPath());
    }

    @Override
    public void deleteAllPart() {

        //先删project，再清除所有资源
        removeAllClipFromJson();
        for (Clip clip : clipList) {
            deleteFiles(clip.getPath());
        }

        clipList.clear();
        duration = 0;

    }

    @Override
    public int getMaxDuration() {
        return maxDuration;
    }

    @Override
    public int getMinDuration() {
        return minDuration;
    }

    private void deleteFiles(final String... path) {
        // Runs on the serial executor so deletions happen one at a time in the order requested;
        // the result of delete is not checked.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (String p : path) {
                    File f = new File(p);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void addClip(Clip clip) {

        clipList.add(clip);
        duration += clip.getDurationMilli();

        addClipToJson(clip);
    }

    public Uri getProjectUri() {
        // The URI is built from the directory even when the project file has been deleted or not
        // yet written.
        return Uri.fromFile(Project.getProjectFile(projectDir));
    }

    public CopyOnWriteArrayList<Clip> getClipList() {
        return clipList;
    }

    private void addClipToJson(Clip clip) {

        Project project = ProjectUtil.readProject(Project.getProjectFile(projectDir), jsonSupport);
        // No readable project file means this is the first clip or all clips were removed; the new
        // project takes its canvas size, GOP and quality from this clip.
        if (project == null) {
            project = new Project();
            project.setCanvasSize(clip.getMediaWidth(), clip.getMediaHeight());
            project.setGop(clip.getGop());
            project.setVideoQuality(clip.getQuality());
        }

        Track primaryTrack = project.getPrimaryTrack();

        primaryTrack.addClip(clip);

        ProjectUtil.writeProject(project, Project.getProjectFile(projectDir), jsonSupport);

    }

    private void removeClipFromJson(int index) {

        Project project = ProjectUtil.readProject(Project.getProjectFile(projectDir), jsonSupport);
        if (project == null) {
            return;
        }

        project.getPrimaryTrack().removeClip(index);
        // When the track becomes empty the file is deleted rather than written, so the next
        // addClip starts a new project from that clip's settings.
        if (project.getPrimaryTrack().getClipList().size() == 0) {
            FileUtils.deleteFile(Project.getProjectFile(projectDir));
        } else {
            ProjectUtil.writeProject(project, Project.getProjectFile(projectDir), jsonSupport);
        }

    }

    private void removeLastClipFromJson() {

        Project project = ProjectUtil.readProject(Project.getProjectFile(projectDir), jsonSupport);
        if (project == null) {
            return;
        }

        project.getPrimaryTrack().removeLastClip();
        if (project.getPrimaryTrack().getClipList().size() == 0) {
            FileUtils.deleteFile(Project.getProjectFile(projectDir));
        } else {
            ProjectUtil.writeProject(project, Project.getProjectFile(projectDir), jsonSupport);
        }

    }

    private void removeAllClipFromJson() {
        FileUtils.deleteFile(Project.getProjectFile(projectDir));
    }

    @Override
    public List<String> getVideoPathList() {
        // Paths come out in clip order, in a new list.
        List<String> clips = new ArrayList<>();
        for (Clip clip : clipList) {
            clips.add(clip.getPath());
        }
        return clips;
    }


}
