/*
 * Estimates what fraction of a target view's on-screen rectangle is not covered by other views
 * under a root. A depth-first walk collects the covering leaf views, their screen rectangles are
 * subtracted from the target's rectangle, and the area left over is divided by the target's
 * visible area.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

class VisibilityCalculator {

    /**
     * Returns null for a null root or target, 0 when the target is not VISIBLE or has no on-screen
     * part, and 1 when no view covers it.
     */
    static Float computeVisibleFraction(View rootView, View targetView) {
        if (rootView == null || targetView == null) {
            return null;
        }

        if (targetView.getVisibility() != View.VISIBLE) {
            return 0.0f;
        }

        List<View> blockerViews = new LinkedList<View>();
        Stack<View> containers = new Stack<View>();
        containers.push(rootView);
        boolean searchZIndex = false;
        // Children are pushed last-first so they pop in index order; a non-VISIBLE view is skipped
        // along with its whole subtree, and the target's own children are never visited.
        while (!containers.empty()) {
            View current = containers.pop();
            if (current.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (current == targetView) {
                searchZIndex = true;
                continue;
            }
            if (current instanceof ViewGroup) {
                ViewGroup currentContainer = (ViewGroup) current;
                for (int index = currentContainer.getChildCount() - 1; index >= 0; index--) {
                    View child = currentContainer.getChildAt(index);
                    containers.push(child);
                }
            } else if (searchZIndex || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && current.getZ() > targetView.getZ())){
                blockerViews.add(current);
            }
        }

        int visibleArea = 0;

        Rect targetScreenRect = new Rect();
        if (!targetView.getGlobalVisibleRect(targetScreenRect)) {
            return 0.0f;
        }

        if (blockerViews.isEmpty()) {
            return 1.0f;
        }

        // totalArea is the clipped on-screen area, so the fraction is relative to the part of the
        // target that is on screen.
        int totalArea = targetScreenRect.width() * targetScreenRect.height();

        Set<Rect> remainingRegion = new HashSet<Rect>();
        remainingRegion.add(targetScreenRect);
        for (View blockerView : blockerViews) {
            Rect blockerScreenRect = new Rect();
            if (!blockerView.getGlobalVisibleRect(blockerScreenRect)) {
                continue;
            }
            Set<Rect> newRemainingRegion = new HashSet<Rect>();
            for (Rect regionRect : remainingRegion) {
                // subtractRect shrinks its second argument, so each region gets a fresh copy
                newRemainingRegion.addAll(subtractRect(regionRect, new Rect(blockerScreenRect)));
            }
            // Example: target (0,0,100,100) and blocker (50,0,150,100) leave only (0,0,50,100), so
            // 5000 of 10000 pixels stay visible and 0.5 is returned.
            remainingRegion = newRemainingRegion;
        }
        for (Rect visibleRect : remainingRegion) {
            visibleArea += visibleRect.width() * visibleRect.height();
        }

        return (visibleArea / (float) totalArea);
    }

    /**
     * Calculates the complement of the intersection of two rectangles within the first one.
     * The returned set contains up to four rectangles with no mutual intersections.
     * Together these rectangles cover the original rectangle without the intersection.
     * Note that {@code second} is shrunk to the intersection.
     */
    static Set<Rect> subtractRect(Rect first, Rect second) {
        Set<Rect> result = new HashSet<Rect>();
        if (!second.intersect(first)) {
            result.add(first);
            return result;
        }

        // The left and right strips span the full height of first; the middle column is split into
        // the parts above and below the intersection, and empty pieces are dropped below.
        result.add(new Rect(first.left, first.top, second.left, first.bottom));
        result.add(new Rect(second.left, first.top, second.right, second.top));
        result.add(new Rect(second.right, first.top, first.right, first.bottom));
        result.add(new Rect(second.left, second.bottom, second.right, first.bottom));

        Set<Rect> cleanedResult = new HashSet<Rect>();
        for (Rect cur : result) {
            boolean hasWidth = cur.width() > 0;
            boolean hasHeight = cur.height() > 0;
            if (hasWidth && hasHeight) {
                cleanedResult.add(cur);
            }
        }
        return cleanedResult;
    }
}
