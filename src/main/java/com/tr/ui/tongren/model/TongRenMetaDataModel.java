/*
 * Serializable metadata item with an id, a parent id (pid) and a display name. ID_ALL marks the
 * "全部" row that the selection adapter puts at the top. getIdStr gives the id as text, with "" in
 * place of null.
 */
package com.tr.ui.tongren.model;

import java.io.Serializable;

/**
 * 元数据（类型、地区、行业）的一项。id 为 "all" 的是列表首行的“全部”
 */
public class TongRenMetaDataModel implements Serializable {
    private static final long serialVersionUID = -2391864532178730981L;

    /**
     * A selection whose id equals this constant stands for "all", not for a real metadata entry.
     */
    public static final String ID_ALL = "all";

    private String id;
    private String pid;
    private String name;

    public TongRenMetaDataModel() {
    }

    public TongRenMetaDataModel(String id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** id 的文字，没有 id 时为空串 */
    public String getIdStr() {
        return id == null ? "" : id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
