// Stand-in for the support library's FragmentManager, over the framework's one.
package android.support.v4.app;

import android.app.Fragment;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a fragment transaction. */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** A fragment transaction over the framework's one. */
    public static class FragmentTransaction {

        private final android.app.FragmentTransaction transaction;

        FragmentTransaction(android.app.FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds the fragment into the container view. */
        public FragmentTransaction add(int containerId, Fragment fragment) {
            transaction.add(containerId, fragment);
            return this;
        }

        /** Removes the fragment. */
        public FragmentTransaction remove(Fragment fragment) {
            transaction.remove(fragment);
            return this;
        }

        /** Commits, even after the activity's state was saved. */
        public void commitAllowingStateLoss() {
            transaction.commitAllowingStateLoss();
        }

        /** Commits. */
        public void commit() {
            transaction.commit();
        }
    }
}
