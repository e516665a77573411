package com.albevik.base.common;

/** What the screens ask of a presenter that loads the signed-in user. */
public interface CommonContract {

    interface CommonUserPresenterImp {
        void loadUserEntity(String userId, int userType, String schoolId);
    }
}
