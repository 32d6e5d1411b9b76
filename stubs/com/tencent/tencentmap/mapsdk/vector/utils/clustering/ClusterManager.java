/*
 * Stand-in for the Tencent map utilities' point clustering (com.tencent.tencentmap.mapsdk.vector.utils.clustering),
 * not rebuilt here: it keeps the items and the renderer it is given and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterManager<T extends ClusterItem> {
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;

    public ClusterManager(Context context, TencentMap map) {
    }

    public void addItems(Collection<T> added) {
        items.addAll(added);
    }

    public void clearItems() {
        items.clear();
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }
}
