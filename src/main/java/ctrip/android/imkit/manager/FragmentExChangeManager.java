/*
 * Adds, replaces and removes support-library fragments through FragmentManager transactions, keyed
 * by the tag each BaseFragment returns from generateTag. Every commit uses
 * commitAllowingStateLoss, so it can run after the activity has saved its state. add and replace
 * log an IllegalStateException instead of throwing it. removeFragment relies on those tags: it
 * first pops the back stack back to the fragment's tag, then removes the fragment itself and any
 * fragment still found under that tag.
 */
package ctrip.android.imkit.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ctrip.android.imkit.R;
import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.utils.LogUtil;

public class FragmentExChangeManager {
    public static void addFragment(FragmentManager fragmentManager, BaseFragment fragment, boolean withAnim) {
        // With no previous fragment, the new one goes straight into android.R.id.content and gets
        // no back stack entry.
        addFragment(fragmentManager, fragment, null, withAnim);
    }

    public static void addFragment(FragmentManager fragmentManager, BaseFragment fragment, BaseFragment preFragment, boolean withAnim) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (withAnim) {
                // The four animations are enter, exit, and the pop enter and pop exit that play
                // when this back stack entry is popped.
                transaction.setCustomAnimations(R.anim.imkit_anim_fragment_in, R.anim.imkit_anim_fragment_out, R.anim.imkit_anim_fragment_close_in, R.anim.imkit_anim_fragment_close_out);
            }
            // The previous fragment is hidden rather than removed, and the new one is added to the
            // same container id. The back stack entry is named by the new fragment's tag, so
            // popping it reverses the hide and add and shows the previous fragment again.
            if (preFragment != null) {
                transaction.hide(preFragment);
                transaction.addToBackStack(fragment.generateTag());
                transaction.add(preFragment.getId(), fragment, fragment.generateTag());
            } else {
                transaction.add(android.R.id.content, fragment, fragment.generateTag());
            }
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            LogUtil.e("error when add fragment", exception);
        }
    }

    public static void replaceFragment(FragmentManager fragmentManager, BaseFragment fragment,
                                       BaseFragment preFragment) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Unlike addFragment, replace records no back stack entry, so Back cannot bring the
            // replaced fragment back.
            if (preFragment != null) {
                transaction.replace(preFragment.getId(), fragment, fragment.generateTag());
            } else {
                transaction.add(android.R.id.content, fragment, fragment.generateTag());
            }
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            LogUtil.e("error when replace fragment", exception);
        }
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager != null) {
            // The tag is read once up front because both the back stack pop and the later lookup
            // use it.
            String tag = fragment.getTag();
            if (fragmentManager != null) {
                try {
                    if (fragmentManager.findFragmentByTag(tag) != null) {
                        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named
                        // by the tag and every entry above it are popped. That only matches
                        // entries added with addToBackStack under the same tag, as addFragment
                        // does. Any failure here is swallowed so the removal below still runs.
                        fragmentManager.popBackStack(tag, 1);
                    }
                } catch (Exception e) {
                }
            }
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                // executePendingTransactions forces the queued pop and removal to run now, so the
                // lookup on the next line sees their result.
                fragmentManager.executePendingTransactions();
                Fragment localFragment = fragmentManager.findFragmentByTag(tag);
                // If a fragment is still registered under the same tag after that, it is removed
                // in a second transaction and flushed the same way.
                if (localFragment != null) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.remove(localFragment);
                    transaction.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            } catch (Exception exception) {
                LogUtil.e("error when remove fragment", exception);
            }
        }
    }
}
