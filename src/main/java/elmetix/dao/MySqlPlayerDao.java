/*
 * Stores Player rows in the player table over plain JDBC, taking a new connection from the
 * inherited getConnection on every call. Each method nests try/finally so the statement is closed
 * before the connection, and both are closed even when the query throws. Any SQLException is
 * rewrapped as DataAccessException, and save and update turn errors whose message contains
 * "Duplicate" into DuplicateIdException. Reads map each row through loadFromRow, which depends on
 * the player table's column order.
 */
package elmetix.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import elmetix.domain.Player;

public class MySqlPlayerDao extends AbstractDatabaseDao implements PlayerDao {

	/**
	 * Removes every row whose name equals the player's name. The update count is ignored, so
	 * deleting a name that has no row is not an error.
	 */
	public void delete(Player player) throws DataAccessException {

		String name = player.getName();
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection
						.prepareStatement("DELETE FROM player WHERE name=?");
				try {
					stmt.setString(1, name);
					stmt.executeUpdate();
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException(
					"Failed to delete player by name: " + name, e);
		}
	}

	public List<Player> getAll() throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				Statement stmt = connection.createStatement();
				try {
					// Closing stmt in the finally below also closes this result set under JDBC, so
					// the whole list is built before the method returns.
					ResultSet rs = stmt.executeQuery("SELECT * FROM player");
					List<Player> playerList = new ArrayList<Player>();
					while(rs.next())
						playerList.add(loadFromRow(rs));
					return playerList;
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get all players", e);
		}
	}

	public Player getByName(String name) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection.prepareStatement("SELECT * FROM player WHERE name LIKE ?");
				try {
					stmt.setString(1, name);
					ResultSet rs = stmt.executeQuery();
					// Only the first matching row is mapped; when nothing matches, the method
					// returns null rather than throwing.
					return (rs.next() ? loadFromRow(rs) : null);
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get player by name: "
					+ name, e);
		}
	}

	public void save(Player player) throws DataAccessException {
		// Holds the player's monitor for the whole insert, so save and update calls on the same
		// instance wait for each other.
		synchronized (player) {
			try {
				Connection connection = super.getConnection();
				try {
					PreparedStatement stmt = connection
							.prepareStatement("INSERT INTO player (name)"
									+ " VALUES (?)");
					try {
						// Only the name column is inserted here; the seasons value held by the
						// player is not written by save.
						int i = 1;
						stmt.setString(i++, player.getName());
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
					throw new DuplicateIdException(player.getName(), e);
				} else {
					throw new DataAccessException("Failed to create: " + player, e);
				}
			}
		}
	}
	
	public void update(Player player) throws DataAccessException {
		synchronized (player) {
			try {
				Connection connection = super.getConnection();
				try {
					PreparedStatement stmt = connection
							.prepareStatement("UPDATE player "
									+ "SET seasons=? WHERE name = ?");
					try {
						int i = 1;
						// seasons is bound first and name second to follow the order of the ?
						// marks. Only seasons changes, and a name with no row updates nothing
						// without error.
						stmt.setInt(i++, player.getSeasons());
						stmt.setString(i++, player.getName());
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
					throw new DuplicateIdException(player.getName(), e);
				} else {
					throw new DataAccessException("Failed to create: " + player, e);
				}
			}
		}
	}

	private Player loadFromRow(ResultSet row) throws SQLException {
		int i = 1;
		// Reads column 1 as a string and column 2 as an int, in the table's column order, so
		// reordering the player table's columns would change what every read returns.
		return new Player(row.getString(i++), row.getInt(i++));
	}
}
