/*
 * Resets the database to one known state before each test that needs it. It clears the tables
 * through a plain JDBC connection, then drives the real Mapper and Reader programs through their
 * main methods. Mapper must run before Reader so that the import already applies the renaming.
 */
package elmetix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import elmetix.apps.Mapper;
import elmetix.apps.Reader;

/**
 * Fills the database the way a user does: empties the four tables, maps G.HILL to GR.HILL for
 * the 97 Pistons, then imports src/test/resources/stats.txt.
 */
public class TestDatabase {

	public static void load() throws SQLException {
		Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/elmetix", "DB_USER", "DB_PASSWORD");
		try {
			// The connection is closed in finally even if a DELETE fails, and before the programs
			// below do their own database work.
			Statement stmt = connection.createStatement();
			for (String table : new String[] { "mapping", "player", "season", "yearTeam" })
				stmt.executeUpdate("DELETE FROM " + table);
		} finally {
			connection.close();
		}
		// The lower-case input is expected back in upper case, because the tests look the mapping
		// up as the upper-cased original.
		Mapper.main(new String[] { "G.Hill", "GR.HILL", "97", "Pistons" });
		Reader.main(new String[] { "src/test/resources/stats.txt" });
	}
}
