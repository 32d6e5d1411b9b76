/*
 * Stands for the Baidu map clustering utility's cluster (outside code): the items that lie close together at the
 * map's zoom.
 */
package com.talletia.channel.clusterutil.clustering;

import java.util.ArrayList;
import java.util.List;

public class Cluster<T extends ClusterItem> {
    private final List<T> items = new ArrayList<>();

    void add(T item) {
        items.add(item);
    }

    public List<T> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }
}
