// Stand-in for the Aliyun recorder SDK (not served by any registry): a recording project (canvas, encoding and its clips), kept as JSON in its directory.
package com.aliyun.common.project;

import java.io.File;

public class Project {

    private static final String PROJECT_FILE = "project.json";

    private transient File projectDir;
    private transient File projectFile;
    private int canvasWidth;
    private int canvasHeight;
    private int gop;
    private int videoQuality;
    private Track primaryTrack = new Track();

    public static File getProjectFile(File projectDir) {
        return new File(projectDir, PROJECT_FILE);
    }

    public void setProjectDir(File projectDir, File projectFile) {
        this.projectDir = projectDir;
        this.projectFile = projectFile;
    }

    public void setCanvasSize(int width, int height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public Track getPrimaryTrack() {
        if (primaryTrack == null) {
            primaryTrack = new Track();
        }
        return primaryTrack;
    }

    /** A usable project has a canvas and a track whose clips all have a file path. */
    public boolean validate() {
        if (canvasWidth <= 0 || canvasHeight <= 0 || gop < 0) {
            return false;
        }
        for (Clip clip : getPrimaryTrack().getClipList()) {
            if (clip == null || clip.getPath() == null) {
                return false;
            }
        }
        return true;
    }
}
