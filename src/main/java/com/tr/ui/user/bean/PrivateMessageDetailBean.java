/*
 * Holds a message detail: id, title, sender picture, time, an HTML body and four lists of linked
 * items. Each linked item is an AssoItem of id, name and type. The outer class offers only
 * getters, while AssoItem exposes public fields.
 */
package com.tr.ui.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 私信/系统消息详情: 标题、发送人头像、HTML 正文和关联的人脉、组织、知识、事件
 */
public class PrivateMessageDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    /**
     * Holds HTML markup, so showing it as plain text would display the tags themselves.
     */
    private String content;
    private String picPath;
    private long time;
    /**
     * Each of the four lists may be null when the detail has no links of that kind; nothing here
     * replaces a null with an empty list.
     */
    private List<AssoItem> people;
    private List<AssoItem> organizations;
    private List<AssoItem> knowledges;
    private List<AssoItem> events;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicPath() {
        return picPath;
    }

    public long getTime() {
        return time;
    }

    public List<AssoItem> getPeople() {
        return people;
    }

    public List<AssoItem> getOrganizations() {
        return organizations;
    }

    public List<AssoItem> getKnowledges() {
        return knowledges;
    }

    public List<AssoItem> getEvents() {
        return events;
    }

    /**
     * 关联的一项: type 是知识的栏目类型、人脉的类型(1 用户, 2 人脉)
     */
    public static class AssoItem implements Serializable {

        private static final long serialVersionUID = 1L;

        public long id;
        public String name;
        /**
         * Its meaning depends on which list holds the item, as the class comment lists for
         * knowledge and people.
         */
        public int type;
    }
}
