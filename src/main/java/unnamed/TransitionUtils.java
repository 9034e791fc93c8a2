/*
 * Helpers for framework transitions. Two depth-first searches look through nested TransitionSets
 * for a child of an exact class, optionally one that targets a view id. A matching pair of methods
 * sets clipChildren on a view and every ancestor ViewGroup, then puts the saved values back.
 * disableClipChildren returns the old flags ordered from the view up to the top, and
 * restoreClipChildren consumes them in that same order, so it needs the list from the same view
 * while the hierarchy is unchanged. EmptyTransitionListener supplies no-op callbacks.
 */
package unnamed;

import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 转场动画工具类
 */
public class TransitionUtils {

    private TransitionUtils() {

    }

    @Nullable
    public static Transition findTransition(@NonNull TransitionSet transitionSet,
                                            @NonNull Class<? extends Transition> transitionClass) {

        // Children are tried in order, and a nested set is searched completely before its later
        // siblings, so the first depth-first match wins.
        for (int i = 0; i < transitionSet.getTransitionCount(); i++) {
            Transition child = transitionSet.getTransitionAt(i);
            // The class must match exactly, so subclasses of transitionClass are skipped.
            if (child.getClass() == transitionClass) {
                return child;
            } else if (child instanceof TransitionSet) {
                Transition match = findTransition((TransitionSet) child, transitionClass);
                if (match != null) {
                    return match;
                }
            }
        }

        return null;
    }

    @Nullable
    public static Transition findTransitionWithTarget(@NonNull TransitionSet transitionSet,
                                                      @NonNull Class<? extends Transition> transitionClass,
                                                      @IdRes int targetId) {

        for (int i = 0; i < transitionSet.getTransitionCount(); i++) {
            Transition child = transitionSet.getTransitionAt(i);
            // targetId is boxed to an Integer for contains. A transition of the right class that
            // targets another id falls through to the nested-set check.
            if (child.getClass() == transitionClass && child.getTargetIds().contains(targetId)) {
                return child;
            } else if (child instanceof TransitionSet) {
                Transition match = findTransitionWithTarget((TransitionSet) child,
                        transitionClass, targetId);
                if (match != null) {
                    return match;
                }
            }
        }

        return null;

    }

    public static void restoreClipChildren(@NonNull View viewGroup, List<Boolean> states) {
        // Takes flags from the front of the list, in the order they were added. A list that is too
        // short makes remove throw IndexOutOfBoundsException.
        if (viewGroup instanceof ViewGroup) {
            ((ViewGroup) viewGroup).setClipChildren(states.remove(0));
        }
        ViewParent parent = viewGroup.getParent();
        // Climbs until the parent is null or not a ViewGroup, the same stopping point
        // setClipChildrenRecursive uses, so both walks visit the same views.
        if (parent != null && parent instanceof ViewGroup) {
            restoreClipChildren((ViewGroup) parent, states);
        }
    }

    public static List<Boolean> disableClipChildren(@NonNull View viewGroup, boolean clipChildren) {
        // The value given, true or false, is applied to every ViewGroup on the path.
        return setClipChildrenRecursive(viewGroup, clipChildren, new ArrayList<>());
    }

    private static List<Boolean> setClipChildrenRecursive(@NonNull View viewGroup, boolean clip, List<Boolean> states) {
        if (viewGroup instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) viewGroup;

            // Each old flag is saved before it is overwritten, one per ViewGroup. A ViewGroup with
            // two ViewGroup ancestors yields three entries, and a plain View adds none.
            boolean oldState = vg.getClipChildren();
            states.add(oldState);
            vg.setClipChildren(clip);
        }
        ViewParent parent = viewGroup.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            setClipChildrenRecursive((ViewGroup) parent, clip, states);
        }
        return states;
    }

    /**
     * Every callback is empty, so a subclass can override only the events it needs.
     */
    public static class EmptyTransitionListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {

        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    }
}
