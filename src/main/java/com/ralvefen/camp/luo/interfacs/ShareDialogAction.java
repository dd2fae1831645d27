/*
 * Contract for opening a share dialog for a given URL.
 */
package com.ralvefen.camp.luo.interfacs;

public interface ShareDialogAction {

    void showShareDialog(String url);

}
