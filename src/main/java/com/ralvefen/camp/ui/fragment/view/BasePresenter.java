/*
 * Declares an empty marker interface that presenter contracts extend.
 */
package com.ralvefen.camp.ui.fragment.view;

public interface BasePresenter {
}
