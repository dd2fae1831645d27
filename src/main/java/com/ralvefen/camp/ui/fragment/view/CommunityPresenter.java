/*
 * Implements the community presenter contract with five methods whose bodies are empty, so each
 * call returns at once without touching any view or data.
 */
package com.ralvefen.camp.ui.fragment.view;

public class CommunityPresenter implements CommunityContract.Presenter {

    @Override
    public void loadData(int loadType) {
    }

    @Override
    public void deleteCircle(String dynamicId) {
    }

    @Override
    public void addFavort(int position) {
    }

    @Override
    public void deleteFavort(int position, String favortId) {
    }

    @Override
    public void deleteComment(int position, String commentId) {
    }
}
