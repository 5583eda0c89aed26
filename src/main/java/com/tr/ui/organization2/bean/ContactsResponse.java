/*
 * Carries a contacts list of Member entries. getList creates an empty list on first read, so it
 * never returns null. Members count as equal when their ids match, so lists and sets of them treat
 * one id as one member.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织通讯录：成员列表
 */
public class ContactsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Member> list;

    /**
     * The created list is kept in the field, so items added to the returned list stay in this
     * object.
     */
    public List<Member> getList() {
        if (list == null) {
            list = new ArrayList<Member>();
        }
        return list;
    }

    public void setList(List<Member> list) {
        this.list = list;
    }

    /** 一个成员，也用作成员选择的结果 */
    public static class Member implements Serializable {
        private static final long serialVersionUID = 1L;

        private long id;
        private String name;
        private String nameChar; // 姓名首字母
        private String picPath;
        private String position;
        private boolean selected;
        public boolean isInvited; // 已发出邀请

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameChar() {
            return nameChar;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object o) {
            // Compares id only, so name, picture and the selected and invited flags are ignored.
            return o instanceof Member && ((Member) o).id == id;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
            // consistent with equals; id 5 gives 5.
            return (int) (id ^ (id >>> 32));
        }
    }
}
