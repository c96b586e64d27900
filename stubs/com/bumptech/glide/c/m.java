// Stand-in for Glide's obfuscated request-manager tree node type (com.bumptech.glide.c.m): a real
// RequestManagerTreeNode that answers with the node Glide made for the manager's page.
package com.bumptech.glide.c;

import android.support.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Set;

public class m implements RequestManagerTreeNode {

    private final RequestManagerTreeNode node;

    public m(@NonNull RequestManagerTreeNode node) {
        this.node = node;
    }

    @NonNull
    @Override
    public Set<RequestManager> getDescendants() {
        return node.getDescendants();
    }
}
