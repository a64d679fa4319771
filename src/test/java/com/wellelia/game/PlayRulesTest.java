/*
 * Plays levels with fixed numbers to check the line rules: refused subtraction and division, the
 * five-line cap and undo order. It also checks that both random generators make levels whose
 * answer lines reach the target, replayed by reachesTarget.
 */
package com.wellelia.game;

import static com.wellelia.game.Objects.Equation.OperatorType.DIV;
import static com.wellelia.game.Objects.Equation.OperatorType.MINUS;
import static com.wellelia.game.Objects.Equation.OperatorType.MULT;
import static com.wellelia.game.Objects.Equation.OperatorType.PLUS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellelia.game.Objects.AnswerEquation;
import com.wellelia.game.Objects.Equation;
import com.wellelia.game.Objects.Level;

import com.wellelia.sixnumbers.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The rules a line rests on, tapped on the keypad of a level with known numbers. */
public class PlayRulesTest extends GameTest {
	void playLevel(int... numbers) throws Exception {
		start();
		Level level = new Level();
		level.setNumbers(numbers);
		// No line in these tests can total 999, so no win interrupts them.
		level.target = 999;
		Global.currentLevel = level;
		Global.levelCount = 2;
		tapPlay();
	}

	@Test
	public void minusBelowOneAndInexactDivisionAreRefused() throws Exception {
		playLevel(3, 7, 2, 10, 5, 4);
		// 3 - 7 is refused, leaving 7 free. Undo (index 6) then clears the minus, and 3 / 2 is
		// inexact, so 2 is refused too.
		tapLine(3, MINUS, 7);
		assertEquals(1, lines().peek().getNumCount());
		assertTrue(usable(key(7)));
		tap(keypad()[6]);
		tap(operatorKey(DIV));
		tap(key(2));
		assertEquals(1, lines().peek().getNumCount());
		assertFalse(lines().peek().isEquationComplete);
		assertTrue(usable(key(2)));
	}

	@Test
	public void atMostFiveLines() throws Exception {
		playLevel(2, 7, 3, 10, 5, 4);
		tapLine(2, PLUS, 7);
		// Each line's result key feeds the next: 9, 12, 22, 27 and then 31.
		tapLine(9, PLUS, 3);
		tapLine(12, PLUS, 10);
		tapLine(22, PLUS, 5);
		tapLine(27, PLUS, 4);
		assertEquals(5, lines().size());
		tap(operatorKey(MULT));
		tap(key(31));
		assertEquals(5, lines().size());
		assertTrue(usable(key(31)));
	}

	@Test
	public void undoTakesBackTheLastEntryLineByLine() throws Exception {
		playLevel(2, 7, 3, 10, 5, 4);
		tapLine(2, PLUS, 7);
		tapLine(9, MULT, 3);
		// Each undo takes one entry: the operand 3 (free again at index 2), then the operator,
		// then 9 with its line. Three more taps unwind 2 + 7 to no lines.
		tap(keypad()[6]);
		assertEquals(1, lines().peek().getNumCount());
		assertTrue(usable(keypad()[2]));
		assertEquals(MULT, lines().peek().type);
		tap(keypad()[6]);
		assertEquals(Equation.OperatorType.NULL, lines().peek().type);
		tap(keypad()[6]);
		assertEquals(1, lines().size());
		assertTrue(usable(key(9)));
		tap(keypad()[6]);
		tap(keypad()[6]);
		tap(keypad()[6]);
		assertEquals(0, lines().size());
		assertTrue(usable(keypad()[0]) && usable(keypad()[1]));
		assertTrue(played(R.raw.whoosh));
		tap(keypad()[6]);
		assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast());
	}

	/** Works the answer lines from the six numbers, each operand used once. */
	static boolean reachesTarget(Level level) {
		ArrayList<Integer> free = new ArrayList<Integer>();
		for (int n : level.numbers)
			if (n > 0)
				free.add(n);
			else
				return false;
		ArrayList<AnswerEquation> left = new ArrayList<AnswerEquation>(level.answers);
		boolean progress = true;
		while (!left.isEmpty() && progress) {
			progress = false;
			for (AnswerEquation eq : left.toArray(new AnswerEquation[0])) {
				// The Integer cast makes remove take out a value rather than the element at that
				// index.
				if (!free.remove((Integer) eq.numbers[0]))
					continue;
				if (!free.remove((Integer) eq.numbers[1])) {
					free.add(eq.numbers[0]);
					continue;
				}
				eq.evaluate();
				if (eq.answerInt == level.target)
					return true;
				free.add(eq.answerInt);
				left.remove(eq);
				progress = true;
			}
		}
		return false;
	}

	@Test
	public void bothGeneratorsMakeLevelsThatReachTheirTarget() throws Exception {
		start();
		for (int count : new int[] { 1, 5, 10, 20, 30, 60 }) {
			Global.levelCount = count;
			for (int i = 0; i < 500; i++) {
				assertTrue(reachesTarget(Global.makeRandomLevel()));
				assertTrue(reachesTarget(Global.makeRandomLevel3()));
			}
		}
	}
}
