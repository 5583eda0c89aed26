/*
 * Wraps a HashMap of CommunityIMRecord values keyed by string in a Serializable object; the map is
 * public and stays null until set.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 以下代码为实现Hashmap的Serializable序列化
 */
public class SerMap implements Serializable {

    public HashMap<String,CommunityIMRecord> map;

    public HashMap<String,CommunityIMRecord> getMap() {
        return map;
    }

    public void setMap(HashMap<String,CommunityIMRecord> map) {
        this.map = map;
    }

}
