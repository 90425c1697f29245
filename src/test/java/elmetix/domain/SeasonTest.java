/*
 * Unit tests of Season parsing, the stat qualification rules, ranking order and fixed-width
 * formatting. Everything runs on objects built in memory, with no database.
 */
package elmetix.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class SeasonTest {

	@Test
	public void parseReadsPlayerLinesAndStopsAtTeamLine() {
		Season season = new Season("97");
		// The name's space becomes an underscore and the name is upper-cased. Attempt columns such
		// as tpa and fta are also read from the line.
		assertTrue(season.parse("M. Jordan  82  82  3106  920 1892 .486  111  297 .374  480  576 .833  2431"));
		assertEquals("M._JORDAN", season.getName());
		assertEquals(3106, season.getMin());
		assertEquals(297, season.getTpa());
		assertEquals(576, season.getFta());
		assertEquals(2431, season.getPts());
		// A team line makes parse return false, and that false is what ends a team block.
		assertFalse(new Season("97").parse("Bulls      82 410 19780 3277 6923 .473  544 1349 .403 1381 1848 .747  8479"));
	}

	@Test
	public void processStatQualificationMinimums() {
		// 69 games and 1399 points miss both season minimums by one.
		Player player = new Player("X", 1);
		Season season = new Season("X", "97", "Bulls");
		season.setGp(69);
		season.setPts(1399);
		// ppg needs 70 games or 1400 points in a season, 400 games or 10000 points in a career
		assertFalse(season.processStat("single", "ppg", player));
		season.setGp(70);
		assertTrue(season.processStat("single", "ppg", player));
		// The stat is points per game, 1399 / 70 = 19.9857. Its format value is 2, so it is shown
		// with two decimals.
		assertEquals(1399 / 70.0, season.getCompareValue(), 1e-9);
		assertEquals(2, season.getFormatValue());
		// 70 games falls short of 400, and 1399 points falls short of 10000.
		assertFalse(season.processStat("career", "ppg", player));
		season.setPts(10000);
		// Either career minimum is enough; 10000 points passes here with only 70 games.
		assertTrue(season.processStat("career", "ppg", player));
		// fgp needs 300 made field goals in a season
		season.setFgm(299);
		season.setFga(598);
		assertFalse(season.processStat("single", "fgp", player));
		season.setFgm(300);
		assertTrue(season.processStat("single", "fgp", player));
		// The percentage is scaled to 0–100: 300 / 598 * 100 = 50.167.
		assertEquals(300 / 598.0 * 100, season.getCompareValue(), 1e-9);
		// no player, no games, or a Totals row in a single-season list never count
		assertFalse(season.processStat("single", "pts", null));
		Season totals = new Season("X", "", "Totals");
		totals.setGp(1);
		assertFalse(totals.processStat("single", "pts", player));
		// The same Totals row is rejected for single-season lists but accepted for career lists,
		// as long as its games are above zero.
		assertTrue(totals.processStat("career", "pts", player));
		totals.setGp(0);
		assertFalse(totals.processStat("career", "pts", player));
	}

	@Test
	public void ordererRanksHighestFirstAndKeepsTies() {
		Season high = new Season("A", "97", "Bulls");
		Season tie = new Season("B", "97", "Bulls");
		Season low = new Season("C", "97", "Bulls");
		high.setCompareValue(2, 0);
		tie.setCompareValue(2, 0);
		low.setCompareValue(1, 0);
		Orderer orderer = new Orderer();
		// Comparing a season with itself gives 0. Two distinct seasons with equal values compare
		// nonzero and in opposite directions, so the TreeSet keeps both.
		assertEquals(0, orderer.compare(high, high));
		assertEquals(-orderer.compare(high, tie), orderer.compare(tie, high));
		TreeSet<Season> set = new TreeSet<Season>(orderer);
		// Adding the same object twice keeps one copy. Higher values come first, and the expected
		// order puts A ahead of B on the tie.
		set.addAll(Arrays.asList(low, tie, high, tie));
		assertEquals(Arrays.asList(high, tie, low), new ArrayList<Season>(set));
	}

	@Test
	public void percentagesAndAveragesFormatting() {
		Season season = new Season();
		// The output is kept to four characters: 5/100 is padded with a leading space to " 5.0",
		// and 10/10 becomes "100." instead of "100.0".
		assertEquals("45.7", season.processPct(457, 1000));
		assertEquals(" 5.0", season.processPct(5, 100));
		assertEquals("100.", season.processPct(10, 10));
		// 12.46 rounds to one decimal and is right-aligned in six characters. Whole numbers are
		// right-aligned in their width, while text is left-aligned and padded with spaces.
		assertEquals("  12.5", season.processAvg(12.46, 6));
		assertEquals("   7", season.process(7, 4));
		assertEquals("Bulls    ", season.process("Bulls", 9));
		Player player = new Player("X", 1);
		player.setCompareValue(12.346);
		player.format(2);
		// 12.346 with two decimals shows as 12.34, so the value is cut off rather than rounded.
		assertEquals("12.34", player.toString());
		player.setCompareValue(2431);
		player.format(0);
		assertEquals("2431", player.toString());
	}
}
