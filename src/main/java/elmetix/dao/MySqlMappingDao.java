/*
 * Stores Mapping records in a MySQL mapping table using plain JDBC. Each method opens its own
 * connection, runs one prepared statement, and closes the statement and connection in finally
 * blocks. It turns SQLException into DataAccessException. Both lookups share getWithString, which
 * differs only in the column it matches.
 */
package elmetix.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import elmetix.domain.Mapping;

public class MySqlMappingDao extends AbstractDatabaseDao implements MappingDao {
	
	@Override
	public void delete(Mapping mapping) throws DataAccessException {
		// Rows are deleted by custom name alone, so every row with that custom value is removed
		// whatever its original name is.
		String custom = mapping.getCustom();
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection.prepareStatement(
						"DELETE FROM mapping WHERE custom=?");
				try {
					stmt.setString(1, custom);
					stmt.executeUpdate();
				}
				finally {
					stmt.close();
				}
			}
			finally {
				connection.close();
			}
		}
		catch (SQLException e) {
			throw new DataAccessException("Failed to delete mapping by custom: " + custom, e);
		}
	} 
	
	@Override
	public Mapping getByOriginal(String original) throws DataAccessException {
		return getWithString(original, "original");
	}
	
	@Override
	public Mapping getByCustom(String custom) throws DataAccessException {
		return getWithString(custom, "custom");
	}
	
	private Mapping getWithString(String value, String fieldName) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection.prepareStatement(
						"SELECT * FROM mapping WHERE " + fieldName + " = ?");
				try {
					stmt.setString(1, value);
					ResultSet rs = stmt.executeQuery();
					// Only the first row is read, and closing the statement also closes its result
					// set.
					return rs.next() ? loadFromRow(rs) : null;
				}
				finally {
					stmt.close();
				}
			}
			finally {
				connection.close();
			}
		}
		catch (SQLException e) {
			throw new DataAccessException("Failed to get mapping for " + value, e);
		}
	}
	
	@Override
	public void save(Mapping mapping) throws DataAccessException {
		// Locks the mapping so its fields are read consistently during the write. A saved mapping
		// with the same custom name is updated.
		synchronized(mapping) {
			try {
				Connection connection = super.getConnection();
				try {
					PreparedStatement stmt = connection.prepareStatement(
							"INSERT INTO mapping (original, custom) VALUES (?, ?) ON DUPLICATE KEY UPDATE original = VALUES(original)");
					try {
						stmt.setString(1, mapping.getOriginal());
						stmt.setString(2, mapping.getCustom());
						stmt.executeUpdate();
					}
					finally {
						stmt.close();
					}
				}
				finally {
					connection.close();
				}
			}
			catch (SQLException e) {
				String msg = e.getMessage();
				// A failure whose message contains Duplicate is reported as DuplicateIdException
				// keyed by the custom name, and any other failure becomes a DataAccessException.
				if (msg != null && msg.contains("Duplicate")) {
					throw new DuplicateIdException(mapping.getCustom(), e);
				}
				throw new DataAccessException("Failed to create: " + mapping, e);
			}
		}
	}
	
	private Mapping loadFromRow(ResultSet row) throws SQLException {
		// The row is read by position, so the table's first two columns must hold the values in
		// the order the Mapping constructor takes them.
		return new Mapping(row.getString(1), row.getString(2));
	}
}
