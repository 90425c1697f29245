/*
 * Stores YearTeam records, four strings each (original, custom, year, team), in the yearTeam
 * table, using per-call JDBC connections and the same try/finally closing as the other DAOs. get
 * looks a record up by original, year and only the first three characters of the team, while
 * delete must match all four columns. Rows are mapped back through loadFromRow in the table's
 * column order, and a duplicate insert is reported with the custom value.
 */
package elmetix.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import elmetix.domain.YearTeam;

public class MySqlYearTeamDao extends AbstractDatabaseDao implements YearTeamDao {

	/**
	 * A row is removed only when all four values match; a missing row is silently ignored.
	 */
	public void delete(YearTeam yearTeam) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection
						.prepareStatement("DELETE FROM yearTeam WHERE original=? AND custom=? AND year=? AND team=?");
				try {
					stmt.setString(1, yearTeam.getOriginal());
					stmt.setString(2, yearTeam.getCustom());
					stmt.setString(3, yearTeam.getYear());
					stmt.setString(4, yearTeam.getTeam());
					stmt.executeUpdate();
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to delete yearTeam", e);
		}
	}

	public List<YearTeam> getAll() throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				Statement stmt = connection.createStatement();
				try {
					ResultSet rs = stmt.executeQuery("SELECT * FROM yearTeam");
					List<YearTeam> yearTeamList = new ArrayList<YearTeam>();
					while(rs.next())
						yearTeamList.add(loadFromRow(rs));
					return yearTeamList;
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get all yearTeams", e);
		}
	}

	public YearTeam get(String original, String year, String team) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection.prepareStatement("SELECT * FROM yearTeam WHERE original = ? AND year = ? AND team = ?");
				try {
					stmt.setString(1, original);
					stmt.setString(2, year);
					// Only the first three characters of team are bound, so "ABCDE" is matched as
					// "ABC". A team shorter than three characters throws
					// StringIndexOutOfBoundsException, and a null team throws
					// NullPointerException, before the query runs; neither is wrapped, but the
					// finally blocks still close the statement and the connection.
					stmt.setString(3, team.substring(0, 3));
					ResultSet rs = stmt.executeQuery();
					// Only the first matching row is mapped; null means no match.
					return (rs.next() ? loadFromRow(rs) : null);
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get yearTeam", e);
		}
	}

	public void save(YearTeam yearTeam) throws DataAccessException {
		synchronized (yearTeam) {
			try {
				Connection connection = super.getConnection();
				try {
					PreparedStatement stmt = connection
							.prepareStatement("INSERT INTO yearTeam (original, custom, year, team)"
									+ " VALUES (?, ?, ?, ?)");
					try {
						int i = 1;
						stmt.setString(i++, yearTeam.getOriginal());
						stmt.setString(i++, yearTeam.getCustom());
						stmt.setString(i++, yearTeam.getYear());
						stmt.setString(i++, yearTeam.getTeam());
						stmt.executeUpdate();
					} finally {
						stmt.close();
					}
				} finally {
					connection.close();
				}
			} catch (SQLException e) {
				String msg = e.getMessage();
				if (msg != null && msg.contains("Duplicate")) {
					// The duplicate is reported with the custom value as its id, not the original
					// value.
					throw new DuplicateIdException(yearTeam.getCustom(), e);
				} else {
					throw new DataAccessException("Failed to create: " + yearTeam, e);
				}
			}
		}
	}

	private YearTeam loadFromRow(ResultSet row) throws SQLException {
		int i = 1;
		// Passes columns 1 to 4 to the constructor in table order, so that order must match the
		// constructor's parameter order.
		return new YearTeam(row.getString(i++), row.getString(i++), row.getString(i++), row.getString(i++));
	}
}
