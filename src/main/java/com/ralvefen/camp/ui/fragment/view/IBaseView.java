/*
 * Declares the feedback views inherit: show or hide a loading message, or show an error.
 */
package com.ralvefen.camp.ui.fragment.view;

public interface IBaseView {

    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);
}
