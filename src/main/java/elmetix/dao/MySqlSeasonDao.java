/*
 * Reads and writes per-player season stat lines in the season table, keyed by name, year and team,
 * with one connection per call and the same nested try/finally closing as the other DAOs. Rows
 * whose team is 'totals' or 'composite' are handled apart: getAll and getAllTotals split on
 * 'totals', and getSameYear leaves out 'composite'. getAllByQuery passes its results through
 * processForComposite, which calls getSameYear once for each non-composite row. Every read builds
 * Season objects through loadFromRow, so the table's column order must match the column list used
 * in save.
 */
package elmetix.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import elmetix.domain.Season;

public class MySqlSeasonDao extends AbstractDatabaseDao implements SeasonDao {

	/**
	 * A row is removed only when name, year and team all match. The update count is ignored, so a
	 * missing row is silent.
	 */
	public void delete(Season season) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection
						.prepareStatement("DELETE FROM season WHERE name=? AND year=? AND team=?");
				try {
					stmt.setString(1, season.getName());
					stmt.setString(2, season.getYear());
					stmt.setString(3, season.getTeam());
					stmt.executeUpdate();
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to delete season", e);
		}
	}

	public Season get(String name, String year, String team) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection.prepareStatement("SELECT * FROM season WHERE name = ? AND year = ? AND team = ?");
				try {
					stmt.setString(1, name);
					stmt.setString(2, year);
					stmt.setString(3, team);
					ResultSet rs = stmt.executeQuery();
					// Only the first row with that exact name, year and team is mapped; null means
					// no such row.
					return (rs.next() ? loadFromRow(rs) : null);
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get season", e);
		}
	}
	
	public List<Season> getSameYear(String name, String year) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				// Lists the player's per-team rows for one year without the 'composite' row;
				// processForComposite decides by the size of this list.
				PreparedStatement stmt = connection.prepareStatement("SELECT * FROM season WHERE name = ? AND year = ? AND team != 'composite'");
				try {
					stmt.setString(1, name);
					stmt.setString(2, year);
					ResultSet rs = stmt.executeQuery();
					List<Season> seasonList = new ArrayList<Season>();
					while(rs.next())
						seasonList.add(loadFromRow(rs));
					return seasonList;
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get season", e);
		}
	}

	public List<Season> getAllByName(String name) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				PreparedStatement stmt = connection.prepareStatement("SELECT * FROM season WHERE name = ?");
				try {
					stmt.setString(1, name);
					ResultSet rs = stmt.executeQuery();
					List<Season> seasonList = new ArrayList<Season>();
					List<Season> preY2KList = new ArrayList<Season>();
					while(rs.next())
					{
						Season season = loadFromRow(rs);
						// An empty year always goes to seasonList; any other year is parsed as an
						// int, so a non-numeric year throws NumberFormatException. For example,
						// "97" parses to 97, which is not below 96, so it goes to preY2KList,
						// while "03" parses to 3 and stays in seasonList.
						if(season.getYear().equals("") || Integer.parseInt(season.getYear()) < 96)
							seasonList.add(season);
						else
							preY2KList.add(season);
					}
					// seasons from '96 on go first
					seasonList.addAll(0, preY2KList);
					// The result holds every row with a year of 96 or more, followed by the empty
					// and smaller years, each group in result-set order.
					return seasonList;
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get all seasons", e);
		}
	}
	
	public List<Season> getAll() throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				Statement stmt = connection.createStatement();
				try {
					// Leaves out the 'totals' rows, which getAllTotals returns instead.
					ResultSet rs = stmt.executeQuery("SELECT * FROM season WHERE team != 'totals'");
					List<Season> seasonList = new ArrayList<Season>();
					while(rs.next())
						seasonList.add(loadFromRow(rs));
					return seasonList;
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get all seasons", e);
		}
	}
	
	public List<Season> getAllTotals() throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				Statement stmt = connection.createStatement();
				try {
					ResultSet rs = stmt.executeQuery("SELECT * FROM season WHERE team = 'totals'");
					List<Season> seasonList = new ArrayList<Season>();
					while(rs.next())
						seasonList.add(loadFromRow(rs));
					return seasonList;
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get all seasons", e);
		}
	}
	
	// drops non-composite seasons of players who played for several teams that year
	void processForComposite(List<Season> list)
	{
		// Removing through the list iterator lets rows be dropped during the walk without a
		// ConcurrentModificationException. For example, a player with rows for teams X, Y and
		// 'composite' in one year loses X and Y, because getSameYear returns two rows, but keeps
		// 'composite'. A player with only team X keeps that row, since the size is 1. Each
		// non-composite row costs one more query, and a failure there propagates out of this
		// method.
		ListIterator<Season> itr = list.listIterator();
		
		while(itr.hasNext())
		{
			Season season = itr.next();
			
			if(!season.getTeam().equals("composite"))
			{
				List<Season> seasons = getSameYear(season.getName(), season.getYear());
				
				if(seasons.size() > 1)
					itr.remove();
			}
		}
	}
	
	public List<Season> getAllByQuery(String whereClause, int maxResults, Object... params) throws DataAccessException {
		try {
			Connection connection = super.getConnection();
			try {
				// whereClause is inserted verbatim between the table name and LIMIT. It must carry
				// one ? for each entry of params.
				PreparedStatement stmt = connection.prepareStatement("SELECT * FROM season " + whereClause + " LIMIT " + maxResults);
				try {
					// JDBC parameters are 1-based, so params[0] fills the first ? and so on.
					for (int i = 0; i < params.length; i++)
						stmt.setObject(i + 1, params[i]);
					ResultSet rs = stmt.executeQuery();
					List<Season> seasonList = new ArrayList<Season>();
					while(rs.next())
						seasonList.add(loadFromRow(rs));
					// LIMIT is applied before this filtering, so the returned list can be shorter
					// than maxResults even when more rows match.
					processForComposite(seasonList);
					return seasonList;
				} finally {
					stmt.close();
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new DataAccessException("Failed to get all seasons", e);
		}
	}

	 public void save(Season season) throws DataAccessException {
		// Locks the season object for the whole insert, so save and update on the same instance
		// run one at a time.
		synchronized (season) {
			try {
				Connection connection = super.getConnection();
				try {
					PreparedStatement stmt = connection
							.prepareStatement("INSERT INTO season (name, year, team, gp, gs, mp, fgm, fga, tpm, tpa, ftm, fta, pts, off, def, ast, pf, dq, stl, trn, blk)"
									+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
					try {
						// The bind order follows the 21-column list above, with getMin feeding mp
						// and getTo feeding trn.
						int i = 1;
						stmt.setString(i++, season.getName());
						stmt.setString(i++, season.getYear());
						stmt.setString(i++, season.getTeam());
						stmt.setInt(i++, season.getGp());
						stmt.setInt(i++, season.getGs());
						stmt.setInt(i++, season.getMin());
						stmt.setInt(i++, season.getFgm());
						stmt.setInt(i++, season.getFga());
						stmt.setInt(i++, season.getTpm());
						stmt.setInt(i++, season.getTpa());
						stmt.setInt(i++, season.getFtm());
						stmt.setInt(i++, season.getFta());
						stmt.setInt(i++, season.getPts());
						stmt.setInt(i++, season.getOff());
						stmt.setInt(i++, season.getDef());
						stmt.setInt(i++, season.getAst());
						stmt.setInt(i++, season.getPf());
						stmt.setInt(i++, season.getDq());
						stmt.setInt(i++, season.getStl());
						stmt.setInt(i++, season.getTo());
						stmt.setInt(i++, season.getBlk());
						stmt.executeUpdate();
					} finally {
						stmt.close();
					}
				} finally {
					connection.close();
				}
			} catch (SQLException e) {
				// A message containing "Duplicate" becomes DuplicateIdException carrying only the
				// player name, not the year or team.
				String msg = e.getMessage();
				if (msg != null && msg.contains("Duplicate")) {
					throw new DuplicateIdException(season.getName(), e);
				} else {
					throw new DataAccessException("Failed to create: " + season, e);
				}
			}
		}
	}
	 
	 public void update(Season season) throws DataAccessException {
			synchronized (season) {
				try {
					Connection connection = super.getConnection();
					try {
						PreparedStatement stmt = connection
								.prepareStatement("UPDATE season "
										+ "SET gp=?, gs=?, mp=?, fgm=?, fga=?, tpm=?, tpa=?, ftm=?, fta=?, pts=?, off=?, def=?, ast=?, pf=?, dq=?, stl=?, trn=?, blk=? WHERE name = ? AND year = ? AND team = ?");
						try {
							// The 18 stat values fill markers 1 to 18 and the key name, year and
							// team fill 19 to 21. A new stat column must go before the WHERE
							// markers, both in the SQL and in this binding order.
							int i = 1;
							stmt.setInt(i++, season.getGp());
							stmt.setInt(i++, season.getGs());
							stmt.setInt(i++, season.getMin());
							stmt.setInt(i++, season.getFgm());
							stmt.setInt(i++, season.getFga());
							stmt.setInt(i++, season.getTpm());
							stmt.setInt(i++, season.getTpa());
							stmt.setInt(i++, season.getFtm());
							stmt.setInt(i++, season.getFta());
							stmt.setInt(i++, season.getPts());
							stmt.setInt(i++, season.getOff());
							stmt.setInt(i++, season.getDef());
							stmt.setInt(i++, season.getAst());
							stmt.setInt(i++, season.getPf());
							stmt.setInt(i++, season.getDq());
							stmt.setInt(i++, season.getStl());
							stmt.setInt(i++, season.getTo());
							stmt.setInt(i++, season.getBlk());
							stmt.setString(i++, season.getName());
							stmt.setString(i++, season.getYear());
							stmt.setString(i++, season.getTeam());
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
						throw new DuplicateIdException(season.getName(), e);
					} else {
						throw new DataAccessException("Failed to create: " + season, e);
					}
				}
			}
		}

	private Season loadFromRow(ResultSet row) throws SQLException {
		int i = 1;
		// Columns 1 to 3 feed the constructor and columns 4 to 21 the setters, in the same order
		// as the INSERT column list. This holds only while the table's physical column order
		// matches that list.
		Season season = new Season(row.getString(i++), row.getString(i++), row.getString(i++));
	
		season.setGp(row.getInt(i++));
		season.setGs(row.getInt(i++));
		season.setMin(row.getInt(i++));
		season.setFgm(row.getInt(i++));
		season.setFga(row.getInt(i++));
		season.setTpm(row.getInt(i++));
		season.setTpa(row.getInt(i++));
		season.setFtm(row.getInt(i++));
		season.setFta(row.getInt(i++));
		season.setPts(row.getInt(i++));
		season.setOff(row.getInt(i++));
		season.setDef(row.getInt(i++));
		season.setAst(row.getInt(i++));
		season.setPf(row.getInt(i++));
		season.setDq(row.getInt(i++));
		season.setStl(row.getInt(i++));
		season.setTo(row.getInt(i++));
		season.setBlk(row.getInt(i++));
		
		return season;
	}
}
