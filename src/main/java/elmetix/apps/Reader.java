/*
 * Imports a text file of yearly team statistics into Season and Player records, reading it as
 * repeated team blocks. Each block has a header line with the year, then player lines parsed by
 * Season.parse, a team line, and one team-specific line per player. For each player the method
 * applies any YearTeam name mapping and creates the Player if needed. It adds the season to the
 * player's Totals record and, when the player already has a record in that year, to a composite
 * record.
 */
package elmetix.apps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import elmetix.domain.Player;
import elmetix.domain.Season;
import elmetix.domain.YearTeam;

public class Reader extends AbstractDaoAccessor {

	public static void main(String[] args) {
		int argc = args.length;
		if (argc < 1) {
			System.out.println("java Reader filename");
			System.exit(1);
		}

		Reader reader = new Reader();
		reader.readData("file:" + args[0]);
	}

	void readData(String fileName) {
		int count = 0;
		// Doubled whenever a player line finds it full.
		Season[] seasons = new Season[500];
		BufferedReader contents = null;

		try {
			// read in the raw data file

			URL u = new URL(fileName);
			URLConnection urlc = u.openConnection();
			urlc.setDoInput(true);
			urlc.setAllowUserInteraction(false);
			contents =
				new BufferedReader(new InputStreamReader(urlc.getInputStream()));

			while (true) {

				String line = contents.readLine();
				if (line != null && line.length() == 0)
					continue;
				if (line == null)
					break;

				String year = line.substring(5, 7);

				contents.readLine();
				contents.readLine();

				int teamStart = count;

				// Each line gets a new Season, and the line on which parse returns false is taken
				// as the team line, so the decrement below drops its Season. With teamStart 10 and
				// three player lines, count reaches 14 and drops to 13, leaving three players.
				while (true) {
					line = contents.readLine();
					// The array doubles when full, for example from 500 to 1000 slots when the
					// 501st Season arrives.
					if (count == seasons.length)
						seasons = Arrays.copyOf(seasons, count * 2);
					seasons[count] = new Season(year);
					boolean continuing = seasons[count++].parse(line);
					if (!continuing)
						break;
				}

				count--;

				String team = line.substring(0, 9);
				for (int i = 0; i < 4; i++) {
					contents.readLine();
				}

				for (int i = 0; i < count - teamStart; i++) {

					Season season = seasons[teamStart + i];
					String name = season.getName();

					// see if our name needs to be changed

					YearTeam yearTeam =
						getDaoRepository().getYearTeamDao().get(name, year, team);
					if (yearTeam != null) {
						String mappedName = yearTeam.getCustom();
						if (mappedName != null) {
							name = mappedName;
							seasons[teamStart + i].setName(name);
						}
					}

					// find player, create if necessary

					Player player = getDaoRepository().getPlayerDao().getByName(name);
					// A new player starts with a season count of 0 and is saved at once, so later
					// lookups in this run find it; the update below writes the incremented count.
					if (player == null) {
						player = new Player(name, 0);
						getDaoRepository().getPlayerDao().save(player);
					}
					player.incrementSeasons();

					// read line with team-specific statistics

					line = contents.readLine();
					season.secondParse(team, line);

					// add current to totals

					Season totals = getDaoRepository().getSeasonDao().get(name, "", "Totals");
					if (totals == null) {
						totals = new Season(name, "", "Totals");
						getDaoRepository().getSeasonDao().save(totals);
					}
					totals.increment(season);

					// see if another team exists for same year

					List<Season> allSeasons =
						getDaoRepository().getSeasonDao().getSameYear(name, year);

					// getSameYear runs before this season is saved, so it returns only records
					// from earlier teams in the same year, and a new composite is seeded from the
					// first of them.
					Season otherTeam = null;
					if (allSeasons.size() > 0) {
						otherTeam = allSeasons.get(0);
					}

					Season composite = null;
					if (otherTeam != null) {
						composite = getDaoRepository().getSeasonDao().get(name, year, "composite");
						if (composite == null) {
							composite = new Season(name, year, "composite");
							composite.increment(otherTeam);
							getDaoRepository().getSeasonDao().save(composite);
						}

						// add this seasons values

						composite.increment(season);
					}

					// write everything

					getDaoRepository().getSeasonDao().save(season);
					// Totals, player and composite were loaded or created above and are written
					// back here with their new sums.
					getDaoRepository().getSeasonDao().update(totals);
					getDaoRepository().getPlayerDao().update(player);
					if (composite != null)
						getDaoRepository().getSeasonDao().update(composite);
				}

				// Skips the two lines that close the team block.
				contents.readLine();
				contents.readLine();
			}

		} catch (IOException ioe) {
			System.out.println(ioe);
		} finally {
			// The file is closed also when it ends inside a team block, which fails the import.
			try {
				if (contents != null)
					contents.close();
			} catch (IOException ioe) {
				System.out.println(ioe);
			}
		}
	}
}
