/*
 * One resource entry in a directory listing: its id, creation time, URL, title, source id, source
 * data and integer type.
 */
package com.tr.model.newcategory;

import java.io.Serializable;

/**
 * Description: 资源列表
 */

public class DirResourceModle implements Serializable{

    public String id ;
    public String createAt ;
    public String sourceUrl ;
    public int sourceType ;
    public String sourceTitle ;
    public String sourceId ;
    public String sourceData ;
}
