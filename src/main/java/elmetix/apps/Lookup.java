/*
 * Builds an HTML table of the top 20 seasons for one statistic, either as single seasons or as
 * career totals. main checks the first argument and passes both arguments to createReport.
 * createReport loads the matching Season rows through the shared DAO repository and keeps those
 * that processStat accepts for their player. It sorts them in a TreeSet ordered by Orderer and
 * writes the first 20 in that order to a file named after the time and stat.
 */
package elmetix.apps;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import elmetix.domain.Orderer;
import elmetix.domain.Player;
import elmetix.domain.Season;

public class Lookup extends AbstractDaoAccessor {

	public static void main(String[] args) {
		int argc = args.length;
		// A time and a stat are both required, and any argument after the second is ignored.
		if (argc < 2 || !(args[0].equals("career") || args[0].equals("single"))) {
			System.out.println("java Lookup single|career stat");
			System.exit(1);
		}
		Lookup lookup = new Lookup();
		lookup.createReport(args[0], args[1]);
	}

	void createReport(String time, String stat) {

		// create the tree, read in the values, then read them out

		TreeSet<Season> set = new TreeSet<Season>(new Orderer());

		Iterator<Season> itr = null;
		Player player = null;
		Season season = null;
		List<Season> seasonList = null;
		// Any time other than "career" or "single" leaves seasonList null; main refuses such a time.
		if (time.equals("career"))
			seasonList = getDaoRepository().getSeasonDao().getAllTotals();
		else if (time.equals("single"))
			 seasonList = getDaoRepository().getSeasonDao().getAll();

		itr = seasonList.iterator();
		while (itr.hasNext()) {
			season = itr.next();
			player = getDaoRepository().getPlayerDao().getByName(season.getName());
			// Only seasons that processStat accepts for this player enter the set, and the set
			// keeps just one of any seasons that Orderer compares as equal.
			if (season.processStat(time, stat, player)) {
				set.add(season);
			}
		}

		// create output file

		// The file name embeds both arguments, e.g. time "single" and stat "pts" give
		// report_single_pts.HTML in the working directory.
		try (BufferedWriter contents =
				new BufferedWriter(new FileWriter(new File("report_" + time + "_" + stat + ".HTML")))) {

			contents.write("<table border=0 cellpadding=3>\n");
			contents.write("<tr>\n");
			contents.write("<td><b>&nbsp;</b></td>\n");
			contents.write("<td><b>Player</b></td>\n");
			// The header cells follow the same time-dependent order as the row cells below, so the
			// two blocks must change together.
			if (time.equals("single"))
				contents.write("<td><b>Team</b></td>\n");
			contents.write("<td><b>" + stat.toUpperCase() + "</b></td>\n");
			if (time.equals("career"))
				contents.write("<td><b>Seasons</b></td>\n");
			if (time.equals("single"))
				contents.write("<td><b>Season</b></td>\n");
			contents.write("</tr>\n");

			// write out the top 20 for the given stat

			Iterator<Season> treeItr = set.iterator();
			// Stops at 20 rows, or earlier when fewer seasons qualified, so an empty set yields a
			// table with only the header row.
			for (int i = 0; i < 20 && treeItr.hasNext(); i++) {
				season = treeItr.next();
				// The player is fetched again so that its compare value and format can be set from
				// this season before the value cell prints it through Player's toString.
				player = getDaoRepository().getPlayerDao().getByName(season.getName());
				player.setCompareValue(season.getCompareValue());
				player.format(season.getFormatValue());
				contents.write("<tr>\n");
				contents.write("<td>" + (i + 1) + "</td>\n");
				contents.write("<td>" + player.getName() + "</td>\n");
				// Single-season rows show the team as its first three characters in upper case, so
				// every team name must have at least three characters.
				if (time.equals("single"))
					contents.write("<td>" + season.getTeam().substring(0, 3).toUpperCase() + "</td>\n");
				contents.write("<td align=\"right\">" + player + "</td>\n");
				if (time.equals("career"))
					contents.write("<td align=\"right\">" + player.getSeasons() + "</td>\n");
				if (time.equals("single"))
					contents.write("<td align=\"right\">" + season.getYear() + "</td>\n");
				contents.write("</tr>\n");
			}

			contents.write("</table>\n");
		} catch (IOException ie) {
			// Write failures are only printed, and the method then returns normally.
			ie.printStackTrace();
		}
	}
}
