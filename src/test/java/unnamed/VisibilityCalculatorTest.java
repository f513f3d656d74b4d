/*
 * Checks VisibilityCalculator.computeVisibleFraction on views placed in a 200 by 200 FrameLayout
 * under Robolectric, and checks the accessors of ViewabilityResult. Each test builds its views
 * with add, where later children draw above earlier ones. It then calls fraction, which lays the
 * root out before asking for the target's visible share.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisibilityCalculatorTest {

    private FrameLayout root;

    @Before
    public void setUp() {
        // A fresh root for each test, so views from one test never cover another's.
        root = new FrameLayout(RuntimeEnvironment.getApplication());
    }

    /** Adds a view at (left, top) of the given size, drawn above the ones added before. */
    private View add(int left, int top, int width, int height) {
        View view = new View(root.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        root.addView(view, params);
        return view;
    }

    private float fraction(View target) {
        // Views have empty bounds until they are measured and laid out, so this pass runs on every
        // call, after any add or visibility change.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 200);
        return VisibilityCalculator.computeVisibleFraction(root, target);
    }

    @Test
    public void uncoveredShareOfTarget() {
        View target = add(0, 0, 100, 100);
        // The cover spans x 60 to 100 of the target's 0 to 100, so 60 of the 100 columns stay
        // visible.
        add(60, 0, 40, 100);
        assertEquals(0.6f, fraction(target), 0.001f);
    }

    @Test
    public void noViewHiddenOffScreenAndUncoveredTargets() {
        View target = add(0, 0, 100, 100);
        assertNull(VisibilityCalculator.computeVisibleFraction(root, null));
        assertEquals(1f, fraction(target), 0f);
        target.setVisibility(View.INVISIBLE);
        assertEquals(0f, fraction(target), 0f);
        // Placed at 300,300, wholly outside the 200 by 200 root, so none of it is on screen.
        View offScreen = add(300, 300, 50, 50);
        assertEquals(0f, fraction(offScreen), 0f);
    }

    @Test
    public void viewDrawnBeforeTargetBlocksOnlyWithHigherZ() {
        View below = add(0, 0, 50, 100);
        View target = add(0, 0, 100, 100);
        assertEquals(1f, fraction(target), 0f);
        // The earlier sibling draws beneath the target until its z of 5 lifts it above, hiding the
        // left 50 of the 100 columns.
        below.setZ(5);
        assertEquals(0.5f, fraction(target), 0.001f);
    }

    @Test
    public void resultIsViewableOnlyInViewableState() {
        ViewabilityResult viewable = new ViewabilityResult(ViewabilityStatus.IS_VIEWABLE, 0.6f);
        assertTrue(viewable.isViewable());
        assertEquals(ViewabilityStatus.IS_VIEWABLE.getCode(), viewable.getStateCode());
        assertEquals(0.6f, viewable.getVisibleRatio(), 0f);
        assertTrue(viewable.getExtras().isEmpty());
        assertFalse(new ViewabilityResult(ViewabilityStatus.IS_NOT_VIEWABLE).isViewable());
    }
}
