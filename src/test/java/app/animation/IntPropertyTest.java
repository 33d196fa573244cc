/*
 * Checks that an IntProperty subclass wired to a view's horizontal scroll reaches the view through
 * its int setter, both when set directly and when an ObjectAnimator animates it.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.animation.ObjectAnimator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntPropertyTest {

    @Test
    public void animatorSetsTheIntThroughSetValue() {
        IntProperty<View> scrollX = new IntProperty<View>("scrollX") {
            @Override
            public void setValue(View view, int value) {
                view.setScrollX(value);
            }

            @Override
            public Integer get(View view) {
                return view.getScrollX();
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        scrollX.set(view, 25);
        assertEquals(25, view.getScrollX());
        // With one end value, ofInt reads the start from the property's get, 25 here; end() then
        // jumps straight to the final 100 without running frames.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, scrollX, 100);
        animator.start();
        animator.end();
        assertEquals(100, view.getScrollX());
    }
}
