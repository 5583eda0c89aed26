// Stand-in for the Aliyun recorder SDK (not served by any registry): an ordered list of clips.
package com.aliyun.common.project;

import java.util.ArrayList;
import java.util.List;

public class Track {

    private List<Clip> clipList = new ArrayList<Clip>();

    public void addClip(Clip clip) {
        getClipList().add(clip);
    }

    /** An index outside the list is ignored. */
    public void removeClip(int index) {
        if (index >= 0 && index < getClipList().size()) {
            clipList.remove(index);
        }
    }

    public void removeLastClip() {
        removeClip(getClipList().size() - 1);
    }

    public List<Clip> getClipList() {
        if (clipList == null) {
            clipList = new ArrayList<Clip>();
        }
        return clipList;
    }
}
