/*
 * Adds a rows list of CollectionListItem to BaseItem; the setter keeps the given list as is, and
 * the getter returns it.
 */
package com.dorrilor.yummy.android.ui.collection.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class CollectionListRequestItem extends BaseItem {

    private ArrayList<CollectionListItem> rows;

    public ArrayList<CollectionListItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<CollectionListItem> rows) {
        this.rows = rows;
    }

}
