/*
 * Checks that clampedLerp maps inputs 2 to 6 onto outputs 10 to 30 and holds the ends outside that
 * range: 3 is a quarter of the way, so 10 + 0.25·20 = 15.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationsTest {

	@Test
	public void clampedLerpMapsTheBoundsAndHoldsTheEnds() {
		assertEquals(10f, Animations.clampedLerp(10f, 30f, 2f, 6f, 1f), 0f);
		assertEquals(15f, Animations.clampedLerp(10f, 30f, 2f, 6f, 3f), 1e-6f);
		assertEquals(30f, Animations.clampedLerp(10f, 30f, 2f, 6f, 7f), 0f);
	}
}
