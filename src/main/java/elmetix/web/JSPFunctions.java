/*
 * Turns a stat index and a time index into the path of a prebuilt report page.
 */
package elmetix.web;

public class JSPFunctions {

	private JSPFunctions() {
		
	}

	private static String[] TimeAbbr = { "single", "career" };

	private static String[] StatAbbr = { "ppg", "pts", "rpg", "reb", "apg",
			"ast", "stl", "blk", "to", "fgp", "fga", "fgm", "ftp", "fta",
			"ftm", "tpp", "tpa", "tpm", "tsp" };

	/**
	 * Stat 0 with time 1 gives /elmetix/reports/report_career_ppg.HTML, and an index outside
	 * either array throws.
	 */
	public static String getFileName(int stat, int time) {
		return "/elmetix/reports/report_" + TimeAbbr[time] + "_" + StatAbbr[stat] + ".HTML";
	}

}
