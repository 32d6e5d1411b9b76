/*
 * Builds the fault tree from a flat, ordered list of NodeResource entries and shows it as a list.
 * Tapping a row flips the node's state in place: picked for an item, opened for a heading. It then
 * rebuilds the visible rows and hands them to TreeAdapter. Node objects are shared between
 * mNodeList, roots, the child lists and the adapter, so state set through one is seen by all.
 * get() reads picks from every node, whether or not it is shown.
 */
package com.talletia.channel.thinkmore;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fault tree as a list: tapping a heading opens or closes its items, tapping an item picks or unpicks it;
 * get() gives the picked items.
 */
public class TreeListView extends ListView {
    /** Every node, headings and items, in the order declared. */
    public List<Node> mNodeList = new ArrayList<>();
    /**
     * The top-level nodes, in declared order, from which each visible list is walked.
     */
    private final List<Node> roots = new ArrayList<>();
    private final TreeAdapter adapter;

    public TreeListView(Context context, List<NodeResource> resources) {
        super(context);
        // Parents are found only among entries already seen, so a parent must come before its
        // children. An unknown parent id, such as "0", makes the entry a root. If a curId repeats,
        // later children attach to the later node.
        Map<String, Node> byId = new LinkedHashMap<>();
        for (NodeResource r : resources) {
            Node parent = byId.get(r.getParentId());
            // Level example: a root gets 0, its child 1 and that child's child 2.
            Node node = new Node(r, parent == null ? 0 : parent.getLevel() + 1);
            byId.put(r.getCurId(), node);
            mNodeList.add(node);
            if (parent == null) {
                roots.add(node);
            } else {
                parent.getChildren().add(node);
            }
        }
        adapter = new TreeAdapter(context, visible());
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = adapter.getItem(position);
                // Only a node with children, or a root, opens or closes; a root without children
                // toggles expanded but reveals nothing.
                if (node.isLeaf()) {
                    node.setChecked(!node.isChecked());
                } else {
                    node.setExpanded(!node.isExpanded());
                }
                // The visible list is rebuilt from the roots each time, so opening a heading shows
                // its items right below it.
                adapter.setNodes(visible());
            }
        });
    }

    /**
     * Walks depth-first, visiting each node before its children, and goes down only through opened
     * headings.
     */
    private List<Node> visible() {
        List<Node> out = new ArrayList<>();
        for (Node root : roots) {
            add(root, out);
        }
        return out;
    }

    private static void add(Node node, List<Node> out) {
        out.add(node);
        if (node.isExpanded()) {
            for (Node child : node.getChildren()) {
                add(child, out);
            }
        }
    }

    /** The picked items, in the order declared. */
    public ArrayList<Node> get() {
        ArrayList<Node> picked = new ArrayList<>();
        for (Node node : mNodeList) {
            // This walks every node in declared order, so items picked inside a heading that was
            // later closed are still returned.
            if (node.isLeaf() && node.isChecked()) {
                picked.add(node);
            }
        }
        return picked;
    }
}
