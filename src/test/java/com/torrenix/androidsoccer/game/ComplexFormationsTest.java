/*
 * Checks ComplexFormations for a 3-4-3 on both sides and a 4-4-2 kick-off. Shirt 1 is the keeper,
 * and the next shirts fill defence, midfield and attack in turn. Side 2's start points and areas
 * are side 1's reflected top to bottom. The kick-off flag brings the two strikers up to the
 * halfway line. Fixed points and areas are checked against fractions of the pitch's width w and
 * height h.
 */
package com.torrenix.androidsoccer.game;

import android.graphics.RectF;

import com.torrenix.androidsoccer.Statics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quameno.android.framework.AbstractActivity;
import quameno.android.lib2d.MyPointF;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ComplexFormationsTest {

	private static void at(float x, float y, MyPointF p) {
		assertEquals(x, p.x, 0.01f);
		assertEquals(y, p.y, 0.01f);
	}


	private static void area(float l, float t, float r, float b, RectF a) {
		// The four edges are compared as one string, so a failure shows all of them; the floats
		// must match exactly, with no tolerance.
		assertEquals(l + " " + t + " " + r + " " + b, a.left + " " + a.top + " " + a.right + " " + a.bottom);
	}


	@Test
	public void linesFollowDefMidAttAndSideTwoIsMirrored() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			float w = game.pitch_width, h = game.pitch_height, ps = Statics.PLAYER_SIZE;
			ComplexFormations f1 = new ComplexFormations(game, 1, 3, 4, 3, false);
			ComplexFormations f2 = new ComplexFormations(game, 2, 3, 4, 3, false);
			// Index 0 is unused: shirt 1 is position 1, shirts 2-4 position 2, shirts 5-8 position
			// 3 and shirts 9-11 position 4, matching 3, 4 and 3 players.
			int[] pos = {0, 1, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4};
			for (int i = 1; i <= 11; i++) {
				assertEquals(pos[i], f1.getPosition(i));
				assertEquals(pos[i], f2.getPosition(i));
				at(f1.getStartPos(i).x, h - f1.getStartPos(i).y, f2.getStartPos(i));
				if (i > 1) {
					RectF a = f1.getArea(i);
					// Reflecting y swaps top and bottom, so side 2's top is h minus side 1's
					// bottom.
					area(a.left, h - a.bottom, a.right, h - a.top, f2.getArea(i));
				}
			}
			// The keeper stands at mid-width, two player sizes from the top line; defender 2 at
			// (w/6, h/11), defender 4 at (5w/6, 4h/22), midfielder 5 at (w/8, 5h/22) and striker
			// 10 at (w/2, 10h/26).
			at(w / 2, ps * 2, f1.getStartPos(1));
			at(w / 6, h / 11, f1.getStartPos(2));
			at(w * 5 / 6, h / 22 * 4, f1.getStartPos(4));
			at(w / 8, h / 22 * 5, f1.getStartPos(5));
			at(w / 2, h / 26 * 10, f1.getStartPos(10));
			area(0, 0, w / 3, h / 2, f1.getArea(2));
			area(w / 4, h * 0.3f, w / 2, h * 0.6f, f1.getArea(6));
			area(w * 2 / 3, h / 2, w, h, f1.getArea(11));

			// In a side-2 4-4-2 kick-off the strikers stand two player sizes either side of (w/2,
			// h/2), and midfielder 9 stands at 7w/8, mirrored to h - 9h/22.
			ComplexFormations kick_off = new ComplexFormations(game, 2, 4, 4, 2, true);
			at(w / 2 - ps * 2, h / 2, kick_off.getStartPos(10));
			at(w / 2 + ps * 2, h / 2, kick_off.getStartPos(11));
			at(w / 8 * 7, h - h / 22 * 9, kick_off.getStartPos(9));
		}
	}

}
