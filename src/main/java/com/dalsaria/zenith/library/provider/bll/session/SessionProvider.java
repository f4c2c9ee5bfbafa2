package com.dalsaria.zenith.library.provider.bll.session;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * What one session holds: the cached current user and the requests it started.
 */
public class SessionProvider {
    private ZenithUser user;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ZenithUser getUser() {
        return user;
    }

    public void setUser(ZenithUser user) {
        this.user = user;
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The session ends: its requests are cancelled and its user forgotten.
     */
    public void release() {
        disposables.clear();
        user = null;
    }
}
