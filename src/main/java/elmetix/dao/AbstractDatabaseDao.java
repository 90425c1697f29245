package elmetix.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Base functionality for DBMS specific DAO classes. 
 */
public abstract class AbstractDatabaseDao {

	/**
	 * JDBC driver class, loaded when this class is initialized
	 */
	private static String driverClassName = "com.mysql.jdbc.Driver";
	
	/**
	 * JDBC url of the database
	 */
	private static String url = "jdbc:mysql://localhost:3306/elmetix";

	static {
		// Runs once per class load; a missing driver is only printed, and getConnection then
		// fails.
		try {
			Class.forName(driverClassName);
		}
		catch (ClassNotFoundException ex) {
			System.out.println (ex);
		}
	}
	
	/**
	 * Convenience method for getting a java.sql.Connection.
	 * <p>Converts any java.sql.SQLException into a DataAccessException
	 * @return the connection
	 * @throws DataAccessException if the connection can't be retrieved
	 */
	protected Connection getConnection() throws DataAccessException {
		try {
			// A new connection is opened on every call; callers must close it.
			return DriverManager.getConnection(url, "DB_USER","DB_PASSWORD");
		}
		catch (SQLException ex) {
			throw new DataAccessException(ex.getMessage());
		}
	}
	
	/**
	 * Select statement for getting the last insert id (e.g. surrogate primary key id).
	 * @return the 'get the last insert id' select statement
	 */
	protected String getLastInsertIdSql() {
			// Returns the identity generated most recently on the same connection, so it must be
			// the one that did the insert.
			return "SELECT @@IDENTITY";
	}
	
	/**
	 * Convenience method for getting the last insert id (e.g. surrogate primary key id).
	 * <p>Converts SQLException into DataAccessException.
	 * @param connection an open connection
	 * @return the last insert id
	 */
	protected Long getLastInsertId(Connection connection) throws DataAccessException {
		try {
			Statement stmt = connection.createStatement();
			try {
				ResultSet rs = stmt.executeQuery(getLastInsertIdSql());
				try {
						// An empty result is reported as an error rather than returning null.
						if (!rs.next()) {
							throw new DataAccessException("Last insert key id is missing");
					}
					return Long.valueOf(rs.getLong(1));
				}
				finally {
					rs.close();
				}
			}
			finally {
				stmt.close();
			}
		}
		catch (SQLException e) {
			throw new DataAccessException("Failed to get last insert id", e);
		}
	}
}
