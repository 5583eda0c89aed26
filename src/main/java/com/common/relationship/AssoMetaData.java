package com.common.relationship;

import java.io.Serializable;

/**
 * The assocMetadata JSON of one association: the picture of the associated resource and its type
 * ("2", "3", ...), read by Gson by field name.
 */
public class AssoMetaData implements Serializable {

    private static final long serialVersionUID = 1L;

    String type;
    String userPicPath;

    public String getType() {
        return type;
    }

    public String getUserPicPath() {
        return userPicPath;
    }
}
