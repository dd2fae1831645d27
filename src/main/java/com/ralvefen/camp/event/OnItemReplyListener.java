/*
 * Callback whose single method, onItemReply, carries no arguments.
 */
package com.ralvefen.camp.event;

public interface OnItemReplyListener {
    void onItemReply();
}
