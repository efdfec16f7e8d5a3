// Stand-in for the support library's FragmentManager (short name ag), over the framework's one.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class ag {

    private final FragmentManager manager;

    public ag(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a fragment transaction. */
    public Txn a() {
        return new Txn(manager.beginTransaction());
    }

    /** A fragment transaction over the framework's one. */
    public static class Txn {

        private final FragmentTransaction transaction;

        Txn(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds the fragment into the container view. */
        public Txn a(int containerId, Fragment fragment) {
            transaction.add(containerId, fragment);
            return this;
        }

        /** Removes the fragment. */
        public Txn a(Fragment fragment) {
            transaction.remove(fragment);
            return this;
        }

        /** Commits, even after the activity's state was saved. */
        public void a() {
            transaction.commitAllowingStateLoss();
        }

        /** Commits. */
        public void b() {
            transaction.commit();
        }
    }
}
