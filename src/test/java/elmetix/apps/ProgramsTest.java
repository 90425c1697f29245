/*
 * End-to-end tests of the command-line programs. Each test starts from the data that TestDatabase
 * loads, runs Reader, Mapper or Lookup through main, and checks the results through the DAOs or
 * through the HTML report that Lookup writes.
 */
package elmetix.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import elmetix.TestDatabase;
import elmetix.dao.DaoRepository;
import elmetix.domain.Mapping;
import elmetix.domain.Season;

public class ProgramsTest {

	private DaoRepository repository;

	@Before
	public void load() throws Exception {
		TestDatabase.load();
		// Fetched after the load, so the DAOs read the freshly imported rows.
		repository = AbstractDaoAccessor.getDaoRepository();
	}

	/**
	 * Returns the counting stats in a fixed order, so whole rows can be compared with one
	 * assertArrayEquals. Percentages and attempts not listed here are left out.
	 */
	private int[] stats(String name, String year, String team) {
		Season s = repository.getSeasonDao().get(name, year, team);
		return new int[] { s.getGp(), s.getGs(), s.getMin(), s.getFgm(), s.getFga(), s.getTpm(), s.getFtm(), s.getPts(),
				s.getOff(), s.getDef(), s.getAst(), s.getPf(), s.getDq(), s.getStl(), s.getTo(), s.getBlk() };
	}

	@Test
	public void readerImportsPlayersSeasonsTotalsAndComposite() {
		// The season count counts team seasons: the traded player has two team rows in one year,
		// so the count is two.
		assertEquals(1, repository.getPlayerDao().getByName("M.JORDAN").getSeasons());
		assertEquals(2, repository.getPlayerDao().getByName("D.RODMAN").getSeasons());
		assertArrayEquals(new int[] { 82, 82, 3106, 920, 1892, 111, 480, 2431, 113, 369, 352, 156, 0, 140, 166, 44 },
				stats("M.JORDAN", "97", "Bulls"));
		// A one-team player's Totals row, stored with an empty year, must equal that team row, and
		// no composite row is made for that player.
		assertArrayEquals(stats("M.JORDAN", "97", "Bulls"), stats("M.JORDAN", "", "Totals"));
		assertNull(repository.getSeasonDao().get("M.JORDAN", "97", "composite"));
		assertArrayEquals(new int[] { 30, 20, 900, 60, 130, 0, 15, 135, 150, 250, 40, 90, 2, 10, 30, 5 },
				stats("D.RODMAN", "97", "Pistons"));
		// The composite is the sum of the two team rows. For example, games are 30 for one team
		// plus 40 for the other, giving 70, and points are 135 plus 181, giving 316. The Totals
		// row carries the same numbers.
		int[] combined = { 70, 50, 2100, 140, 300, 1, 35, 316, 350, 550, 100, 210, 3, 30, 80, 15 };
		assertArrayEquals(combined, stats("D.RODMAN", "97", "composite"));
		assertArrayEquals(combined, stats("D.RODMAN", "", "Totals"));
	}

	/**
	 * One team block of 501 players, each with one point in one game.
	 */
	@Test
	public void readerImportsMoreThan500Players() throws IOException {
		// The team heading is followed by two heading lines. After that come 501 player lines, one
		// team line that ends the block, blank lines, and a second section of lines for the same
		// players.
		StringBuilder first = new StringBuilder("1999-00 Big Team\nheading\nheading\n");
		StringBuilder second = new StringBuilder();
		for (int i = 0; i < 501; i++) {
			// %-7d pads each number to a fixed width, so the columns line up as Reader expects.
			// The last column gives each player one point.
			first.append(String.format("P.%-7d  1   0   1    0    0 .000    0    0 .000    1    2 .500     1%n", i));
			second.append(String.format("P.%-7d 0   0   0   0   0   0   0   0   0%n", i));
		}
		first.append("Big       1 410 1 0 0 .000 0 0 .000 0 0 .000 501\n\n\n\n\n");
		File file = File.createTempFile("stats", ".txt");
		Files.write(file.toPath(), (first.toString() + second).getBytes("UTF-8"));
		// The temp file is deleted only after Reader has returned.
		Reader.main(new String[] { file.getPath() });
		file.delete();
		// Index 500 is the 501st player. Its Totals row having one point shows that the block was
		// not cut off at 500.
		assertEquals(1, repository.getSeasonDao().get("P.500", "", "Totals").getPts());
	}

	@Test
	public void mapperRenamesOnImport() {
		// The mapping is keyed by the custom name, and the year/team row ties it to one year and
		// team.
		assertEquals("G.HILL", repository.getMappingDao().getByCustom("GR.HILL").getOriginal());
		assertEquals("GR.HILL", repository.getYearTeamDao().get("G.HILL", "97", "Pistons").getCustom());
		// Because the mapping was stored before the import, only the custom name gets a player
		// row.
		assertNull(repository.getPlayerDao().getByName("G.HILL"));
		assertEquals(1, repository.getPlayerDao().getByName("GR.HILL").getSeasons());
		assertEquals(1710, repository.getSeasonDao().get("GR.HILL", "97", "Pistons").getPts());
		// mapping the same names again adds year/teams; a changed original updates the mapping
		Mapper.main(new String[] { "G.Hill", "GR.HILL", "98", "Pistons" });
		assertEquals("GR.HILL", repository.getYearTeamDao().get("G.HILL", "98", "Pistons").getCustom());
		Mapping mapping = repository.getMappingDao().getByCustom("GR.HILL");
		mapping.setOriginal("G.HIL");
		repository.getMappingDao().save(mapping);
		// Saving the same mapping object with a new original replaces the stored value; it does
		// not make a second mapping.
		assertEquals("G.HIL", repository.getMappingDao().getByCustom("GR.HILL").getOriginal());
	}

	/**
	 * Lookup writes report_<time>_<stat>.HTML to the working directory. The file is read and
	 * deleted so that the next run starts without it.
	 */
	private String report(String time, String stat) throws IOException {
		Lookup.main(new String[] { time, stat });
		File file = new File("report_" + time + "_" + stat + ".HTML");
		String report = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		file.delete();
		return report;
	}

	@Test
	public void lookupWritesTopOfStat() throws IOException {
		String single = report("single", "pts");
		// Single-season rows show rank, name, a three-letter team code taken from the team, the
		// value and the year.
		assertTrue(single, single.contains("<td>1</td>\n<td>M.JORDAN</td>\n<td>BUL</td>\n<td align=\"right\">2431</td>\n<td align=\"right\">97</td>"));
		// The traded player ranks by the combined row, which shows the code COM; neither team row
		// alone would reach 316.
		assertTrue(single, single.contains("<td>3</td>\n<td>D.RODMAN</td>\n<td>COM</td>\n<td align=\"right\">316</td>"));
		String career = report("career", "pts");
		// Career rows show rank, name, the career value and the season count, with no team code.
		assertTrue(career, career.contains("<td>2</td>\n<td>GR.HILL</td>\n<td align=\"right\">1710</td>\n<td align=\"right\">1</td>"));
		assertTrue(career, career.contains("<td>3</td>\n<td>D.RODMAN</td>\n<td align=\"right\">316</td>\n<td align=\"right\">2</td>"));
	}
}
