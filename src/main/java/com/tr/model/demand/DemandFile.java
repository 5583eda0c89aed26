/*
 * Describes one uploaded file of a demand, with its stored path, title, type, size, thumbnail path
 * and creation time, plus the visibility flag and value inherited from DemandSection.
 */
package com.tr.model.demand;

public class DemandFile extends DemandSection {

    public static final long serialVersionUID = 4074270601448892792L;
    public String id;
    public String taskId;
    public String filePath;
    public String fileTitle;
    public String appId;
    public String moduleType;
    public String serverHost;
    public int filetype;
    public int fileSize;
    public String thumbnailspath;
    public long ctime;
}
