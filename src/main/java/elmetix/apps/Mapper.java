/*
 * Saves a name mapping from the first two arguments, then one YearTeam for each following year and
 * team pair, with the team cut to three characters.
 */
package elmetix.apps;

import elmetix.domain.Mapping;
import elmetix.domain.YearTeam;

public class Mapper extends AbstractDaoAccessor {
	public static void main(String[] args) {

		int argc = args.length;
		if (argc < 2) {
			System.out.println("java Mapper original custom");
			System.exit(1);
		}

		Mapping mapping = new Mapping(args[0], args[1]);
		getDaoRepository().getMappingDao().save(mapping);

		// process all years/teams provided
		int length = (args.length - 2) / 2;
		// Pairs start at index 2, so five arguments give (5 - 2) / 2 = 1 pair and the fifth is
		// ignored.
		for (int i = 0; i < length; i++) {
			YearTeam yearTeam = new YearTeam(args[0], args[1], args[i * 2 + 2], args[i * 2 + 3].substring(0, 3));
			getDaoRepository().getYearTeamDao().save(yearTeam);
		}
	}
}
