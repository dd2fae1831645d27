/*
 * Pairs the view callbacks with the presenter actions for a list of circles with comments and
 * favorts. Presenter methods take a load type, a dynamic id or a list position, and the view's
 * update callbacks receive the position and id of what was removed.
 */
package com.ralvefen.camp.ui.fragment.view;

public interface CommunityContract {

    public interface View extends IBaseView {
        void update2DeleteCircle(String circleId);

        void update2DeleteComment(int position, String commentId);

        void update2DeleteFavort(int position, String favortId);
    }

    public interface Presenter extends BasePresenter {

        void loadData(int loadType);

        void deleteCircle(String dynamicId);

        void addFavort(int position);

        void deleteFavort(int position, String commentId);

        void deleteComment(int position, String commentId);

    }
}
