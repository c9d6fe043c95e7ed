/*
 * Holds a text, a single-line flag, a position and an insertion-ordered map from integer keys to
 * EditPosInfo. Only the text can be changed after construction. getPositions returns the live map,
 * so callers add entries to it directly, and getFirstPosition scans whatever they added.
 */
package com.rallera.chj.myexam2019.Mycomponet;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public final class EditBuffer {

    private EditBuffer(){};
    private String text;
    private boolean singleLine;
    private Map<Integer, EditPosInfo> positions;
    private int position;

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public int getPosition() {
        return this.position;
    }

    public final boolean isSingleLine() {
        return this.singleLine;
    }

    public final Map<Integer, EditPosInfo> getPositions() {
        return this.positions;
    }

    // Smallest key in positions, or -1 when there is none.
    public final int getFirstPosition() {
        int result;
        if (this.positions.isEmpty()) {
            result = -1;
        } else {
            // Starts at Integer.MAX_VALUE so that the first key always replaces it; for keys 7, 3
            // and 9 the loop ends at 3.
            result = Integer.MAX_VALUE;
            Iterator<Entry<Integer, EditPosInfo>> iterator = this.positions.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<Integer, EditPosInfo> entry = iterator.next();
                int key = entry.getKey();
                if (result > key) {
                    result = key;
                }
            }
        }
        return result;
    }


    /**
     * Without a position argument, position is -1.
     */
    public  EditBuffer(String text, boolean singleLine) {
        super();
        this.text  = text;
        this.singleLine = singleLine;
        this.position = -1;
        // The map is created empty, so getFirstPosition returns -1 until callers add entries.
        this.positions = new LinkedHashMap<>();
    }

    public  EditBuffer(String text, boolean singleLine,int position) {
        super();
        this.text  = text;
        this.singleLine = singleLine;
        this.position = position;
        this.positions = new LinkedHashMap<>();
    }
}
