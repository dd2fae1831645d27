/*
 * Callback that receives the position of a clicked span.
 */
package com.ralvefen.camp.view.spannable;

public interface ISpanClick {
    void onClick(int position);
}
